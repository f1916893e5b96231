/*
 * Holds the deferred registry of chunk generator codecs for the "onevoid" namespace, and adds
 * VoidChunkGenerator.CODEC under "void".
 */
package com.zenreria.onevoid.world;

import com.mojang.serialization.MapCodec;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2794;
import net.minecraft.class_7924;

public final class VoidDimension {

    public static final DeferredRegister<MapCodec<? extends class_2794>> CHUNK_GENERATORS = DeferredRegister.create("onevoid", class_7924.field_41260);

    public static final RegistrySupplier<MapCodec<? extends class_2794>> VOID_GEN =
            CHUNK_GENERATORS.register("void", () -> VoidChunkGenerator.CODEC);

    private VoidDimension() {}

    /**
     * Must be called during mod setup. Until then, VOID_GEN refers to an entry that has not been
     * registered yet.
     */
    public static void register() {
        CHUNK_GENERATORS.register();
    }
}
