// Stand-in for Architectury's DeferredRegister: collects entries and puts them in their registry on register().
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public final class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<Entry<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        Entry<R> entry = new Entry<>(class_2960.method_60655(modId, name), supplier);
        entries.add(entry);
        return entry;
    }

    /** Creates every entry, in order, and adds it to the registry under modId:name. */
    public void register() {
        // Calling this again registers every entry a second time, where Architectury throws on a
        // repeated register() call.
        class_2378<T> registry = class_7923.byKey(key);
        for (Entry<? extends T> entry : entries) {
            entry.registerInto(registry);
        }
    }

    private static final class Entry<R> implements RegistrySupplier<R> {
        private final class_2960 id;
        private final Supplier<? extends R> supplier;
        private R value;

        Entry(class_2960 id, Supplier<? extends R> supplier) {
            this.id = id;
            this.supplier = supplier;
        }

        void registerInto(class_2378<? super R> registry) {
            value = registry.register(id, supplier.get());
        }

        @Override
        public R get() {
            if (value == null) {
                throw new IllegalStateException(id + " is not registered yet");
            }
            return value;
        }
    }
}
