/*
 * Drives the world-creation config screen through the Screens helpers on a 640 by 360 window:
 * clicking by label and index, retyping a named field, reading visible texts and finding all
 * widgets with a label. The tests check what the screen shows and what it writes to the static
 * OneBlockConfig defaults, which it changes as each field is edited, without waiting for Done.
 * Each test opens a new OneVoidConfigScreen over a fresh class_525 parent after restoring the
 * defaults, and closes it and restores them again afterwards.
 */
package com.zenreria.onevoid.client;

import com.zenreria.onevoid.ConfigDefaults;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.zenreria.onevoid.client.Screens.*;

import com.zenreria.onevoid.Age;
import com.zenreria.onevoid.ChestTable;
import com.zenreria.onevoid.LootEntry;
import com.zenreria.onevoid.MobWave;
import com.zenreria.onevoid.OneBlockConfig;

import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_525;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The world-creation config screen, driven with clicks, typing and the wheel on the stand-in client (640x360). */
class OneVoidConfigScreenTest {
    private class_310 client;
    private class_525 parent;

    @BeforeEach
    void open() {
        // JUnit creates a new instance per test, so client is still null here and restore only
        // resets the defaults.
        restore();
        client = class_310.method_1551();
        // The pixel positions asserted in the scroll test depend on this window size.
        client.resizeWindow(640, 360);
        parent = new class_525();
        client.method_1507(new OneVoidConfigScreen(parent));
    }

    @AfterEach
    void restore() {
        ConfigDefaults.restore();
        // Closing the screen keeps it from carrying into the next test.
        if (client != null) client.method_1507(null);
    }

    @Test
    void editsTheNetherAgeAndReturnsToWorldCreation() {
        click(client, "Nether", 0);
        // The nether tab shows the first nether age.
        assertEquals("Arrival", field(client, "age name", 0).method_1882());
        retype(client, "age name", 0, "Landing");
        click(client, "Done", 0);

        // Done returns to the parent screen given to the constructor.
        assertSame(parent, client.getCurrentScreen());
        assertEquals("Landing", OneBlockConfig.NETHER_AGES.get(0).name);
        // The rename reaches only the nether ages; the overworld list is unchanged.
        assertEquals("Beginnings", OneBlockConfig.OVERWORLD_AGES.get(0).name);
    }

    @Test
    void dimensionTabsSwitchAgesAndWavesAndStartDimensionCycles() {
        OneBlockConfig.NETHER_WAVES.add(new MobWave("Blaze Rush"));
        click(client, "Over", 0); // the active tab is disabled: nothing changes
        // The overworld defaults have 4 ages, and the nether wave is not listed here.
        assertTrue(texts(client).contains("Age 1 / 4"));
        assertFalse(texts(client).contains("Blaze Rush  (edit wave)"));

        click(client, "Nether", 0);
        assertTrue(texts(client).contains("Age 1 / 3"));
        assertTrue(texts(client).contains("Blaze Rush  (edit wave)"));
        click(client, "+ Age", 0);
        // A new age is named after its dimension and its new count.
        assertEquals("Nether 4", OneBlockConfig.NETHER_AGES.get(3).name);

        click(client, "End", 0);
        assertEquals("Outer Void", field(client, "age name", 0).method_1882());
        assertTrue(texts(client).contains("Age 1 / 2"));
        assertFalse(texts(client).contains("Blaze Rush  (edit wave)"));
        // Adding a nether age and switching tabs leaves the overworld's 4 ages unchanged.
        assertEquals(4, OneBlockConfig.OVERWORLD_AGES.size());

        String[] labels = {"Start: Nether", "Start: End", "Start: Overworld"};
        String shown = "Start: Overworld";
        for (int i = 0; i < 3; i++) {
            // The button cycles Overworld to Nether to End to Overworld, so startDimension becomes
            // 1, 2, then 0.
            click(client, shown, 0);
            shown = labels[i];
            assertEquals((i + 1) % 3, OneBlockConfig.startDimension);
            // Exactly one widget carries the new label each time.
            assertEquals(1, all(client, shown).size());
        }
    }

