/*
 * Tests that pedestal breaks drive mob waves. Each case starts a fresh void server with one
 * stone-only overworld age and the given waves, then breaks the pedestal and checks the chat
 * warnings, the per-wave counters in OneBlockData and the mobs that appear after ticking.
 */
package com.zenreria.onevoid;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Job 6: pedestal breaks drive mob waves (warning now, spawn 60 ticks later). */
class MobWaveJobTest {
    /**
     * The overworld pedestal position of the void preset.
     */
    private static final class_2338 PEDESTAL = new class_2338(0, 100, 0);
    private MinecraftServer server;
    private class_3218 world;
    private OneBlockConfigData cfg;
    private class_3222 steve;

    /**
     * Resetting both before and after means a failed test still leaves the statics at their
     * defaults.
     */
    @BeforeEach
    @AfterEach
    void resetStatics() {
        ConfigDefaults.restore();
    }

    private void start(MobWave... waves) {
        server = VoidWorlds.start();
        world = server.method_30002();
        cfg = OneBlockConfigData.get(world);
        // With stone as the only block, breaks give a predictable drop and only the waves vary.
        cfg.overworldAges = new ArrayList<>(List.of(new Age("Only", 0).block(class_2246.field_10340, 1)));
        cfg.overworldWaves = new ArrayList<>(List.of(waves));
        steve = server.joinPlayer("Steve");
    }

    private static MobWave wave(String name, class_1299<?> type, int count) {
        MobWave w = new MobWave(name);
        // Minimum and maximum are both count, and the spawn-count checks below rely on that.
        w.mobs.add(new MobEntry(type, 1f, count, count));
        return w;
    }

    private void breakPedestal() {
        // The break must be reported as cancelled, since the pedestal stays in place.
        assertFalse(server.breakBlock(steve, PEDESTAL));
    }

    private static List<String> chats(class_3222 p) {
        // Overlay messages are left out so only the wave warnings are compared.
        return p.messages().stream().filter(m -> !m.overlay()).map(m -> m.text().getString()).toList();
    }

    private List<class_1297> mobs(class_1299<?> type) {
        return world.entities().stream().filter(e -> e.type() == type).toList();
    }

    @Test
    void everyNWaveWarnsTheWorldAndSpawnsInitialisedMobsLater() {
        MobWave horde = wave("Horde", class_1299.ZOMBIE, 2);
        horde.everyN = true;
        horde.everyNBreaks = 3;
        start(horde);
        class_3222 alex = server.joinPlayer("Alex");
        class_3222 bob = server.joinPlayer("Bob");
        // Bob is moved to the nether to check that warnings stay within the pedestal's world.
        bob.method_14251(server.method_3847(class_1937.field_25180), 0.5, 70, 0.5, 0f, 0f);

        breakPedestal();
        breakPedestal();
        assertTrue(chats(steve).isEmpty());
        // After two of the three breaks the counter stands at 2; the third fires the wave and
        // resets it to 0.
        assertEquals(2, OneBlockData.get(world).waveCounts(class_1937.field_25179).get(horde.id));
        breakPedestal();
        String warning = "\u26a0 Incoming hostile wave: Horde";
        assertEquals(List.of(warning), chats(steve));
        assertEquals(List.of(warning), chats(alex));
        assertTrue(chats(bob).isEmpty(), "a player in another world is not warned");
        assertEquals(0, OneBlockData.get(world).waveCounts(class_1937.field_25179).get(horde.id));

        // The warning came on this tick; 59 ticks show no zombies, and the 60th spawns them.
        server.tick(59);
        assertTrue(mobs(class_1299.ZOMBIE).isEmpty());
        server.tick();
        List<class_1297> zombies = mobs(class_1299.ZOMBIE);
        assertEquals(2, zombies.size());
        for (class_1297 z : zombies) {
            assertNotNull(((class_1308) z).spawnReason());
            // Mobs land within 3.5 blocks horizontally of the block centre (0.5, 0.5) and between
            // y 99 and 101.
            assertTrue(Math.abs(z.method_23317() - 0.5) <= 3.5 && Math.abs(z.method_23321() - 0.5) <= 3.5
                && z.method_23318() >= 99 && z.method_23318() <= 101, "near the pedestal");
        }
        // A hundred further ticks add no zombies, so a pending wave is consumed when it spawns.
        server.tick(100);
        assertEquals(2, mobs(class_1299.ZOMBIE).size(), "a pending wave spawns once");
    }

    @Test
    void chanceWaveWaitsForItsStartAndUsesThePassiveWording() {
        MobWave herd = wave("Herd", class_1299.COW, 1);
        // Chance 1 always rolls, but not before the second break, so the first break stays silent.
        herd.chance = 1f;
        herd.startAfterBreaks = 2;
        MobWave never = wave("Never", class_1299.PIG, 1);
        never.chance = 0f;
        never.startAfterBreaks = 0;
        MobWave empty = new MobWave("Empty"); // no mobs: skipped, its counter untouched
        empty.chance = 1f;
        empty.startAfterBreaks = 0;
        start(herd, never, empty);

        breakPedestal();
        assertTrue(chats(steve).isEmpty());
        breakPedestal();
        assertEquals(List.of("\u26a0 Incoming passive wave: Herd"), chats(steve));
        Map<String, Integer> counts = OneBlockData.get(world).waveCounts(class_1937.field_25179);
        // The Never wave's counter still climbs to 2 at chance 0, Herd's resets when it fires, and
        // the mob-less wave gets no entry.
        assertEquals(Map.of(herd.id, 0, never.id, 2), counts);
        server.tick(60);
        assertEquals(1, mobs(class_1299.COW).size());
        assertTrue(mobs(class_1299.PIG).isEmpty());
    }
}
