/*
 * Drives a started void-world server through one player's path. It covers first login and the
 * configured start dimension, respawn with and without a spawn point, pedestals placed on arrival
 * in the nether and the end, and a falling pedestal block. It also covers saving and restarting,
 * converting older saved config tags, and the onevoid command. Each test starts its own server
 * with VoidWorlds.start, advances it with tick, and reads results from OneBlockData and
 * OneBlockConfigData. A restart reuses one SaveStorage, so the second server loads what the first
 * one saved.
 */
package com.zenreria.onevoid;

import static org.junit.jupiter.api.Assertions.*;
import static com.zenreria.onevoid.VoidWorlds.start;

import java.util.List;

import host.SaveStorage;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 3: start dimension, respawn, arrival pedestals, anti-gravity, save/restart and /onevoid. */
class PlayerJourneyTest {
    /**
     * The overworld pedestal position; the assertions expect the spawn and a standing player one
     * block above it.
     */
    private static final class_2338 PEDESTAL = new class_2338(0, 100, 0);
    /**
     * Keys of the three worlds, used both with method_3847 to fetch a world and with the
     * per-dimension accessors of OneBlockData.
     */
    private static final class_5321<class_1937> OW = class_1937.field_25179, NETHER = class_1937.field_25180, END = class_1937.field_25181;

    @AfterEach
    void restore() {
        // Tests write OneBlockConfig statics such as startDimension and OVERWORLD_AGES, and a new
        // server seeds its config from them, so they are reset after every test.
        ConfigDefaults.restore();
    }

    private static OneBlockConfigData cfg(class_1132 server) {
        // The per-world config is read from the overworld's data whichever dimension a test is
        // about.
        return OneBlockConfigData.get(server.method_30002());
    }

    /** Asserts the player stands in that world on top of the block at pos. */
    private static void assertOnTop(class_1132 server, class_5321<class_1937> world, class_2338 pos, class_3222 player) {
        // The player's world must be the very instance the server returns for the key, not just an
        // equal one.
        assertSame(server.method_3847(world), player.serverWorld());
        // The player's position must be the cell directly above pos, for example (0, 101, 0) for a
        // pedestal at (0, 100, 0).
        assertEquals(pos.method_10084(), player.method_24515());
        // The cell under the player must hold a block, so the player is standing on something and
        // not on air.
        assertFalse(player.serverWorld().method_8320(pos).method_26215());
    }

    private static String lastMessage(class_3222 player) {
        // The message text is read from the last entry; with no messages, get(-1) throws and the
        // test fails.
        List<class_1657.SentMessage> messages = player.messages();
        return messages.get(messages.size() - 1).text().getString();
    }

    @Test
    void firstLoginGoesToStartDimensionOnce() {
        // The global default is set before start so the new world's config copies it; 1 selects
        // the nether.
        OneBlockConfig.startDimension = 1;
        SaveStorage storage = new SaveStorage();
        class_1132 server = start(storage);
        class_3222 steve = server.joinPlayer("Steve");
        // The move to the start dimension shows up only after a tick, not inside joinPlayer.
        server.tick();
        assertOnTop(server, NETHER, OneBlockManager.NETHER_START_POS, steve);
        // The nether's own data records the start pedestal as its magic position.
        assertEquals(OneBlockManager.NETHER_START_POS, OneBlockData.get(server.method_3847(NETHER)).netherMagicPos);
        // The arrival itself places no second pedestal.
        assertEquals(1, server.method_3847(NETHER).blocks().size());

        server.save();
        // A second server on the same storage loads the player list saved by the first.
        class_1132 again = start(storage);
        class_3222 back = again.joinPlayer("Steve");
        again.tick();
        // On this second login the player stays in the overworld, so the start-dimension move
        // happens only once per player, even across a restart.
        assertSame(again.method_30002(), back.serverWorld());
    }

    @Test
    void startDimensionFromWorldConfigEndOrOverworld() {
        class_1132 server = start();
        class_3222 stays = server.joinPlayer("Stays");
        server.tick();
        // With the default start dimension the player stays in the overworld, and the end receives
        // no pedestal.
        assertSame(server.method_30002(), stays.serverWorld());
        assertTrue(server.method_3847(END).blocks().isEmpty());

        // Changing the live world config, not the static default, after start affects the next
        // player to join; 2 is the end.
        cfg(server).startDimension = 2;
        class_3222 alex = server.joinPlayer("Alex");
        server.tick();
        assertOnTop(server, END, OneBlockManager.END_START_POS, alex);
        // Rejoining does not move the player again.
        class_3222 rejoined = server.joinPlayer("Alex");
        server.tick();
        // Rejoining under the same name within one running server also leaves the player in the
        // overworld.
        assertSame(server.method_30002(), rejoined.serverWorld());
    }

