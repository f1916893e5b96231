/*
 * Exercises what happens each tick around the overworld pedestal. It covers regenerating an air
 * pedestal, discarding falling blocks below the void floor, charge recovery near and away from
 * players, zero-charge decay with its growing radius, status effects by charge band, random ticks
 * and grass spread at high charge, and ambient sound and particles. Most tests use startGrind:
 * start a server, switch the world config to grind mode with no recovery, let one tick turn the
 * air pedestal into the magic block, then set the charge through OneBlockManager. Assertions count
 * world ticks, so tickTo aligns the clock to the next 20-, 60- or 1200-tick boundary.
 */
package com.zenreria.onevoid;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.zenreria.onevoid.block.MagicBlock;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** Job 7: what END_WORLD_TICK does around the pedestal. */
class WorldTickTest {
    private static final class_2338 PEDESTAL = new class_2338(0, 100, 0);
    private static final class_2248 STONE = class_2246.field_10340, COBBLE = class_2246.field_10445;
    /**
     * Filled in by start() for each test.
     */
    private MinecraftServer server;
    private class_3218 world;
    private OneBlockConfigData cfg;
    private OneBlockData data;
    private class_3222 steve;

    @BeforeEach
    @AfterEach
    void resetStatics() {
        ConfigDefaults.restore();
    }

    private void start() {
        server = VoidWorlds.start();
        world = server.method_30002();
        cfg = OneBlockConfigData.get(world);
        // A single age with only stone at weight 1, so a regenerated pedestal outside grind mode
        // can only be stone.
        cfg.overworldAges = new ArrayList<>(List.of(new Age("Only", 0).block(STONE, 1)));
        data = OneBlockData.get(world);
        steve = server.joinPlayer("Steve"); // stands on the pedestal
    }

    /** Grind mode with the pedestal regenerated as the magic block; charge is set and kept by no recovery. */
    private void startGrind(float charge) {
        start();
        cfg.grindMode = true;
        // With near recovery at 0 the charge set below does not change by itself.
        cfg.chargeRecoverNearPerSec = 0f;
        world.method_8652(PEDESTAL, class_2246.field_10124.method_9564(), 3);
        // One tick turns the air pedestal into the magic block; the charge is set only after this.
        server.tick();
        setCharge(charge);
    }

    private void setCharge(float c) {
        // Charge is kept per dimension in OneBlockData and read and written through
        // OneBlockManager.
        OneBlockManager.setCharge(data, class_1937.field_25179, c);
    }

    private float charge() {
        return OneBlockManager.getCharge(data, class_1937.field_25179);
    }

    private class_2248 block(int x, int y, int z) {
        return world.method_8320(new class_2338(x, y, z)).method_26204();
    }

    /** Ticks until the world time is the next multiple of {@code n}. */
    private void tickTo(int n) {
        // Example: at time 45, 45 % 20 is 5, so it ticks 15 times to reach 60; at a time already
        // on a multiple it ticks a full n.
        server.tick((int) (n - world.method_8510() % n));
    }

    @Test
    void airPedestalIsRegeneratedForTheMode() {
        start();
        world.method_8652(PEDESTAL, class_2246.field_10124.method_9564(), 3);
        server.tick();
        // The regenerated block comes from the one-block pool.
        assertEquals(STONE, block(0, 100, 0));
        cfg.overworldAges.clear(); // blank config
        world.method_8652(PEDESTAL, class_2246.field_10124.method_9564(), 3);
        server.tick();
        // With no ages, the pedestal becomes field_10219.
        assertEquals(class_2246.field_10219, block(0, 100, 0));
        cfg.grindMode = true;
        setCharge(2.5f);
        world.method_8652(PEDESTAL, class_2246.field_10124.method_9564(), 3);
        server.tick();
        assertEquals(OneVoid.MAGIC_BLOCK.get(), block(0, 100, 0));
        // In grind mode the magic block is placed with charge 2.5 shown as CHARGE_LEVEL 7.
        assertEquals(7, world.method_8320(PEDESTAL).method_11654(MagicBlock.CHARGE_LEVEL));
    }

