package com.zenreria.onevoid.client;

import com.zenreria.onevoid.ConfigDefaults;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenreria.onevoid.Age;
import com.zenreria.onevoid.ChestTable;
import com.zenreria.onevoid.LootEntry;
import com.zenreria.onevoid.MobWave;
import com.zenreria.onevoid.OneBlockConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4069;
import net.minecraft.class_525;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The world-creation config screen, driven with clicks, typing and the wheel on the stand-in client (640x360). */
class OneVoidConfigScreenTest {
    private class_310 client;
    private class_525 parent;
    private OneVoidConfigScreen screen;

    @BeforeEach
    void open() {
        restore();
        client = class_310.method_1551();
        client.resizeWindow(640, 360);
        parent = new class_525();
        screen = new OneVoidConfigScreen(parent);
        client.method_1507(screen);
    }

    @AfterEach
    void restore() {
        ConfigDefaults.restore();
        if (client != null) client.method_1507(null);
    }

    @Test
    void editsTheNetherAgeAndReturnsToWorldCreation() {
        click("Nether", 0);
        assertEquals("Arrival", field("age name", 0).method_1882());
        retype("age name", 0, "Landing");
        click("Done", 0);

        assertSame(parent, client.getCurrentScreen());
        assertEquals("Landing", OneBlockConfig.NETHER_AGES.get(0).name);
        assertEquals("Beginnings", OneBlockConfig.OVERWORLD_AGES.get(0).name);
    }

    @Test
    void dimensionTabsSwitchAgesAndWavesAndStartDimensionCycles() {
        OneBlockConfig.NETHER_WAVES.add(new MobWave("Blaze Rush"));
        click("Over", 0); // the active tab is disabled: nothing changes
        assertTrue(texts().contains("Age 1 / 4"));
        assertFalse(texts().contains("Blaze Rush  (edit wave)"));

        click("Nether", 0);
        assertTrue(texts().contains("Age 1 / 3"));
        assertTrue(texts().contains("Blaze Rush  (edit wave)"));
        click("+ Age", 0);
        assertEquals("Nether 4", OneBlockConfig.NETHER_AGES.get(3).name);

        click("End", 0);
        assertEquals("Outer Void", field("age name", 0).method_1882());
        assertTrue(texts().contains("Age 1 / 2"));
        assertFalse(texts().contains("Blaze Rush  (edit wave)"));
        assertEquals(4, OneBlockConfig.OVERWORLD_AGES.size());

        String[] labels = {"Start: Nether", "Start: End", "Start: Overworld"};
        String shown = "Start: Overworld";
        for (int i = 0; i < 3; i++) {
            click(shown, 0);
            shown = labels[i];
            assertEquals((i + 1) % 3, OneBlockConfig.startDimension);
            assertEquals(1, all(shown).size());
        }
    }

    @Test
    void agesStepAddRemoveEditAndResetButNeverDropBelowOne() {
        assertFalse(click("<", 0)); // already at the first age
        click(">", 0);
        assertEquals("Age 2 / 4", texts().stream().filter(t -> t.startsWith("Age ")).findFirst().orElse(""));
        assertEquals("Stoneworks", field("age name", 0).method_1882());
        retype("age name", 0, "");
        assertEquals("Age", OneBlockConfig.OVERWORLD_AGES.get(1).name); // a blank name is stored as "Age"
        client.type("Mine");
        assertEquals("Mine", OneBlockConfig.OVERWORLD_AGES.get(1).name);
        retype("drops", 0, "12x0"); // the x is refused
        assertEquals(120, OneBlockConfig.OVERWORLD_AGES.get(1).dropsToAdvance);

        click("+ Age", 0);
        assertEquals(5, OneBlockConfig.OVERWORLD_AGES.size());
        assertTrue(texts().contains("Age 5 / 5"));
        assertFalse(click(">", 0)); // already at the last age
        click("- Age", 0);
        assertEquals(4, OneBlockConfig.OVERWORLD_AGES.size());
        assertTrue(texts().contains("Age 4 / 4"));

        click("End", 0);
        click("- Age", 0);
        assertFalse(click("- Age", 0));
        assertEquals(1, OneBlockConfig.END_AGES.size());
        assertTrue(texts().contains("Age 1 / 1"));

        click("Reset", 0);
        assertEquals(2, OneBlockConfig.END_AGES.size());
        assertEquals("Stoneworks", OneBlockConfig.OVERWORLD_AGES.get(1).name);
        assertEquals(60, OneBlockConfig.OVERWORLD_AGES.get(1).dropsToAdvance);
        assertEquals("Outer Void", field("age name", 0).method_1882());

        click("Ages Off", 0);
        assertTrue(OneBlockConfig.agesOff);
        assertTrue(all("age name").isEmpty() && all("+ Age").isEmpty() && all("drops").isEmpty());
        assertTrue(texts().stream().noneMatch(t -> t.startsWith("Age ") || t.equals("Drops to next age")));
        click("Ages Off", 0);
        assertEquals(1, all("+ Age").size());
    }