    @Test
    void respawnWithoutSpawnPointGoesToStartPedestal() {
        class_1132 server = start();
        class_3222 player = server.joinPlayer("Steve");
        server.tick();
        // The start dimension changes after the first join, so the respawn below reads the current
        // value, not the value at login.
        cfg(server).startDimension = 1;
        class_3222 respawned = server.respawn(player);
        server.tick();
        // With no spawn point set, respawn goes to the nether start pedestal and the player stands
        // on it.
        assertOnTop(server, NETHER, OneBlockManager.NETHER_START_POS, respawned);

        // Once a spawn point is set, respawn uses it instead of the start pedestal.
        respawned.setSpawnPoint(OW, new class_2338(5, 80, 5));
        class_3222 atBed = server.respawn(respawned);
        server.tick();
        assertSame(server.method_30002(), atBed.serverWorld());
        // The position is exactly the spawn point given, (5, 80, 5), with no pedestal offset.
        assertEquals(new class_2338(5, 80, 5), atBed.method_24515());
    }

    @Test
    void arrivalPlacesPedestalAheadOnce() {
        class_1132 server = start();
        class_3218 nether = server.method_3847(NETHER), end = server.method_3847(END);
        class_3222 player = server.joinPlayer("Steve");
        server.tick();
        // Yaw 90 faces west (-x): 8 blocks ahead in the nether, one down.
        player.method_14251(nether, 10.5, 70, 3.5, 90f, 0f);
        server.tick();
        // Worked from the existing rule: block x 10 minus 8 gives x 2, y 70 minus one gives 69,
        // and z stays 3, so (2, 69, 3).
        class_2338 netherPos = new class_2338(2, 69, 3);
        assertEquals(netherPos, OneBlockData.get(nether).netherMagicPos);
        // The new pedestal is the only block in the nether.
        assertEquals(List.of(netherPos), List.copyOf(nether.blocks().keySet()));
        // Yaw 180 faces north (-z): 4 blocks ahead in the end.
        player.method_14251(end, 0.5, 50, 0.5, 180f, 0f);
        server.tick();
        // From block (0, 50, 0) facing -z, 4 ahead gives z -4 and one down gives y 49.
        assertEquals(List.of(new class_2338(0, 49, -4)), List.copyOf(end.blocks().keySet()));

        // The player goes back to the overworld pedestal and then arrives at far-off spots in each
        // dimension, with only one tick at the end.
        player.method_14251(server.method_30002(), 0.5, 101, 0.5, 0f, 0f);
        player.method_14251(nether, 40.5, 70, 40.5, 0f, 0f);
        player.method_14251(server.method_30002(), 0.5, 101, 0.5, 0f, 0f);
        player.method_14251(end, 40.5, 70, 40.5, 0f, 0f);
        server.tick();
        // Later arrivals add nothing, so each dimension keeps a single pedestal.
        assertEquals(1, nether.blocks().size());
        assertEquals(1, end.blocks().size());
    }

    @Test
    void fallingPedestalIsReplacedBySolidPoolBlockAtOnce() {
        // Sand outweighs cobblestone by 10^7, so only the solid-only pick yields cobblestone.
        OneBlockConfig.OVERWORLD_AGES.clear();
        // Weights 9999 and 0.001 give a ratio of about 10^7; the statics are changed before start,
        // so the new world seeds this pool.
        OneBlockConfig.OVERWORLD_AGES.add(new Age("Sand", 0).block(class_2246.field_10102, 9999f).block(class_2246.field_10445, 0.001f));
        class_1132 server = start();
        class_3218 overworld = server.method_30002();
        // Right after start and before any tick, the pedestal is the pool's first block, the
        // falling one.
        assertSame(class_2246.field_10102, overworld.method_8320(PEDESTAL).method_26204());
        server.tick();
        // After one tick the pedestal is the solid pool block.
        assertSame(class_2246.field_10445, overworld.method_8320(PEDESTAL).method_26204());
        // The falling block became exactly one falling entity, counted by class_1540.
        assertEquals(1, overworld.entities().stream().filter(e -> e instanceof class_1540).count());

        // Falling blocks above the pedestal or in another column leave it alone.
        overworld.method_8652(PEDESTAL, class_2246.field_10566.method_9564(), 3);
        overworld.method_8652(new class_2338(0, 103, 0), class_2246.field_10255.method_9564(), 3);
        overworld.method_8652(new class_2338(2, 100, 0), class_2246.field_10102.method_9564(), 3);
        server.tick();
        // Both new falling blocks turned into entities, giving 3 in total with the earlier one.
        assertEquals(3, overworld.entities().stream().filter(e -> e instanceof class_1540).count());
        // The pedestal keeps the block set above, so only a falling pedestal is replaced.
        assertSame(class_2246.field_10566, overworld.method_8320(PEDESTAL).method_26204());
    }

