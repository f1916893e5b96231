/*
 * Checks what mod initialisation registers and what a fresh or restarted server builds. This
 * covers the void chunk generator in all three worlds and its codec defaults, the per-world config
 * seeded as copies of the static defaults, the start pedestal with the spawn above it, and the end
 * without a dragon fight. After a save, a restart keeps the world's own config and blocks even
 * when the static defaults change in between.
 */
package com.zenreria.onevoid;

import static org.junit.jupiter.api.Assertions.*;
import static com.zenreria.onevoid.VoidWorlds.start;

import java.util.List;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.zenreria.onevoid.block.MagicBlock;
import com.zenreria.onevoid.world.VoidChunkGenerator;

import host.SaveStorage;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 2: mod init, the void world preset, and what server start seeds and places. */
class ServerStartTest {
    private static final class_2338 PEDESTAL = new class_2338(0, 100, 0);

    @AfterEach
    void restore() {
        // Some tests change grindMode and OVERWORLD_AGES, which later servers would seed from.
        ConfigDefaults.restore();
    }

    @Test
    void modInitRegistersBlocksItemsAndGenerator() {
        start();
        // Each of the two blocks is registered under the onevoid namespace with an item of the
        // same id.
        for (String name : List.of("magic_block", "example_block")) {
            class_2960 id = class_2960.method_60655("onevoid", name);
            class_2248 block = class_7923.field_41175.method_17966(id).orElseThrow();
            class_1792 item = class_7923.field_41178.method_17966(id).orElseThrow();
            assertInstanceOf(class_1747.class, item, name);
            // The registered item is the block's own item (method_8389), not a second instance.
            assertSame(item, block.method_8389(), name);
        }
        assertInstanceOf(MagicBlock.class, OneVoid.MAGIC_BLOCK.get());
        // The MAGIC_BLOCK holder returns the very instance in the block registry.
        assertSame(OneVoid.MAGIC_BLOCK.get(), class_7923.field_41175.method_10223(class_2960.method_60655("onevoid", "magic_block")));
        // The generator's codec is registered as onevoid:void.
        assertSame(VoidChunkGenerator.CODEC, class_7923.field_41157.method_10223(class_2960.method_60655("onevoid", "void")));
    }

    @Test
    void presetDecodesVoidGeneratorsWithCodecDefaults() {
        class_1132 server = start();
        List<String> biomes = List.of("plains", "nether_wastes", "the_end");
        List<class_5321<class_1937>> keys = List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181);
        for (int i = 0; i < 3; i++) {
            // Index i matches keys and biomes: 0 overworld, 1 nether, 2 end.
            class_2794 gen = server.method_3847(keys.get(i)).method_14178().method_12129();
            VoidChunkGenerator v = assertInstanceOf(VoidChunkGenerator.class, gen);
            // Without values in the preset, the defaults are min y -64, height 384 and sea level
            // -63.
            assertEquals(-64, v.method_33730());
            assertEquals(384, v.method_12104());
            assertEquals(-63, v.method_16398());
            // no ground anywhere: a column's height is its world's bottom (the nether and the end start at 0)
            assertEquals(i == 0 ? -64 : 0, v.method_16397(0, 0, null, server.method_3847(keys.get(i)), null));
            // Each world uses a fixed biome source with its own biome.
            assertEquals(class_2960.method_60656(biomes.get(i)), ((class_1966.Fixed) v.getBiomeSource()).biome());
        }
        // Values given in the data win over the defaults; the biome source is required.
        VoidChunkGenerator set = VoidChunkGenerator.CODEC.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(
                "{\"biome_source\":{\"type\":\"minecraft:fixed\",\"biome\":\"minecraft:plains\"},\"min_y\":0,\"height\":256,\"sea_level\":62}"))
                .getOrThrow();
        // The given values 0, 256 and 62 replace the defaults.
        assertEquals(List.of(0, 256, 62), List.of(set.method_33730(), set.method_12104(), set.method_16398()));
        // Without biome_source the parse fails and reports an error.
        assertTrue(VoidChunkGenerator.CODEC.codec().parse(JsonOps.INSTANCE, JsonParser.parseString("{\"min_y\":0}"))
                .error().isPresent());
    }

    @Test
    void startSeedsConfigOncePlacesPedestalAndSpawn() {
        SaveStorage storage = new SaveStorage();
        class_1132 server = start(storage);
        class_3218 overworld = server.method_30002();
        OneBlockConfigData cfg = OneBlockConfigData.get(overworld);
        // A fresh world has no stored config, so it is seeded from the defaults.
        assertFalse(cfg.fromDisk);
        assertEquals(List.of("Beginnings", "Stoneworks", "Expansion", "The Deep"), cfg.overworldAges.stream().map(a -> a.name).toList());
        // The seeded ages are separate objects, so editing the world config leaves the static
        // defaults as they are.
        assertNotSame(OneBlockConfig.OVERWORLD_AGES.get(0), cfg.overworldAges.get(0));
        // The pedestal is the first block of the first age; the spawn stands on it; the end has no dragon fight.
        assertSame(cfg.overworldAges.get(0).blockWeights.keySet().iterator().next(), overworld.method_8320(PEDESTAL).method_26204());
        assertEquals(new class_2338(0, 101, 0), overworld.spawnPos());
        // The chunk holding the pedestal is kept forced.
        assertTrue(overworld.isChunkForced(0, 0));
        assertNull(server.method_3847(class_1937.field_25181).enderDragonFight());

        // Edit the world config and the pedestal, change the global defaults, then restart.
        cfg.overworldAges.get(0).name = "Edited";
        cfg.startDimension = 2;
        overworld.method_8652(PEDESTAL, class_2246.field_10445.method_9564(), 3);
        server.save();
        OneBlockConfig.grindMode = true;
        OneBlockConfig.OVERWORLD_AGES.clear();

        class_1132 again = start(storage);
        OneBlockConfigData loaded = OneBlockConfigData.get(again.method_30002());
        // The second start loads the saved config instead of seeding it again.
        assertTrue(loaded.fromDisk);
        assertEquals("Edited", loaded.overworldAges.get(0).name);
        // Still four ages although OVERWORLD_AGES was cleared, and grindMode stays false although
        // the default is now true.
        assertEquals(4, loaded.overworldAges.size());
        assertEquals(2, loaded.startDimension);
        assertFalse(loaded.grindMode);
        // The edited pedestal is kept on restart and is not placed again.
        assertSame(class_2246.field_10445, again.method_30002().method_8320(PEDESTAL).method_26204());
    }

    @Test
    void startPedestalIsMagicBlockInGrindModeAndBlankBlockWithoutPool() {
        OneBlockConfig.grindMode = true;
        // In grind mode the start pedestal is the magic block.
        assertSame(OneVoid.MAGIC_BLOCK.get(), start().method_30002().method_8320(PEDESTAL).method_26204());
        OneBlockConfig.grindMode = false;
        OneBlockConfig.OVERWORLD_AGES.clear();
        // With an empty pool the pedestal is field_10219.
        assertSame(class_2246.field_10219, start().method_30002().method_8320(PEDESTAL).method_26204());
    }
}