    @Test
    void agesStepAddRemoveEditAndResetButNeverDropBelowOne() {
        // click returns false when no widget acted.
        assertFalse(click(client, "<", 0)); // already at the first age
        click(client, ">", 0);
        assertEquals("Age 2 / 4", texts(client).stream().filter(t -> t.startsWith("Age ")).findFirst().orElse(""));
        assertEquals("Stoneworks", field(client, "age name", 0).method_1882());
        retype(client, "age name", 0, "");
        assertEquals("Age", OneBlockConfig.OVERWORLD_AGES.get(1).name); // a blank name is stored as "Age"
        // The field stays focused and shows an empty text even though "Age" is stored, so typed
        // text becomes the whole name.
        client.type("Mine");
        assertEquals("Mine", OneBlockConfig.OVERWORLD_AGES.get(1).name);
        retype(client, "drops", 0, "12x0"); // the x is refused
        // Only the digits are kept, so "12x0" stores 120.
        assertEquals(120, OneBlockConfig.OVERWORLD_AGES.get(1).dropsToAdvance);

        click(client, "+ Age", 0);
        assertEquals(5, OneBlockConfig.OVERWORLD_AGES.size());
        assertTrue(texts(client).contains("Age 5 / 5"));
        assertFalse(click(client, ">", 0)); // already at the last age
        click(client, "- Age", 0);
        assertEquals(4, OneBlockConfig.OVERWORLD_AGES.size());
        // After removing the last age, the view moves to the new last one, 4 / 4.
        assertTrue(texts(client).contains("Age 4 / 4"));

        click(client, "End", 0);
        click(client, "- Age", 0);
        // The end starts with 2 ages; after one removal the second click does nothing, so an age
        // list keeps at least one age.
        assertFalse(click(client, "- Age", 0));
        assertEquals(1, OneBlockConfig.END_AGES.size());
        assertTrue(texts(client).contains("Age 1 / 1"));

        click(client, "Reset", 0);
        assertEquals(2, OneBlockConfig.END_AGES.size());
        // Reset restores every dimension, including edits made on the overworld earlier in this
        // test.
        assertEquals("Stoneworks", OneBlockConfig.OVERWORLD_AGES.get(1).name);
        assertEquals(60, OneBlockConfig.OVERWORLD_AGES.get(1).dropsToAdvance);
        // The end tab stays selected after reset.
        assertEquals("Outer Void", field(client, "age name", 0).method_1882());

        click(client, "Ages Off", 0);
        assertTrue(OneBlockConfig.agesOff);
        // With ages off, the age name, add and drops widgets are all removed.
        assertTrue(all(client, "age name").isEmpty() && all(client, "+ Age").isEmpty() && all(client, "drops").isEmpty());
        assertTrue(texts(client).stream().noneMatch(t -> t.startsWith("Age ") || t.equals("Drops to next age")));
        click(client, "Ages Off", 0);
        // Switching it back on restores the age controls.
        assertEquals(1, all(client, "+ Age").size());
    }

    @Test
    void voidBlockFieldsShowOnlyInThatModeAndClamp() {
        // The column is scrolled to its end so fields lower down are on screen.
        client.scroll(50, 100, -10);
        assertTrue(all(client, "miss").isEmpty());
        assertFalse(texts(client).contains("Nothing chance %"));

        click(client, "Void Block", 0);
        assertTrue(OneBlockConfig.grindMode);
        assertTrue(texts(client).containsAll(List.of("Nothing chance %", "Drop penalty")));
        // The stored fraction is shown as a percent: 70.
        assertEquals("70", field(client, "miss", 0).method_1882());
        retype(client, "miss", 0, "150");
        // 150 percent is capped at 0.99.
        assertEquals(0.99f, OneBlockConfig.nothingLock, 1e-6);
        retype(client, "miss", 0, "0");
        assertEquals(0f, OneBlockConfig.nothingLock);
        retype(client, "miss", 0, "-5"); // the minus is refused
        // The input becomes "5", read as 5 percent, so 0.05.
        assertEquals(0.05f, OneBlockConfig.nothingLock, 1e-6);

        retype(client, "drop", 0, "25");
        // The drop penalty is capped at 10.
        assertEquals(10f, OneBlockConfig.dropPenalty);
        retype(client, "drop", 0, "2.5");
        assertEquals(2.5f, OneBlockConfig.dropPenalty);
        retype(client, "drop", 0, "0");
        assertEquals(0f, OneBlockConfig.dropPenalty);

        click(client, "Void Block", 0);
        assertFalse(OneBlockConfig.grindMode);
        // Turning the mode off removes both fields.
        assertTrue(all(client, "miss").isEmpty() && all(client, "drop").isEmpty());
    }

