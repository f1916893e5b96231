// Stand-in for Architectury's RegistrySupplier: a registry entry that exists once its DeferredRegister registered
// (get() throws before that).
package dev.architectury.registry.registries;

import java.util.function.Supplier;

public interface RegistrySupplier<T> extends Supplier<T> {
}
