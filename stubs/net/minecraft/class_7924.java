// Stand-in for Minecraft's RegistryKeys (class_7924).
package net.minecraft;

import com.mojang.serialization.MapCodec;

/**
 * Registry keys, each built from a path by the private key helper.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = key("block");
    public static final class_5321<class_2378<class_1792>> field_41197 = key("item");
    public static final class_5321<class_2378<MapCodec<? extends class_2794>>> field_41260 = key("worldgen/chunk_generator");
    public static final class_5321<class_2378<class_7145>> field_41250 = key("worldgen/world_preset");
    public static final class_5321<class_2378<class_1937>> WORLD = key("dimension");
    public static final class_5321<class_2378<class_1299<?>>> ENTITY_TYPE = key("entity_type");

    private class_7924() {
    }

    private static <T> class_5321<class_2378<T>> key(String path) {
        return class_5321.method_29180(class_2960.method_60656(path));
    }
}