    @Test
    void chestTablesAndTheirRowsFollowTheMode() {
        click(client, "End", 0); // three blocks, so the chest rows sit high in the list
        Age age = OneBlockConfig.END_AGES.get(0);
        click(client, "+ New Chest Table", 0);
        // A new table is named "Chest" with its number, shown with its position and the total.
        assertTrue(texts(client).contains("Inside: Chest 1  (1/1)"));
        retype(client, "chest name", 0, "Loot A");
        click(client, "+ New Chest Table", 0);
        assertTrue(texts(client).contains("Inside: Chest 2  (2/2)"));
        click(client, "<", 1); // the chest arrow, below the age arrow
        // Going back selects the renamed first table, 1 of 2.
        assertTrue(texts(client).contains("Inside: Loot A  (1/2)"));
        ChestTable a = age.chestTables.get(0), b = age.chestTables.get(1);
        assertEquals("Loot A", a.name);

        click(client, "Blocks", 0);
        // One chance field per chest table.
        assertEquals(2, all(client, "Chance%").size());
        retype(client, "Chance%", 0, "25");
        assertEquals(0.25f, a.spawnChance, 1e-6);
        retype(client, "Chance%", 0, "150");
        // 150 percent is capped at 1.
        assertEquals(1f, a.spawnChance);
        click(client, "One-off", 0);
        assertTrue(a.oneOff);

        // Switching Void Block on rebuilds the rows: chests now edit their pool weight.
        click(client, "Void Block", 0);
        assertTrue(all(client, "Chance%").isEmpty());
        // Five weight fields: the end age's three blocks followed by the two chest tables, so
        // index 3 is the first table.
        assertEquals(5, all(client, "Weight").size());
        retype(client, "Weight", 3, "7");
        assertEquals(7f, a.poolWeight);
        // Editing the pool weight leaves the chance and the other table's weight as they were.
        assertEquals(1f, a.spawnChance);
        assertEquals(1f, b.poolWeight);

        click(client, "Edit", 1);
        // The second Edit button opens the second table.
        assertTrue(texts(client).contains("Inside: Chest 2  (2/2)"));
        click(client, "Blocks", 0);
        // In the blocks view, X index 3 is the first chest's row, after the three block rows.
        click(client, "X", 3);
        assertEquals(List.of(b), age.chestTables);
    }

    @Test
    void blockAndLootRowsEditTheirEntries() {
        Age age = OneBlockConfig.OVERWORLD_AGES.get(0);
        LootEntry egg = new LootEntry(class_1802.field_8803, 1f, 2, 3);
        age.addChestTable("Bag").loot.add(egg);

        retype(client, "Weight", 0, "2.5");
        // Index 0 is the first block row, dirt.
        assertEquals(2.5f, age.blockWeights.get(class_2246.field_10566));
        retype(client, "Weight", 0, "0");
        // A weight of 0 is stored as whatever LootEntry.clampWeight(0f) returns, not as 0 itself.
        assertEquals(LootEntry.clampWeight(0f), age.blockWeights.get(class_2246.field_10566));
        click(client, "Self-drop", 0);
        assertTrue(age.isSelfDrop(class_2246.field_10566));
        click(client, "X", 0);
        assertFalse(age.blockWeights.containsKey(class_2246.field_10566));
        // Removing a block also clears its self-drop flag.
        assertFalse(age.isSelfDrop(class_2246.field_10566));

        click(client, "Chest Loot", 0);
        retype(client, "Min", 0, "5");
        assertEquals(5, egg.minCount);
        assertEquals(5, egg.maxCount); // raising the minimum pulls the maximum up
        retype(client, "Max", 0, "4");
        assertEquals(5, egg.maxCount); // never below the minimum
        retype(client, "Min", 0, "0");
        // A minimum of 0 is raised to 1.
        assertEquals(1, egg.minCount);
        retype(client, "Max", 0, "9");
        assertEquals(9, egg.maxCount);
        click(client, "X", 0);
        assertTrue(age.chestTables.get(0).loot.isEmpty());
        // An empty loot list shows a hint text in place of rows.
        assertTrue(texts(client).contains("Empty loot — use + Add to put items in this chest"));
    }

    @Test
    void leftColumnScrollsWithTheWheelAndTheScrollbar() {
        class_339 toggle = all(client, "Void Block").get(0);
        // At the top of the column the Void Block toggle sits at y 315.
        assertEquals(315, toggle.method_46427());
        client.scroll(50, 100, -1);
        // One wheel step moves the column by 14 pixels.
        assertEquals(301, toggle.method_46427());
        client.scroll(50, 100, -10); // clamped at the end of the content
        int bottom = toggle.method_46427();
        // Scrolled to the end, the toggle is higher and the Over tab has left the view.
        assertTrue(bottom < 301 && all(client, "Over").isEmpty());
        client.scroll(400, 100, 10); // over the list: the column stays
        // The wheel at x 400 is over the list, so the left column does not move.
        assertEquals(bottom, toggle.method_46427());

        client.click(204, 20); // the scrollbar's top
        // Clicking the top of the scrollbar at x 204 scrolls back to the start.
        assertEquals(315, toggle.method_46427());
        client.drag(204, 334, 0, 314);
        client.release(204, 334);
        // Dragging the scrollbar to y 334 reaches the same end as the wheel.
        assertEquals(bottom, toggle.method_46427());
        client.scroll(50, 100, 10);
        assertEquals(315, toggle.method_46427());
        assertEquals(1, all(client, "Over").size());
    }
}
