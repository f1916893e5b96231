// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the project names, registered under their ids.
package net.minecraft;

/**
 * Every block here is a plain block except falling sand and gravel, the chest, the candle and the
 * two wall torches, so Minecraft's dedicated block classes, and the state properties they add, are
 * missing.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(s().notSolid()));
    public static final class_2248 field_10340 = register("stone", new class_2248(s().dropsItemOf(() -> class_2246.field_10445)));
    public static final class_2248 field_10474 = register("granite", new class_2248(s()));
    public static final class_2248 field_10508 = register("diorite", new class_2248(s()));
    public static final class_2248 field_10115 = register("andesite", new class_2248(s()));
    public static final class_2248 field_28888 = register("deepslate", new class_2248(s()));
    public static final class_2248 field_27114 = register("calcite", new class_2248(s()));
    public static final class_2248 field_27165 = register("tuff", new class_2248(s()));
    /**
     * Minecraft makes grass block and mycelium snowy blocks with a SNOWY property; both are plain
     * here.
     */
    public static final class_2248 field_10219 = register("grass_block", new class_2248(s().randomTicks().dropsItemOf(() -> class_2246.field_10566)));
    public static final class_2248 field_10566 = register("dirt", new class_2248(s()));
    public static final class_2248 field_10253 = register("coarse_dirt", new class_2248(s()));
    public static final class_2248 field_10445 = register("cobblestone", new class_2248(s()));
    /**
     * Minecraft's saplings are SaplingBlocks with a STAGE property; these are plain blocks.
     */
    public static final class_2248 field_10394 = register("oak_sapling", new class_2248(s().notSolid().randomTicks()));
    public static final class_2248 field_10217 = register("spruce_sapling", new class_2248(s().notSolid().randomTicks()));
    public static final class_2248 field_10575 = register("birch_sapling", new class_2248(s().notSolid().randomTicks()));
    public static final class_2248 field_10276 = register("jungle_sapling", new class_2248(s().notSolid().randomTicks()));
    public static final class_2248 field_10385 = register("acacia_sapling", new class_2248(s().notSolid().randomTicks()));
    public static final class_2248 field_42727 = register("cherry_sapling", new class_2248(s().notSolid().randomTicks()));
    public static final class_2248 field_10160 = register("dark_oak_sapling", new class_2248(s().notSolid().randomTicks()));
    public static final class_2248 field_37544 = register("mangrove_propagule", new class_2248(s().notSolid().randomTicks()));
    /**
     * In Minecraft water is a fluid block with a LEVEL property; here it is a plain block.
     */
    public static final class_2248 field_10382 = register("water", new class_2248(s().notSolid()));
    public static final class_2248 field_10102 = register("sand", new class_2346(s()));
    public static final class_2248 field_10255 = register("gravel", new class_2346(s()));
    public static final class_2248 field_10571 = register("gold_ore", new class_2248(s()));
    public static final class_2248 field_29026 = register("deepslate_gold_ore", new class_2248(s()));
    public static final class_2248 field_10212 = register("iron_ore", new class_2248(s()));
    public static final class_2248 field_29027 = register("deepslate_iron_ore", new class_2248(s()));
    public static final class_2248 field_27120 = register("copper_ore", new class_2248(s()));
    public static final class_2248 field_10418 = register("coal_ore", new class_2248(s()));
    public static final class_2248 field_23077 = register("nether_gold_ore", new class_2248(s()));
    /**
     * Minecraft builds logs, stripped logs, stems, basalt and the purpur pillar as PillarBlocks
     * with an AXIS property; here they are plain blocks.
     */
    public static final class_2248 field_10431 = register("oak_log", new class_2248(s()));
    public static final class_2248 field_10037 = register("spruce_log", new class_2248(s()));
    public static final class_2248 field_10511 = register("birch_log", new class_2248(s()));
    public static final class_2248 field_10306 = register("jungle_log", new class_2248(s()));
    public static final class_2248 field_10533 = register("acacia_log", new class_2248(s()));
    public static final class_2248 field_42729 = register("cherry_log", new class_2248(s()));
    public static final class_2248 field_10010 = register("dark_oak_log", new class_2248(s()));
    public static final class_2248 field_37545 = register("mangrove_log", new class_2248(s()));
    public static final class_2248 field_10436 = register("stripped_spruce_log", new class_2248(s()));
    public static final class_2248 field_10366 = register("stripped_birch_log", new class_2248(s()));
    public static final class_2248 field_10254 = register("stripped_jungle_log", new class_2248(s()));
    public static final class_2248 field_10622 = register("stripped_acacia_log", new class_2248(s()));
    public static final class_2248 field_42732 = register("stripped_cherry_log", new class_2248(s()));
    public static final class_2248 field_10244 = register("stripped_dark_oak_log", new class_2248(s()));
    public static final class_2248 field_10519 = register("stripped_oak_log", new class_2248(s()));
    public static final class_2248 field_37548 = register("stripped_mangrove_log", new class_2248(s()));
    public static final class_2248 field_10090 = register("lapis_ore", new class_2248(s()));
    public static final class_2248 field_10479 = register("short_grass", new class_2248(s().notSolid()));
    public static final class_2248 field_10214 = register("tall_grass", new class_2248(s().notSolid()));
    public static final class_2248 field_10428 = register("dead_bush", new class_2248(s().notSolid()));
    public static final class_2248 field_10336 = register("torch", new class_2248(s().notSolid()));
    public static final class_2248 field_10099 = register("wall_torch", new Facing(s().notSolid()));
    public static final class_2248 field_10034 = register("chest", new class_2281(s()));
    public static final class_2248 field_10442 = register("diamond_ore", new class_2248(s()));
    public static final class_2248 field_29029 = register("deepslate_diamond_ore", new class_2248(s()));
    /**
     * Minecraft's wheat, carrots, potatoes and beetroots are crop blocks with an AGE property;
     * here they are plain blocks.
     */
    public static final class_2248 field_10293 = register("wheat", new class_2248(s().notSolid().randomTicks()));
    /**
     * Minecraft's farmland carries a MOISTURE property; this one is a plain block.
     */
    public static final class_2248 field_10362 = register("farmland", new class_2248(s().randomTicks()));
    public static final class_2248 field_10080 = register("redstone_ore", new class_2248(s()));
    public static final class_2248 field_29030 = register("deepslate_redstone_ore", new class_2248(s()));
    public static final class_2248 field_10295 = register("ice", new class_2248(s().randomTicks()));
    public static final class_2248 field_10460 = register("clay", new class_2248(s()));
    public static final class_2248 field_10424 = register("sugar_cane", new class_2248(s().notSolid().randomTicks()));
    public static final class_2248 field_10515 = register("netherrack", new class_2248(s()));
    public static final class_2248 field_10114 = register("soul_sand", new class_2248(s()));
    public static final class_2248 field_22090 = register("soul_soil", new class_2248(s()));
    public static final class_2248 field_22091 = register("basalt", new class_2248(s()));
    public static final class_2248 field_22092 = register("soul_torch", new class_2248(s().notSolid()));
    public static final class_2248 field_22093 = register("soul_wall_torch", new Facing(s().notSolid()));
    // No code names the candle; it is reached by its id.
    private static final class_2248 CANDLE = register("candle", new class_5544(s().notSolid()));
    public static final class_2248 field_10171 = register("glowstone", new class_2248(s()));
    /**
     * Minecraft makes both pumpkin blocks here CarvedPumpkinBlocks with a FACING property; these
     * are plain.
     */
    public static final class_2248 field_10147 = register("carved_pumpkin", new class_2248(s()));
    public static final class_2248 field_10009 = register("jack_o_lantern", new class_2248(s()));
    public static final class_2248 field_10402 = register("mycelium", new class_2248(s().randomTicks()));
    public static final class_2248 field_10471 = register("end_stone", new class_2248(s()));
    public static final class_2248 field_10609 = register("carrots", new class_2248(s().notSolid().randomTicks()));
    public static final class_2248 field_10247 = register("potatoes", new class_2248(s().notSolid().randomTicks()));
    public static final class_2248 field_10341 = register("beetroots", new class_2248(s().notSolid().randomTicks()));
    public static final class_2248 field_10462 = register("end_stone_bricks", new class_2248(s()));
    public static final class_2248 field_10092 = register("magma_block", new class_2248(s()));
    public static final class_2248 field_10266 = register("nether_bricks", new class_2248(s()));
    public static final class_2248 field_10213 = register("nether_quartz_ore", new class_2248(s()));
    public static final class_2248 field_10286 = register("purpur_block", new class_2248(s()));
    public static final class_2248 field_10505 = register("purpur_pillar", new class_2248(s()));
    public static final class_2248 field_10194 = register("dirt_path", new class_2248(s()));
    /**
     * Minecraft's lanterns have HANGING and WATERLOGGED properties; these are plain blocks.
     */
    public static final class_2248 field_16541 = register("lantern", new class_2248(s().notSolid()));
    public static final class_2248 field_22110 = register("soul_lantern", new class_2248(s().notSolid()));
    /**
     * Minecraft's campfires have LIT, SIGNAL_FIRE, WATERLOGGED and FACING properties; these are
     * plain blocks.
     */
    public static final class_2248 field_17350 = register("campfire", new class_2248(s()));
    public static final class_2248 field_23860 = register("soul_campfire", new class_2248(s()));
    public static final class_2248 field_22111 = register("warped_stem", new class_2248(s()));
    public static final class_2248 field_22112 = register("stripped_warped_stem", new class_2248(s()));
    public static final class_2248 field_22113 = register("warped_nylium", new class_2248(s().randomTicks()));
    public static final class_2248 field_22118 = register("crimson_stem", new class_2248(s()));
    public static final class_2248 field_22119 = register("stripped_crimson_stem", new class_2248(s()));
    public static final class_2248 field_22120 = register("crimson_nylium", new class_2248(s().randomTicks()));
    public static final class_2248 field_22122 = register("shroomlight", new class_2248(s()));
    public static final class_2248 field_22109 = register("ancient_debris", new class_2248(s()));
    public static final class_2248 field_22423 = register("crying_obsidian", new class_2248(s()));
    public static final class_2248 field_23869 = register("blackstone", new class_2248(s()));
    public static final class_2248 field_23880 = register("gilded_blackstone", new class_2248(s()));
    public static final class_2248 field_27159 = register("amethyst_block", new class_2248(s()));
    public static final class_2248 field_9989 = register("mossy_cobblestone", new class_2248(s()));
    public static final class_2248 field_10540 = register("obsidian", new class_2248(s()));

    private class_2246() {
    }

    private static class_4970.class_2251 s() {
        return class_4970.class_2251.method_9637();
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_7923.field_41175.register(class_2960.method_60656(id), block);
    }

    // Wall torches: HORIZONTAL_FACING.
    private static class Facing extends class_2248 {
        Facing(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(class_2741.field_12481);
        }
    }
}