    @Test
    void restartKeepsConfigAndEachWorldsProgress() {
        SaveStorage storage = new SaveStorage();
        class_1132 server = start(storage);
        class_3222 player = server.joinPlayer("Steve");
        server.tick();
        // Three breaks, each followed by a tick, give the drop count of 3 checked after the
        // restart.
        for (int i = 0; i < 3; i++) {
            server.breakBlock(player, PEDESTAL);
            server.tick();
        }
        // Arriving in the nether at (0.5, 70, 0.5) with yaw 0 places the pedestal that is checked
        // after the restart at (0, 69, 8): 8 ahead along +z and one down.
        player.method_14251(server.method_3847(NETHER), 0.5, 70, 0.5, 0f, 0f);
        server.tick();
        OneBlockData ow = OneBlockData.get(server.method_30002());
        // These values change the live data and config after start; the save writes all of them.
        ow.setAgeIndex(OW, 1);
        ow.overworldCharge = 2.5f;
        ow.markChestDelivered(OW, "chest-1");
        cfg(server).nothingLock = 0.25f;
        server.save();

        class_1132 again = start(storage);
        // fromDisk shows that the config was loaded from storage and not seeded from the defaults.
        assertTrue(cfg(again).fromDisk);
        assertEquals(0.25f, cfg(again).nothingLock);
        OneBlockData loaded = OneBlockData.get(again.method_30002());
        // Age index 1, drop count 3 from the loop, and charge 2.5 are compared as one list.
        assertEquals(List.of(1, 3, 2.5f), List.of(loaded.ageIndex(OW), loaded.ageDrops(OW), loaded.overworldCharge));
        assertTrue(loaded.isChestDelivered(OW, "chest-1"));
        // The player's UUID, as a string, is still in spawnedPlayers after the restart.
        assertTrue(loaded.spawnedPlayers.contains(player.method_5667().toString()));
        assertEquals(new class_2338(0, 69, 8), OneBlockData.get(again.method_3847(NETHER)).netherMagicPos);
    }

    @Test
    void legacyBlockMapsBecomeOneLegacyAge() {
        // Older format: one compound per dimension that maps block ids to weights, stored under
        // onevoid_block_config.
        class_2487 old = new class_2487(), overworld = new class_2487(), nether = new class_2487();
        overworld.method_10548("minecraft:dirt", 2f);
        // An int weight, a negative weight, air, an unregistered id and a malformed id test how
        // each entry is converted.
        overworld.method_10569("minecraft:stone", 3);
        overworld.method_10548("minecraft:gravel", -2f);
        overworld.method_10548("minecraft:air", 5f);
        overworld.method_10548("minecraft:no_such_block", 5f);
        overworld.method_10548("Not An Id!", 5f);
        nether.method_10548("minecraft:netherrack", 1f);
        old.method_10566("overworld", overworld);
        old.method_10566("nether", nether);
        SaveStorage storage = new SaveStorage();
        // The old tag is written before the server starts, so the first load has to convert it.
        storage.write(OW, "onevoid_block_config", old);
        class_1132 server = start(storage);

        OneBlockConfigData cfg = cfg(server);
        // The whole overworld map becomes one age named Legacy with dropsToAdvance 0.
        assertEquals(1, cfg.overworldAges.size());
        Age legacy = cfg.overworldAges.get(0);
        assertEquals("Legacy", legacy.name);
        assertEquals(0, legacy.dropsToAdvance);
        // Only dirt, stone and gravel remain, in the order written: air, the unknown id and the
        // malformed id are dropped.
        assertEquals(List.of(class_2246.field_10566, class_2246.field_10340, class_2246.field_10255), List.copyOf(legacy.blockWeights.keySet()));
        // The int 3 is read as 3f, and the negative gravel weight -2 comes out as 0.
        assertEquals(List.of(2f, 3f, 0f), List.copyOf(legacy.blockWeights.values()));
        assertEquals("Legacy Nether", cfg.netherAges.get(0).name);
        // A dimension missing from the old tag gets no ages.
        assertTrue(cfg.endAges.isEmpty());
        // The start pedestal comes from the converted age's first block, dirt.
        assertSame(class_2246.field_10566, server.method_30002().method_8320(PEDESTAL).method_26204());
    }

