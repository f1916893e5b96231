/*
 * Tests breaking the overworld pedestal in normal mode (drops, the next block's reroll, one-off
 * and permanent chests, age advancement) and in grind mode (charge drain, share shifts, the chance
 * of nothing). Each case starts a fresh server with the given overworld ages, then reads config
 * and progress from the overworld. breakPedestal collects the item entities a break spawns,
 * chests() reads every chest block, and the overlay and chat helpers read Steve's messages.
 */
package com.zenreria.onevoid;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.zenreria.onevoid.block.MagicBlock;

import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** Jobs 4 and 5: breaking the pedestal in normal and in grind mode. */
class PedestalBreakTest {
    private static final class_2338 PEDESTAL = new class_2338(0, 100, 0);
    private static final class_2248 STONE = class_2246.field_10340, DIRT = class_2246.field_10566;
    private static final class_1792 EGG = class_1802.field_8803; // max stack 16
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

    private void start(Age... ages) {
        server = VoidWorlds.start();
        world = server.method_30002();
        cfg = OneBlockConfigData.get(world);
        cfg.overworldAges = new ArrayList<>(List.of(ages));
        data = OneBlockData.get(world);
        steve = server.joinPlayer("Steve");
    }

    private static ChestTable table(Age age, String name, boolean oneOff, float chance, class_1792 item, int count) {
        ChestTable t = age.addChestTable(name);
        t.oneOff = oneOff;
        t.spawnChance = chance;
        t.loot.add(new LootEntry(item, 1f, count, count));
        return t;
    }

    /** Breaks the pedestal (the vanilla break must be cancelled) and returns the item entities it spawned. */
    private List<String> breakPedestal() {
        // New entities are read from the end of the list, so this assumes the world appends them.
        int before = world.entities().size();
        assertFalse(server.breakBlock(steve, PEDESTAL), "vanilla break must be cancelled");
        List<String> items = new ArrayList<>();
        for (class_1297 e : world.entities().subList(before, world.entities().size())) {
            if (e instanceof class_1542 item) {
                // Items at or below y 101 get a "LOW " prefix, which makes expected strings fail
                // if a drop appears at the wrong height.
                items.add((item.method_23318() > 101 ? "" : "LOW ") + stack(item.stack()));
            }
        }
        return items;
    }

    private static String stack(class_1799 s) {
        return s.method_7947() + " " + class_7923.field_41178.method_10221(s.getItem()).method_12832();
    }

    private String lastOverlay() {
        List<class_1657.SentMessage> m = steve.messages();
        // Scans back to the newest overlay; null if Steve has none.
        for (int i = m.size() - 1; i >= 0; i--) if (m.get(i).overlay()) return m.get(i).text().getString();
        return null;
    }

    private List<String> chats() {
        return steve.messages().stream().filter(m -> !m.overlay()).map(m -> m.text().getString()).toList();
    }

    /** Contents of every chest in the world, one list per chest. */
    private List<List<String>> chests() {
        List<List<String>> out = new ArrayList<>();
        for (Map.Entry<class_2338, class_2680> e : world.blocks().entrySet()) {
            // Only chest blocks are read; every other block in the world is skipped.
            if (e.getValue().method_26204() != class_2246.field_10034) continue;
            class_1263 inv = (class_1263) world.method_8321(e.getKey());
            List<String> stacks = new ArrayList<>();
            for (int i = 0; i < inv.method_5439(); i++) {
                if (!inv.method_5438(i).method_7960()) stacks.add(stack(inv.method_5438(i)));
            }
            out.add(stacks);
        }
        return out;
    }

    @Test
    void normalBreakPopsTheBrokenBlocksDropsAndRerolls() {
        Age age = new Age("Only", 0).block(STONE, 1);
        start(age);
        class_1799 pickaxe = new class_1799(class_1802.field_8647);
        steve.setMainHandStack(pickaxe);
        assertEquals(DIRT, world.method_8320(PEDESTAL).method_26204()); // seeded from the default pool
        // Breaking the seeded dirt drops it, and the next block comes from the age pool, so it is
        // stone.
        assertEquals(List.of("1 dirt"), breakPedestal());
        assertEquals(STONE, world.method_8320(PEDESTAL).method_26204());
        assertEquals("OneVoid: Stone", lastOverlay());
        assertEquals(List.of("1 cobblestone"), breakPedestal()); // stone's own loot
        // With self-drop on, stone drops itself instead of its own loot.
        age.setSelfDrop(STONE, true);
        assertEquals(List.of("1 stone"), breakPedestal());
        // All three breaks count toward the age, the first (the seeded dirt) included.
        assertEquals(3, data.ageDrops(class_1937.field_25179));
        assertEquals(3, pickaxe.damage()); // one use per break
    }

