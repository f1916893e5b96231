package com.zenreria.onevoid.client;

import com.zenreria.onevoid.ConfigDefaults;
import static org.junit.jupiter.api.Assertions.*;

import com.zenreria.onevoid.Age;
import com.zenreria.onevoid.ChestTable;
import com.zenreria.onevoid.LootEntry;
import com.zenreria.onevoid.OneBlockConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_350;
import net.minecraft.class_364;
import net.minecraft.class_4069;
import net.minecraft.class_4264;
import net.minecraft.class_525;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 2-3: the block and item pickers, opened with "+ Add" on the config screen. */
class PickerScreensTest {
    private final class_310 client = class_310.method_1551();

    @BeforeAll
    static void loadMod() {
        host.ModLoader.initializeClient();
    }

    @BeforeEach
    void open() {
        client.method_1507(null);
        client.resizeWindow(640, 360);
        ConfigDefaults.restore();
        client.method_1507(new OneVoidConfigScreen(new class_525()));
    }

    @AfterEach
    void restore() {
        client.method_1507(null);
        ConfigDefaults.restore();
    }

    @Test
    void blockPickerListsBlocksAndAddsThePickedOne() {
        click("+ Add");
        assertInstanceOf(BlockPickerScreen.class, client.getCurrentScreen());
        List<String> grid = icons();
        long withItem = class_7923.field_41175.method_10220().filter(b -> b.method_8389() != class_1802.field_8162).count();
        assertEquals(withItem - 2, grid.size());
        for (String gone : List.of("Air", "Water", "Magic Block", "Example Block")) assertFalse(grid.contains(gone), gone);
        assertEquals(grid.stream().sorted().toList(), grid);

        client.type("obsid");
        assertEquals(List.of("Crying Obsidian", "Obsidian"), icons());
        click("Obsidian");
        assertInstanceOf(OneVoidConfigScreen.class, client.getCurrentScreen());
        assertEquals(1f, beginnings().blockWeights.get(class_2246.field_10540));
        assertTrue(client.renderScreen(0, 0).texts().contains("Obsidian"));
    }

    @Test
    void itemPickerAddsToNewChestThenRaisesMax() {
        click("Chest Loot");
        click("+ Add");
        assertInstanceOf(ItemPickerScreen.class, client.getCurrentScreen());
        List<String> grid = icons();
        assertFalse(grid.contains("Air"));
        assertEquals(grid.stream().sorted().toList(), grid);

        client.type("wooden");
        click("Wooden Pickaxe");
        assertInstanceOf(OneVoidConfigScreen.class, client.getCurrentScreen());
        ChestTable chest = beginnings().chestTables.get(0);
        assertEquals("Chest 1", chest.name);
        assertLoot(chest.loot, 1, 1);
        assertTrue(client.renderScreen(0, 0).texts().contains("Inside: Chest 1  (1/1)"));

        click("+ Add");
        client.type("wooden");
        click("Wooden Pickaxe");
        assertEquals(1, beginnings().chestTables.size());
        assertLoot(chest.loot, 1, 2);
    }

    @Test
    void searchKeepsNameOrIdMatchesCaseInsensitively() {
        click("+ Add");
        client.type("LOG");
        List<String> logs = icons();
        assertTrue(logs.contains("Stripped Oak Log") && logs.stream().allMatch(n -> n.contains("Log")), logs.toString());
        clear(3);
        client.type("minecraft:sto");
        assertEquals(List.of("Stone"), icons());
        client.type("zz");
        assertEquals(List.of(), icons());
        clear(15);
        assertTrue(icons().size() > 90);
        click("Cancel");

        click("Chest Loot");
        click("+ Add");
        client.type("_spawn_egg");
        assertEquals(List.of("Chicken Spawn Egg", "Cow Spawn Egg", "Creeper Spawn Egg", "Pig Spawn Egg",
                "Sheep Spawn Egg", "Skeleton Spawn Egg", "Spider Spawn Egg", "Zombie Spawn Egg"), icons());
        clear(10);
        client.type("EGG");
        assertEquals(9, icons().size());
    }

    @Test
    void cancelEscapeAndRepeatsChangeNothingElse() {
        click("+ Add");
        click("Cancel");
        click("+ Add");
        client.type("obsid");
        client.pressEscape();
        assertInstanceOf(OneVoidConfigScreen.class, client.getCurrentScreen());
        assertFalse(beginnings().blockWeights.containsKey(class_2246.field_10540));
        // A block already in the age keeps its weight.
        click("+ Add");
        client.type("minecraft:dirt");
        click("Dirt");
        assertEquals(4f, beginnings().blockWeights.get(class_2246.field_10566));

        // The item goes to the selected chest table; a max already at 64 stays there.
        click("+ New Chest Table");
        click("+ New Chest Table");
        click("Chest Loot");
        click("+ Add");
        client.pressEscape();
        assertTrue(beginnings().chestTables.stream().allMatch(t -> t.loot.isEmpty()));
        click("+ Add");
        client.type("wooden");
        click("Wooden Pickaxe");
        assertLoot(beginnings().chestTables.get(1).loot, 1, 1);
        assertTrue(beginnings().chestTables.get(0).loot.isEmpty());
        beginnings().chestTables.get(1).loot.get(0).maxCount = 64;
        click("+ Add");
        client.type("wooden");
        click("Wooden Pickaxe");
        assertLoot(beginnings().chestTables.get(1).loot, 1, 64);
    }

    private static Age beginnings() {
        return OneBlockConfig.OVERWORLD_AGES.get(0);
    }

    private static void assertLoot(List<LootEntry> loot, int min, int max) {
        assertEquals(1, loot.size());
        assertSame(class_1802.field_8647, loot.get(0).item);
        assertEquals(min, loot.get(0).minCount);
        assertEquals(max, loot.get(0).maxCount);
    }

    private void clear(int n) {
        for (int i = 0; i < n; i++) client.pressBackspace();
    }

    /** The names on the picker's icons, in grid order. */
    private List<String> icons() {
        List<String> out = new ArrayList<>();
        for (class_364 c : client.getCurrentScreen().method_25396()) {
            if (!(c instanceof class_350<?> grid)) continue;
            for (var row : grid.method_25396()) {
                for (class_364 b : ((class_4069) row).method_25396()) out.add(((class_339) b).getMessage().getString());
            }
        }
        return out;
    }

    /** Draws the screen (rows place their widgets when drawn), then clicks the widget with that message. */
    private void click(String message) {
        client.renderScreen(0, 0);
        class_339 w = find(client.getCurrentScreen().method_25396(), message);
        assertNotNull(w, message);
        client.click(w.method_46426() + 1, w.method_46427() + 1);
    }

    private static class_339 find(List<? extends class_364> children, String message) {
        for (class_364 c : children) {
            if (c instanceof class_339 w && !w.field_22764) continue;
            if (c instanceof class_4264 w && w.getMessage().getString().equals(message)) return w;
            if (c instanceof class_4069 p) {
                class_339 w = find(p.method_25396(), message);
                if (w != null) return w;
            }
        }
        return null;
    }
}