    @Test
    void legacyChestKeysBecomeOneChestTable() {
        class_2487 loot = new class_2487();
        loot.method_10582("id", "minecraft:cobblestone");
        // The entry sets min and no max.
        loot.method_10569("min", 2);
        class_2487 noItem = new class_2487();
        // A loot entry whose item is air.
        noItem.method_10582("id", "minecraft:air");
        class_2487 blocks = new class_2487();
        blocks.method_10548("minecraft:dirt", 1f);
        // The chest appears as a block with weight 4 in the block map.
        blocks.method_10548("minecraft:chest", 4f);
        class_2487 chanceOnly = age("Chance", blocks);
        // rolls 0 and two loot entries, one of them air.
        chanceOnly.method_10548("chest_chance", 0.5f);
        chanceOnly.method_10569("chest_rolls", 0);
        chanceOnly.method_10566("loot", list(loot, noItem));
        class_2487 flagged = age("Flag", new class_2487());
        // chest_one_off is given, but there are no blocks and so no chest block.
        flagged.method_10556("chest_one_off", false);
        flagged.method_10548("chest_chance", 0.5f);
        flagged.method_10566("loot", list(loot));
        class_2487 config = new class_2487();
        // The third age has no chest keys at all.
        config.method_10566("overworld_ages", list(chanceOnly, flagged, age("Bare", new class_2487())));
        SaveStorage storage = new SaveStorage();
        storage.write(OW, "onevoid_block_config", config);
        List<Age> ages = cfg(start(storage)).overworldAges;

        ChestTable first = ages.get(0).chestTables.get(0);
        assertEquals(1, ages.get(0).chestTables.size());
        // The chest block is removed from the block weights, leaving only dirt.
        assertEquals(List.of(class_2246.field_10566), List.copyOf(ages.get(0).blockWeights.keySet()));
        // The first table is one-off, rolls 0 becomes 1, the pool weight is the chest's block
        // weight 4, and the air entry is dropped, leaving one item.
        assertEquals(List.of(true, 1, 4f, 1), List.of(first.oneOff, first.rolls, first.poolWeight, first.loot.size()));
        // min 2 with no max gives max 2.
        assertEquals(List.of(2, 2), List.of(first.loot.get(0).minCount, first.loot.get(0).maxCount));
        ChestTable second = ages.get(1).chestTables.get(0);
        // The flag false is kept, the missing rolls become 3, and with no chest block the pool
        // weight is 1.
        assertEquals(List.of(false, 3, 1f), List.of(second.oneOff, second.rolls, second.poolWeight));
        // An age without chest keys gets no chest table.
        assertTrue(ages.get(2).chestTables.isEmpty());
    }

    /**
     * Builds an old-format age tag holding a name and a block map.
     */
    private static class_2487 age(String name, class_2487 blocks) {
        class_2487 tag = new class_2487();
        tag.method_10582("name", name);
        tag.method_10566("blocks", blocks);
        return tag;
    }

    /**
     * Wraps the tags into a list tag in argument order.
     */
    private static class_2499 list(class_2520... tags) {
        class_2499 list = new class_2499();
        list.addAll(List.of(tags));
        return list;
    }

    @Test
    void onevoidCommandTellsAgeProgressOfPlayersDimension() {
        class_1132 server = start();
        class_3222 player = server.joinPlayer("Steve");
        server.tick();
        // Two breaks without a tick in between are both counted.
        server.breakBlock(player, PEDESTAL);
        server.breakBlock(player, PEDESTAL);
        server.runCommand(player, "onevoid");
        // Format: age name, two spaces, then drops / dropsToAdvance, with 40 for the first
        // overworld age.
        assertEquals("Beginnings  2/40", lastMessage(player));

        OneBlockConfigData cfg = cfg(server);
        OneBlockData data = OneBlockData.get(server.method_30002());
        // In grind mode a charge of 0.5 adds "  Charge 50%".
        cfg.grindMode = true;
        data.overworldCharge = 0.5f;
        server.runCommand(player, "onevoid");
        assertEquals("Beginnings  2/40  Charge 50%", lastMessage(player));
        cfg.grindMode = false;
        data.setAgeIndex(OW, 3);
        cfg.overworldAges.get(3).dropsToAdvance = 10;
        server.runCommand(player, "onevoid");
        // At index 3, the last of the four ages, only the name is shown, even with dropsToAdvance
        // set to 10.
        assertEquals("The Deep", lastMessage(player));
        data.setAgeIndex(OW, 1);
        cfg.agesOff = true;
        // With agesOff the first age's name is shown although the stored index is 1.
        server.runCommand(player, "onevoid");
        assertEquals("Beginnings", lastMessage(player));
        cfg.agesOff = false;
        player.method_14251(server.method_3847(NETHER), 0.5, 70, 0.5, 0f, 0f);
        // In the nether the command reports the nether's own age: "Arrival", 0 of 40.
        server.runCommand(player, "onevoid");
        assertEquals("Arrival  0/40", lastMessage(player));
    }
}