    @Test
    void oneOffChestRollsFirstThenCooldownLetsPermanentRoll() {
        Age age = new Age("Only", 0).block(STONE, 1);
        table(age, "Relic", true, 1f, EGG, 20);
        ChestTable second = table(age, "Relic2", true, 1f, class_1802.field_8106, 1);
        table(age, "Crate", false, 1f, class_1802.field_8647, 2);
        start(age);

        // Both one-off tables roll at chance 1, yet only Relic is placed on this break.
        assertEquals(List.of("1 dirt"), breakPedestal());
        assertEquals("OneVoid: Relic", lastOverlay());
        assertEquals(List.of(List.of("16 egg", "4 egg")), chests()); // split by max stack size
        int cd = data.oneOffCooldown(class_1937.field_25179);
        // The cooldown lands between 12 and 35 inclusive.
        assertTrue(cd >= 12 && cd < 36, "cooldown " + cd);

        breakPedestal();
        assertEquals("OneVoid: Crate", lastOverlay());
        // Two pickaxes take two slots, as each stack holds one.
        assertTrue(chests().contains(List.of("1 wooden_pickaxe", "1 wooden_pickaxe")), chests().toString());
        assertEquals(2, chests().size());
        assertFalse(data.isChestDelivered(class_1937.field_25179, second.id));
        // The cooldown drops by one per break, and Relic2 stays undelivered while it runs.
        assertEquals(cd - 1, data.oneOffCooldown(class_1937.field_25179));
    }

    @Test
    void chestLootDropsAboveWhenThereIsNoRoom() {
        Age age = new Age("Only", 0).block(STONE, 1);
        table(age, "Crate", false, 1f, EGG, 20);
        start(age);
        // Fills the 5x3x5 box around the pedestal, leaving only the pedestal itself, so no chest
        // fits.
        for (int dx = -2; dx <= 2; dx++)
            for (int dy = 0; dy <= 2; dy++)
                for (int dz = -2; dz <= 2; dz++)
                    if (dx != 0 || dy != 0 || dz != 0) world.method_8652(PEDESTAL.method_10069(dx, dy, dz), STONE.method_9564(), 3);
        // The block's dirt and the chest's 20 eggs (16 + 4) drop as items above the pedestal
        // instead.
        assertEquals(List.of("1 dirt", "16 egg", "4 egg"), breakPedestal());
        assertTrue(chests().isEmpty());
        assertTrue(steve.messages().stream().anyMatch(m -> m.text().getString().equals("OneVoid: no space for chest \u2014 loot dropped")));
        assertEquals("OneVoid: Crate", lastOverlay());
    }

    @Test
    void ageAdvanceGrantsLeftChestsThenResetsShares() {
        Age first = new Age("First", 2).block(STONE, 1);
        ChestTable gift = table(first, "Gift", true, 0f, EGG, 1); // never rolls on its own
        table(first, "Crate", false, 1f, class_1802.field_8647, 1); // rolls every break
        start(first, new Age("Second", 0).block(DIRT, 5));
        // A stray stone share makes it visible that advancing replaces the shares with the new
        // age's.
        data.overworldShares.put(STONE, 0.3f);

        breakPedestal();
        assertTrue(chats().isEmpty());
        assertEquals(List.of(List.of("1 wooden_pickaxe")), chests());
        breakPedestal();
        // the Crate, placed by its roll, is not granted a second time
        assertEquals(List.of("OneVoid: age chests delivered (1) before advancing", "OneVoid: Age advanced \u2192 Second!"), chats());
        // Crate from break one, Crate again from break two, plus the granted Gift: three chests.
        assertEquals(3, chests().size());
        assertTrue(chests().containsAll(List.of(List.of("1 egg"), List.of("1 wooden_pickaxe"))), chests().toString());
        assertTrue(data.isChestDelivered(class_1937.field_25179, gift.id));
        assertEquals(1, data.ageIndex(class_1937.field_25179));
        assertEquals(0, data.ageDrops(class_1937.field_25179));
        // After advancing, the shares hold only the new age's block and weight.
        assertEquals(Map.of(DIRT, 5f), data.overworldShares);
        breakPedestal();
        assertEquals("OneVoid: Dirt", lastOverlay());
    }

