// Stand-in for Architectury's RegistrySupplier: a registry entry that exists once its DeferredRegister registered.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.class_2960;

public interface RegistrySupplier<T> extends Supplier<T> {
    /** Throws before the owning DeferredRegister's register(). */
    @Override
    T get();

    class_2960 getId();
}
