// Stand-in for Minecraft's Registries (class_7923); starts empty, the host bootstrap fills it.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * Registries start empty and are also indexed in BY_KEY by their registry key, so byKey can return
 * one; a key never added throws IllegalArgumentException.
 */
public final class class_7923 {
    private static final Map<class_5321<?>, class_2378<?>> BY_KEY = new HashMap<>();

    public static final class_7922<class_2248> field_41175 = add(class_7924.field_41254, new class_7922.Simple<>(class_2960.method_60656("air")));
    public static final class_7922<class_1792> field_41178 = add(class_7924.field_41197, new class_7922.Simple<>(class_2960.method_60656("air")));
    public static final class_7922<class_1299<?>> field_41177 = add(class_7924.ENTITY_TYPE, new class_7922.Simple<>(class_2960.method_60656("pig")));
    public static final class_2378<MapCodec<? extends class_2794>> field_41157 = add(class_7924.field_41260, new class_2378.Simple<>());

    private class_7923() {
    }

    private static <T, R extends class_2378<T>> R add(class_5321<class_2378<T>> key, R registry) {
        BY_KEY.put(key, registry);
        return registry;
    }

    /** Host-only: the registry behind a registry key. */
    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> byKey(class_5321<? extends class_2378<T>> key) {
        class_2378<T> registry = (class_2378<T>) BY_KEY.get(key);
        if (registry == null) {
            throw new IllegalArgumentException("No registry for " + key);
        }
        return registry;
    }
}
