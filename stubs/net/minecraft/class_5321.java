// Stand-in for Minecraft's RegistryKey (class_5321); keys are interned.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60656("root");
    private static final Map<List<class_2960>, class_5321<?>> INTERNED = new ConcurrentHashMap<>();

    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return of(registry.value, id);
    }

    /** The key of a registry itself. */
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 id) {
        return of(ROOT, id);
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> of(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INTERNED.computeIfAbsent(List.of(registry, value), k -> new class_5321<>(registry, value));
    }

    public class_2960 method_29177() {
        return value;
    }

    /**
     * Prints the value and then the registry in brackets, unlike Minecraft, whose keys print as
     * ResourceKey[registry / value].
     */
    @Override
    public String toString() {
        return value + " (" + registry + ")";
    }
}