    @Test
    void fallingBlocksAreDiscardedBelowTheVoidFloor() {
        start();
        class_3218 nether = server.method_3847(class_1937.field_25180);
        world.method_8652(new class_2338(8, -30, 8), class_2246.field_10102.method_9564(), 3);
        nether.method_8652(new class_2338(8, -14, 8), class_2246.field_10102.method_9564(), 3);
        server.tick(3); // now at y -32 and -16: kept
        // The falling blocks are still kept after three ticks.
        assertEquals(1, world.entities().stream().filter(e -> e instanceof class_1540).count());
        assertEquals(1, nether.entities().stream().filter(e -> e instanceof class_1540).count());
        server.tick();
        // On the fourth tick both are removed, in the overworld and in the nether, although the
        // nether block fell from 16 blocks higher.
        assertEquals(0, world.entities().stream().filter(e -> e instanceof class_1540).count());
        assertEquals(0, nether.entities().stream().filter(e -> e instanceof class_1540).count());
    }

    @Test
    void chargeRecoversNearOnlyBelowOneAndShiftsAwayByTheMultiplier() {
        startGrind(0.5f);
        cfg.chargeRecoverNearPerSec = 0.1f;
        cfg.chargeRecoverAwayMul = -2f;
        tickTo(20);
        // From 0.5 plus 0.1 per second over one 20-tick step, the charge is 0.6, shown as level 3.
        assertEquals(0.6f, charge(), 1e-5);
        assertEquals(3, world.method_8320(PEDESTAL).method_11654(MagicBlock.CHARGE_LEVEL));
        setCharge(0.95f);
        tickTo(20);
        // 0.95 + 0.1 would be 1.05, but near recovery stops at 1.
        assertEquals(1f, charge(), 1e-6);
        for (float c : new float[] {0f, 1.5f}) {
            setCharge(c);
            tickTo(20);
            // Charges of 0 and 1.5 do not change over a step while the player is near.
            assertEquals(c, charge(), 1e-6);
        }
        steve.method_5808(100.5, 101, 0.5, 0f, 0f); // nobody near now
        tickTo(20);
        // With nobody near, recovery is 0.1 times the multiplier -2, so 1.5 - 0.2 = 1.3.
        assertEquals(1.3f, charge(), 1e-5);
        assertEquals(MagicBlock.chargeToLevel(1.3f), world.method_8320(PEDESTAL).method_11654(MagicBlock.CHARGE_LEVEL));
    }

    @Test
    void zeroChargeDecaysTheNearestBlockWithAGrowingRadius() {
        startGrind(0f); // world time 1
        // Stone 2 blocks and 16 blocks from the pedestal, plus a lit candle 3 blocks away.
        world.method_8652(new class_2338(2, 100, 0), STONE.method_9564(), 3);
        world.method_8652(new class_2338(16, 100, 0), STONE.method_9564(), 3);
        class_2338 candle = new class_2338(0, 100, 3);
        class_2248 candleBlock = class_7923.field_41175.method_10223(class_2960.method_60656("candle"));
        world.method_8652(candle, candleBlock.method_9564().method_11657(class_2741.field_12548, true), 3);
        server.tick(298);
        assertEquals(STONE, block(2, 100, 0)); // 10 s of zero charge, but not on a 100-tick step
        server.tick();
        // After these ticks the clock is at time 300 and the zero-charge counter at 299, so decay
        // happens on a 100-tick boundary.
        assertEquals(299, OneBlockManager.getZeroTicks(data, class_1937.field_25179));
        assertEquals(COBBLE, block(2, 100, 0));
        // Only the closest block decays each step; the one 16 away is outside the starting radius
        // of 15.
        assertEquals(STONE, block(16, 100, 0));
        // The candle, 3 away, is left for a later step.
        assertTrue(world.method_8320(candle).method_11654(class_2741.field_12548));
        server.tick(100); // the next closest: the lit candle goes out and stays a candle
        assertEquals(candleBlock.method_9564(), world.method_8320(candle));
        server.tick(400); // time 800: 599 zero ticks past the grace, radius still 15
        assertEquals(15, OneBlockManager.getDecayRadius(data, class_1937.field_25179));
        server.tick(99);
        assertEquals(16, OneBlockManager.getDecayRadius(data, class_1937.field_25179));
        // The radius is now 16, but the block 16 away decays only on the next 100-tick step, at
        // time 900.
        assertEquals(STONE, block(16, 100, 0));
        server.tick();
        assertEquals(COBBLE, block(16, 100, 0));

        // Starting at 30, the next 30-second step shows the cap: the radius does not grow past 30.
        OneBlockManager.setDecayRadius(data, class_1937.field_25179, 30);
        server.tick(501); // 1400 zero ticks: another 30 s step, capped at 30
        assertEquals(30, OneBlockManager.getDecayRadius(data, class_1937.field_25179));
        setCharge(0.5f);
        server.tick();
        // Any positive charge resets the zero counter to 0 and the radius to 15 on the next tick.
        assertEquals(0, OneBlockManager.getZeroTicks(data, class_1937.field_25179));
        assertEquals(15, OneBlockManager.getDecayRadius(data, class_1937.field_25179));
    }

