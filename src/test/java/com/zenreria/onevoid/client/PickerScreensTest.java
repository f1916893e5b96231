/*
 * Drives the block and item pickers through the OneVoid config screen, using the Screens helpers
 * to click, type and read widgets. Before each test, open closes any screen, sets a 640x360
 * window, restores default config and opens a fresh OneVoidConfigScreen. Teardown closes the
 * screen and restores defaults again. The tests check grid contents and order, search by name or
 * id, what a pick adds to the first overworld age or its chest tables, and that cancelling or
 * pressing Escape adds nothing.
 */
package com.zenreria.onevoid.client;

import com.zenreria.onevoid.ConfigDefaults;
import static org.junit.jupiter.api.Assertions.*;
import static com.zenreria.onevoid.client.Screens.*;

import com.zenreria.onevoid.Age;
import com.zenreria.onevoid.ChestTable;
import com.zenreria.onevoid.LootEntry;
import com.zenreria.onevoid.OneBlockConfig;

import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_525;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 2-3: the block and item pickers, opened with "+ Add" on the config screen. */
class PickerScreensTest {
    /**
     * The same client instance serves every test, so screens left open would carry over. Setup and
     * teardown both close them.
     */
    private final class_310 client = class_310.method_1551();

    @BeforeAll
    static void loadMod() {
        // Client mod init runs once, before any test opens a screen.
        host.ModLoader.initializeClient();
    }

    @BeforeEach
    void open() {
        client.method_1507(null);
        // A fixed window size keeps the widget layout the same in every test, so clicks land on
        // the same widgets.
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
        // Outside Chest Loot, "+ Add" opens the block picker.
        click(client, "+ Add");
        assertInstanceOf(BlockPickerScreen.class, client.getCurrentScreen());
        // The picker's frame holds exactly one full-window background fill.
        assertEquals(1, backgrounds(client));
        List<String> grid = icons(client);
        // Counts registry blocks whose method_8389 result is not class_1802.field_8162. The grid
        // must hold exactly two fewer than that count.
        long withItem = class_7923.field_41175.method_10220().filter(b -> b.method_8389() != class_1802.field_8162).count();
        assertEquals(withItem - 2, grid.size());
        for (String gone : List.of("Air", "Water", "Magic Block", "Example Block")) assertFalse(grid.contains(gone), gone);
        // The grid must already be sorted by name.
        assertEquals(grid.stream().sorted().toList(), grid);

        // "obsid" leaves two matches, in sorted order.
        client.type("obsid");
        assertEquals(List.of("Crying Obsidian", "Obsidian"), icons(client));
        click(client, "Obsidian");
        assertInstanceOf(OneVoidConfigScreen.class, client.getCurrentScreen());
        // A newly picked block joins the first overworld age with weight 1.
        assertEquals(1f, beginnings().blockWeights.get(class_2246.field_10540));
        assertTrue(texts(client).contains("Obsidian"));
    }

    @Test
    void itemPickerAddsToNewChestThenRaisesMax() {
        // Chest Loot makes "+ Add" open the item picker instead.
        click(client, "Chest Loot");
        click(client, "+ Add");
        assertInstanceOf(ItemPickerScreen.class, client.getCurrentScreen());
        assertEquals(1, backgrounds(client));
        List<String> grid = icons(client);
        assertFalse(grid.contains("Air"));
        assertEquals(grid.stream().sorted().toList(), grid);

        client.type("wooden");
        click(client, "Wooden Pickaxe");
        assertInstanceOf(OneVoidConfigScreen.class, client.getCurrentScreen());
        // With no chest table yet, picking an item creates "Chest 1" holding it with counts 1 to
        // 1.
        ChestTable chest = beginnings().chestTables.get(0);
        assertEquals("Chest 1", chest.name);
        assertLoot(chest.loot, 1, 1);
        assertTrue(texts(client).contains("Inside: Chest 1  (1/1)"));

        click(client, "+ Add");
        client.type("wooden");
        click(client, "Wooden Pickaxe");
        // Picking the same item again adds no table and no entry. It only raises the max count,
        // from 1 to 2.
        assertEquals(1, beginnings().chestTables.size());
        assertLoot(chest.loot, 1, 2);
    }