    @Test
    void voidBlockFieldsShowOnlyInThatModeAndClamp() {
        client.scroll(50, 100, -10);
        assertTrue(all("miss").isEmpty());
        assertFalse(texts().contains("Nothing chance %"));

        click("Void Block", 0);
        assertTrue(OneBlockConfig.grindMode);
        assertTrue(texts().containsAll(List.of("Nothing chance %", "Drop penalty")));
        assertEquals("70", field("miss", 0).method_1882());
        retype("miss", 0, "150");
        assertEquals(0.99f, OneBlockConfig.nothingLock, 1e-6);
        retype("miss", 0, "0");
        assertEquals(0f, OneBlockConfig.nothingLock);
        retype("miss", 0, "-5"); // the minus is refused
        assertEquals(0.05f, OneBlockConfig.nothingLock, 1e-6);

        retype("drop", 0, "25");
        assertEquals(10f, OneBlockConfig.dropPenalty);
        retype("drop", 0, "2.5");
        assertEquals(2.5f, OneBlockConfig.dropPenalty);
        retype("drop", 0, "0");
        assertEquals(0f, OneBlockConfig.dropPenalty);

        click("Void Block", 0);
        assertFalse(OneBlockConfig.grindMode);
        assertTrue(all("miss").isEmpty() && all("drop").isEmpty());
    }

    @Test
    void chestTablesAndTheirRowsFollowTheMode() {
        click("End", 0); // three blocks, so the chest rows sit high in the list
        Age age = OneBlockConfig.END_AGES.get(0);
        click("+ New Chest Table", 0);
        assertTrue(texts().contains("Inside: Chest 1  (1/1)"));
        retype("chest name", 0, "Loot A");
        click("+ New Chest Table", 0);
        assertTrue(texts().contains("Inside: Chest 2  (2/2)"));
        click("<", 1); // the chest arrow, below the age arrow
        assertTrue(texts().contains("Inside: Loot A  (1/2)"));
        ChestTable a = age.chestTables.get(0), b = age.chestTables.get(1);
        assertEquals("Loot A", a.name);

        click("Blocks", 0);
        assertEquals(2, all("Chance%").size());
        retype("Chance%", 0, "25");
        assertEquals(0.25f, a.spawnChance, 1e-6);
        retype("Chance%", 0, "150");
        assertEquals(1f, a.spawnChance);
        click("One-off", 0);
        assertTrue(a.oneOff);

        // Switching Void Block on rebuilds the rows: chests now edit their pool weight.
        click("Void Block", 0);
        assertTrue(all("Chance%").isEmpty());
        assertEquals(5, all("Weight").size());
        retype("Weight", 3, "7");
        assertEquals(7f, a.poolWeight);
        assertEquals(1f, a.spawnChance);
        assertEquals(1f, b.poolWeight);

        click("Edit", 1);
        assertTrue(texts().contains("Inside: Chest 2  (2/2)"));
        click("Blocks", 0);
        click("X", 3);
        assertEquals(List.of(b), age.chestTables);
    }