    private Set<Object> effectsOneSecond(class_3222 p) {
        // Clearing first means the returned set holds only what the next 20-tick step applied.
        p.statusEffects().clear();
        tickTo(20);
        Set<Object> got = new HashSet<>();
        for (class_1293 e : p.statusEffects()) got.add(e.getEffectType());
        return got;
    }

    @Test
    void nearbyPlayersGetTheEffectsOfTheChargeBand() {
        startGrind(0.01f);
        class_3222 alex = server.joinPlayer("Alex");
        // The second player stands 40 blocks away, outside the range of the effects.
        alex.method_5808(40.5, 101, 0.5, 0f, 0f);
        // Below the fatigue threshold: mining fatigue (never haste), slowness, hunger, darkness.
        assertEquals(Set.of(class_1294.field_38092, class_1294.field_5901, class_1294.field_5909, class_1294.field_5903),
            effectsOneSecond(steve));
        // The far player receives no effects.
        assertTrue(alex.statusEffects().isEmpty());
        setCharge(0.2f);
        // At 0.2 only one of the four low-band effects remains.
        assertEquals(Set.of(class_1294.field_38092), effectsOneSecond(steve));
        setCharge(3.5f);
        // At 3.5 the player gets three different effects.
        assertEquals(Set.of(class_1294.field_5924, class_1294.field_5922, class_1294.field_5926), effectsOneSecond(steve));
    }

    @Test
    void highChargeRandomTicksNearbyAndFullChargeSpreadsGrass() {
        // 3.9 is just under the 4.0 at which random ticks start below.
        startGrind(3.9f);
        // Layers of dirt under plants (plants take random ticks and are not solid).
        for (int x = -12; x <= 12; x++)
            for (int y = -4; y <= 4; y++)
                for (int z = -12; z <= 12; z++)
                    if (x != 0 || y != 0 || z != 0)
                        world.method_8652(PEDESTAL.method_10069(x, y, z),
                            (y % 2 == 0 ? class_2246.field_10566 : class_2246.field_10394).method_9564(), 3);
        server.tick(200);
        // At 3.9, 200 ticks record no random ticks.
        assertTrue(world.randomTicks.isEmpty());
        setCharge(4f);
        server.tick(200);
        assertFalse(world.randomTicks.isEmpty());
        // At 4.0 random ticks run, but no grass appears yet.
        assertEquals(0, world.blocks().values().stream().filter(s -> s.method_26204() == class_2246.field_10219).count());
        setCharge(5f);
        tickTo(1200);
        // At 5.0, reaching a 1200-tick boundary turns exactly one block into grass.
        assertEquals(1, world.blocks().values().stream().filter(s -> s.method_26204() == class_2246.field_10219).count());
    }

    @Test
    void ambienceIsRecordedAndTheTwoParticleStreamsAreHalfATurnApart() {
        startGrind(2f);
        tickTo(60);
        // On the 60-tick boundary a sound plays at the pedestal and a particle appears at y 101,
        // just above it.
        assertTrue(world.sounds().stream().anyMatch(s -> s.sound() == class_3417.field_43154 && s.pos().equals(PEDESTAL)));
        assertTrue(world.particles().stream().anyMatch(p -> p.particle() == class_2398.field_11207 && p.y() == 101.0));
        server.tick(3); // the next tick (time 64) draws the streams and no other particles
        // The count before the tick marks where that tick's particles start in the recorded list.
        int from = world.particles().size();
        server.tick();
        var streams = world.particles().subList(from, world.particles().size()).stream()
            .filter(p -> p.particle() == class_2398.field_11211).toList();
        // 8 stream particles: the first four belong to one stream and the last four to the other,
        // so index 0 and index 4 share a trail step.
        assertEquals(8, streams.size());
        // Angles are measured around (0.5, 0.5), the centre of the pedestal column.
        double a0 = Math.atan2(streams.get(0).z() - 0.5, streams.get(0).x() - 0.5);
        double a1 = Math.atan2(streams.get(4).z() - 0.5, streams.get(4).x() - 0.5);
        // Same trail step, so only the 0.3 rad jitter and the 0.05 trail jitter (x 0.6 pi) apart from half a turn.
        double apart = Math.abs(Math.IEEEremainder(a1 - a0, 2 * Math.PI));
        assertTrue(apart > Math.PI - 0.4, "streams " + apart + " rad apart");
    }
}