    @Test
    void searchKeepsNameOrIdMatchesCaseInsensitively() {
        click(client, "+ Add");
        // Upper-case input still matches names containing "Log".
        client.type("LOG");
        List<String> logs = icons(client);
        assertTrue(logs.contains("Stripped Oak Log") && logs.stream().allMatch(n -> n.contains("Log")), logs.toString());
        // Three backspaces erase "LOG".
        clear(client, 3);
        // A namespaced id prefix matches by id, and only Stone is left.
        client.type("minecraft:sto");
        assertEquals(List.of("Stone"), icons(client));
        // The text is now "minecraft:stozz", which matches nothing.
        client.type("zz");
        assertEquals(List.of(), icons(client));
        // Fifteen backspaces erase all fifteen characters of "minecraft:stozz", bringing back the
        // full list.
        clear(client, 15);
        assertTrue(icons(client).size() > 90);
        click(client, "Cancel");

        click(client, "Chest Loot");
        click(client, "+ Add");
        // "_spawn_egg" can only match ids, because the display names use spaces.
        client.type("_spawn_egg");
        assertEquals(List.of("Chicken Spawn Egg", "Cow Spawn Egg", "Creeper Spawn Egg", "Pig Spawn Egg",
                "Sheep Spawn Egg", "Skeleton Spawn Egg", "Spider Spawn Egg", "Zombie Spawn Egg"), icons(client));
        clear(client, 10);
        client.type("EGG");
        // "EGG" matches nine items: the eight spawn eggs above plus one more.
        assertEquals(9, icons(client).size());
    }

    @Test
    void cancelEscapeAndRepeatsChangeNothingElse() {
        click(client, "+ Add");
        click(client, "Cancel");
        click(client, "+ Add");
        client.type("obsid");
        // Escape with a search typed returns to the config screen without adding Obsidian.
        client.pressEscape();
        assertInstanceOf(OneVoidConfigScreen.class, client.getCurrentScreen());
        assertFalse(beginnings().blockWeights.containsKey(class_2246.field_10540));
        // A block already in the age keeps its weight.
        click(client, "+ Add");
        client.type("minecraft:dirt");
        click(client, "Dirt");
        // Dirt stays at its default weight of 4 instead of being reset to 1.
        assertEquals(4f, beginnings().blockWeights.get(class_2246.field_10566));

        // The item goes to the selected chest table; a max already at 64 stays there.
        click(client, "+ New Chest Table");
        click(client, "+ New Chest Table");
        click(client, "Chest Loot");
        click(client, "+ Add");
        // Escape from the item picker leaves every table empty.
        client.pressEscape();
        assertTrue(beginnings().chestTables.stream().allMatch(t -> t.loot.isEmpty()));
        click(client, "+ Add");
        client.type("wooden");
        click(client, "Wooden Pickaxe");
        assertLoot(beginnings().chestTables.get(1).loot, 1, 1);
        assertTrue(beginnings().chestTables.get(0).loot.isEmpty());
        // The max is set directly on the entry, so the next pick of the same item starts from 64.
        beginnings().chestTables.get(1).loot.get(0).maxCount = 64;
        click(client, "+ Add");
        client.type("wooden");
        click(client, "Wooden Pickaxe");
        assertLoot(beginnings().chestTables.get(1).loot, 1, 64);
    }

    private static Age beginnings() {
        // The first overworld age, which every pick in these tests edits.
        return OneBlockConfig.OVERWORLD_AGES.get(0);
    }

    /**
     * The list must hold exactly one entry: the item that the "Wooden Pickaxe" icon adds, with
     * these counts.
     */
    private static void assertLoot(List<LootEntry> loot, int min, int max) {
        assertEquals(1, loot.size());
        assertSame(class_1802.field_8647, loot.get(0).item);
        assertEquals(min, loot.get(0).minCount);
        assertEquals(max, loot.get(0).maxCount);
    }
}
