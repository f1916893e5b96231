/*
 * Holds the mod id, the shared logger and deferred registers for blocks and items. Two blocks are
 * declared as registry suppliers, and a static block adds a block item for each under the same id.
 * init() then submits blocks, then items, to the game's registries and registers the void
 * dimension's generator.
 */
package com.zenreria.onevoid;

import com.zenreria.onevoid.block.MagicBlock;
import com.zenreria.onevoid.world.VoidDimension;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point: the mod id, its logger and its blocks.
 */
public final class OneVoid {

    public static final String MOD_ID = "onevoid";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Deferred registers collect entries until their register() call in init.
     */
    private static final DeferredRegister<class_2248> BLOCKS = DeferredRegister.create(MOD_ID, class_7924.field_41254);
    private static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create(MOD_ID, class_7924.field_41197);

    /**
     * Both blocks use default block settings; only the magic block has its own class.
     */
    public static final RegistrySupplier<class_2248> MAGIC_BLOCK =
            BLOCKS.register("magic_block", () -> new MagicBlock(class_4970.class_2251.method_9637()));

    public static final RegistrySupplier<class_2248> EXAMPLE_BLOCK =
            BLOCKS.register("example_block", () -> new class_2248(class_4970.class_2251.method_9637()));

    static {
        // Each block gets a block item under the same id.
        ITEMS.register("magic_block", () -> new class_1747(MAGIC_BLOCK.get(), new class_1792.class_1793()));
        // Each item supplier calls the block's get() only when it runs, which is why init
        // registers BLOCKS before ITEMS.
        ITEMS.register("example_block", () -> new class_1747(EXAMPLE_BLOCK.get(), new class_1792.class_1793()));
    }

    private OneVoid() {}

    /** Registers the blocks, then their items, then the void chunk generator. */
    public static void init() {
        // Keep this order: the item suppliers need the blocks already registered.
        BLOCKS.register();
        ITEMS.register();
        VoidDimension.register();
    }
}