    @Test
    void blankConfigShowsGrassAndNetherrackInTheNether() {
        // No ages are given; the nether's are cleared as well, and new players start in the
        // nether.
        start();
        cfg.netherAges.clear();
        cfg.startDimension = 1;
        // With no overworld ages the break drops nothing and the pedestal becomes grass.
        assertEquals(List.of(), breakPedestal());
        assertEquals(class_2246.field_10219, world.method_8320(PEDESTAL).method_26204());
        class_3222 alex = server.joinPlayer("Alex");
        // Alex joins after the start dimension changed, so the first tick moves him to the nether
        // pedestal at 0,64,0.
        server.tick(); // first login: Alex is sent to the nether start pedestal
        class_3218 nether = server.method_3847(class_1937.field_25180);
        class_2338 netherPedestal = new class_2338(0, 64, 0);
        assertSame(nether, alex.serverWorld());
        assertFalse(server.breakBlock(alex, netherPedestal));
        assertEquals(class_2246.field_10515, nether.method_8320(netherPedestal).method_26204());
    }

    @Test
    void grindBreakDrainsChargeDropsABlockAndMovesItsShare() {
        // Two blocks of equal weight; with nothingLock and max fatigue at 0, every break yields a
        // drop.
        start(new Age("Only", 0).block(STONE, 1).block(DIRT, 1));
        cfg.grindMode = true;
        cfg.nothingLock = 0f;
        cfg.chargeMaxFatigueNothing = 0f;
        cfg.chargeDrainPerBreak = 0.25f;
        cfg.dropPenalty = 0.5f;
        List<String> items = breakPedestal();
        String said = lastOverlay();
        boolean stone = said.equals("OneVoid: +Stone");
        assertTrue(stone || said.equals("OneVoid: +Dirt"), said);
        assertEquals(List.of(stone ? "1 cobblestone" : "1 dirt"), items);
        // The dropped block's share falls from 1 by the 0.5 penalty to 0.5, and the other rises to
        // 1.5.
        assertEquals(Map.of(STONE, stone ? 0.5f : 1.5f, DIRT, stone ? 1.5f : 0.5f), data.overworldShares);
        // One break drains 0.25 from full: 1 - 0.25 = 0.75.
        assertEquals(0.75f, OneBlockManager.getCharge(data, class_1937.field_25179), 1e-6);
        assertEquals(1, data.ageDrops(class_1937.field_25179));
        class_2680 state = world.method_8320(PEDESTAL);
        assertEquals(OneVoid.MAGIC_BLOCK.get(), state.method_26204());
        assertEquals(3, state.method_11654(MagicBlock.CHARGE_LEVEL)); // the level of charge 0.75
    }

    @Test
    void grindOneOffTakesTheDropThenPermanentChestsWinByPoolWeight() {
        // Chests enter the grind pool even at spawn chance 0.
        Age age = new Age("Only", 0); // no blocks: only chests are in the pool
        table(age, "Relic", true, 0f, EGG, 3);
        table(age, "Crate", false, 0f, class_1802.field_8647, 1);
        start(age);
        cfg.grindMode = true;
        cfg.nothingLock = 0f;
        cfg.chargeMaxFatigueNothing = 0f;
        // Each break places a chest instead of spawning items: first the one-off, then the
        // permanent one.
        assertEquals(List.of(), breakPedestal());
        assertEquals("OneVoid: Relic placed!", lastOverlay());
        assertEquals(List.of(), breakPedestal());
        assertEquals("OneVoid: Crate placed!", lastOverlay());
        assertEquals(2, chests().size());
        assertTrue(chests().containsAll(List.of(List.of("3 egg"), List.of("1 wooden_pickaxe"))));
        // Both chest placements count as drops toward the age.
        assertEquals(2, data.ageDrops(class_1937.field_25179));
        assertEquals(OneVoid.MAGIC_BLOCK.get(), world.method_8320(PEDESTAL).method_26204());
    }

    @Test
    void grindNothingChanceStaysAtLockAboveFullCharge() {
        start(new Age("Only", 0).block(STONE, 1));
        cfg.grindMode = true;
        cfg.nothingLock = 0.8f;
        cfg.chargeMaxFatigueNothing = 1f;
        // Zero drain keeps the charge at 5 for all 40 breaks.
        cfg.chargeDrainPerBreak = 0f;
        OneBlockManager.setCharge(data, class_1937.field_25179, 5f);
        // Blending past charge 1 would give 0.8 + 0.2 * (1 - 5) = 0: never nothing. Kept at the lock
        // (0.8), 40 breaks without a single "nothing" would happen once in ~1e28 runs.
        int nothing = 0;
        for (int i = 0; i < 40; i++) {
            List<String> items = breakPedestal();
            if ("OneVoid: nothing...".equals(lastOverlay()) && items.isEmpty()) nothing++;
            // Clearing lets lastOverlay see only the next break's message.
            steve.messages().clear();
        }
        assertTrue(nothing > 0);
        assertEquals(40 - nothing, data.ageDrops(class_1937.field_25179)); // only real drops count
    }
}