    @Test
    void blockAndLootRowsEditTheirEntries() {
        Age age = OneBlockConfig.OVERWORLD_AGES.get(0);
        LootEntry egg = new LootEntry(class_1802.field_8803, 1f, 2, 3);
        age.addChestTable("Bag").loot.add(egg);

        retype("Weight", 0, "2.5");
        assertEquals(2.5f, age.blockWeights.get(class_2246.field_10566));
        retype("Weight", 0, "0");
        assertEquals(LootEntry.clampWeight(0f), age.blockWeights.get(class_2246.field_10566));
        click("Self-drop", 0);
        assertTrue(age.isSelfDrop(class_2246.field_10566));
        click("X", 0);
        assertFalse(age.blockWeights.containsKey(class_2246.field_10566));
        assertFalse(age.isSelfDrop(class_2246.field_10566));

        click("Chest Loot", 0);
        retype("Min", 0, "5");
        assertEquals(5, egg.minCount);
        assertEquals(5, egg.maxCount); // raising the minimum pulls the maximum up
        retype("Max", 0, "4");
        assertEquals(5, egg.maxCount); // never below the minimum
        retype("Min", 0, "0");
        assertEquals(1, egg.minCount);
        retype("Max", 0, "9");
        assertEquals(9, egg.maxCount);
        click("X", 0);
        assertTrue(age.chestTables.get(0).loot.isEmpty());
        assertTrue(texts().contains("Empty loot — use + Add to put items in this chest"));
    }

    @Test
    void leftColumnScrollsWithTheWheelAndTheScrollbar() {
        class_339 toggle = all("Void Block").get(0);
        assertEquals(315, toggle.method_46427());
        client.scroll(50, 100, -1);
        assertEquals(301, toggle.method_46427());
        client.scroll(50, 100, -10); // clamped at the end of the content
        int bottom = toggle.method_46427();
        assertTrue(bottom < 301 && all("Over").isEmpty());
        client.scroll(400, 100, 10); // over the list: the column stays
        assertEquals(bottom, toggle.method_46427());

        client.click(204, 20); // the scrollbar's top
        assertEquals(315, toggle.method_46427());
        client.drag(204, 334, 0, 314);
        client.release(204, 334);
        assertEquals(bottom, toggle.method_46427());
        client.scroll(50, 100, 10);
        assertEquals(315, toggle.method_46427());
        assertEquals(1, all("Over").size());
    }

    // --- helpers: find widgets the way they are drawn, and use them with the mouse and keyboard ---

    private List<String> texts() {
        return client.renderScreen(0, 0).texts();
    }

    /** Visible widgets with this message, in input order (rendered first, so list rows are placed). */
    private List<class_339> all(String message) {
        client.renderScreen(0, 0);
        List<class_339> found = new ArrayList<>();
        collect(screen.method_25396(), message, found);
        return found;
    }

    private static void collect(List<? extends class_364> children, String message, List<class_339> found) {
        for (class_364 child : children) {
            if (child instanceof class_339 w && !w.field_22764) continue;
            if (child instanceof class_339 w && w.getMessage().getString().equals(message)) found.add(w);
            if (child instanceof class_4069 p) collect(p.method_25396(), message, found);
        }
    }

    /** Clicks the centre of the nth visible widget with this message; true when the click was taken. */
    private boolean click(String message, int nth) {
        class_339 w = all(message).get(nth);
        return client.click(w.method_46426() + w.getWidth() / 2.0, w.method_46427() + w.method_25364() / 2.0);
    }

    private class_342 field(String message, int nth) {
        return (class_342) all(message).get(nth);
    }

    /** Clicks a text field, erases it with Backspace and types the text. */
    private void retype(String message, int nth, String text) {
        class_342 f = field(message, nth);
        assertTrue(click(message, nth));
        for (int i = f.method_1882().length(); i > 0; i--) client.pressBackspace();
        client.type(text);
    }
}
