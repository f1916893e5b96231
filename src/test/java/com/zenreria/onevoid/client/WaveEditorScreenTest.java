/*
 * Drives the wave editor and mob picker through a simulated client: tests click widgets by label,
 * retype fields, then check rendered texts and the OneBlockConfig waves that the screens edit in
 * place. The config is static and shared, so each test starts from ConfigDefaults.restore() with
 * the first overworld age's block weights cleared, and restore runs again afterwards.
 */
package com.zenreria.onevoid.client;

import com.zenreria.onevoid.ConfigDefaults;
import static org.junit.jupiter.api.Assertions.*;
import static com.zenreria.onevoid.client.Screens.*;

import com.zenreria.onevoid.MobEntry;
import com.zenreria.onevoid.MobWave;
import com.zenreria.onevoid.OneBlockConfig;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_525;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 4: the wave editor and its mob picker, opened from the config screen's Blocks list. */
class WaveEditorScreenTest {
    private final class_310 client = class_310.method_1551();

    @BeforeAll
    static void loadMod() {
        // Entrypoints run only once per JVM, so repeat calls from other test classes do nothing.
        host.ModLoader.initializeClient();
    }

    @BeforeEach
    void open() {
        client.method_1507(null);
        client.resizeWindow(640, 360);
        // Restoring here too means the first test starts from the defaults, whatever ran earlier
        // in the JVM.
        restore();
        // No blocks in the first age, so wave rows head the list.
        OneBlockConfig.OVERWORLD_AGES.get(0).blockWeights.clear();
        client.method_1507(new OneVoidConfigScreen(new class_525()));
    }

    @AfterEach
    void restore() {
        client.method_1507(null);
        ConfigDefaults.restore();
    }

    @Test
    void newWaveIsNamedTriggeredAndGetsAPickedMob() {
        click(client, "+ New Wave");
        assertInstanceOf(WaveEditorScreen.class, client.getCurrentScreen());
        // Defaults hold no overworld waves, so the new wave is at index 0 and named Wave 1.
        MobWave wave = OneBlockConfig.OVERWORLD_WAVES.get(0);
        assertEquals("Wave 1", field(client, "wave name", 0).method_1882());
        retype(client, "wave name", 0, "Zombies");
        // The trigger button shows the current mode, and a click flips it, here setting everyN.
        click(client, "Trigger: chance after X breaks");
        assertTrue(wave.everyN);
        // With every N on, the first field labelled n is the interval; mob Min and Max fields
        // share that label and come after it.
        retype(client, "n", 0, "5");

        click(client, "+ Add Mob");
        assertInstanceOf(EntityPickerScreen.class, client.getCurrentScreen());
        assertEquals(1, backgrounds(client));
        assertEquals(List.of("Chicken", "Cow", "Creeper", "Pig", "Sheep", "Skeleton", "Spider", "Zombie"), icons(client));
        client.type("zom");
        click(client, "Zombie");
        assertInstanceOf(WaveEditorScreen.class, client.getCurrentScreen());
        assertEquals(1, wave.mobs.size());
        MobEntry mob = wave.mobs.get(0);
        assertSame(class_1299.ZOMBIE, mob.type);
        // A picked mob starts at a count of 1 to 1.
        assertEquals(List.of(1, 1), List.of(mob.minCount, mob.maxCount));
        // The editor keeps its trigger mode across the round trip through the picker.
        assertTrue(texts(client).contains("Trigger: Every N breaks"));

        click(client, "Back");
        assertInstanceOf(OneVoidConfigScreen.class, client.getCurrentScreen());
        assertEquals("Zombies", wave.name);
        assertEquals(5, wave.everyNBreaks);
        List<String> texts = texts(client);
        assertTrue(texts.contains("Zombies  (edit wave)") && texts.contains("every 5 breaks"), texts.toString());
    }

    @Test
    void editDoubleClickAndAddWaveOpenTheEditor() {
        OneBlockConfig.OVERWORLD_WAVES.add(new MobWave("Raid"));
        client.method_1507(new OneVoidConfigScreen(new class_525()));
        click(client, "Edit");
        assertEquals("Raid", field(client, "wave name", 0).method_1882());
        click(client, "Back");

        // One click on the name does nothing; a second one right after opens the editor.
        class_332.Draw name = client.renderScreen(0, 0).draws.stream()
                .filter(d -> "Raid  (edit wave)".equals(d.text())).findFirst().orElseThrow();
        client.click(name.x1() + 1, name.y1() + 1);
        assertInstanceOf(OneVoidConfigScreen.class, client.getCurrentScreen());
        client.click(name.x1() + 1, name.y1() + 1);
        assertEquals("Raid", field(client, "wave name", 0).method_1882());

        // Clicked in Raid's editor; the new wave is named by the new list size, 2.
        click(client, "+ Add Wave");
        assertEquals(2, OneBlockConfig.OVERWORLD_WAVES.size());
        assertEquals("Wave 2", field(client, "wave name", 0).method_1882());
        click(client, "+ Add Mob");
        client.type("cow");
        // Escape closes the picker without adding the filtered cow.
        client.pressEscape();
        assertTrue(OneBlockConfig.OVERWORLD_WAVES.get(1).mobs.isEmpty());
        click(client, "Back");
        assertInstanceOf(OneVoidConfigScreen.class, client.getCurrentScreen());
    }

    @Test
    void fieldsAndMobCountsAreClamped() {
        MobWave wave = new MobWave("W");
        wave.everyN = true;
        wave.mobs.add(new MobEntry(class_1299.PIG, 1f, 1, 1));
        wave.mobs.add(new MobEntry(class_1299.COW, 1f, 1, 1));
        OneBlockConfig.OVERWORLD_WAVES.add(wave);
        client.method_1507(new WaveEditorScreen(new OneVoidConfigScreen(new class_525()), wave));

        retype(client, "wave name", 0, "");
        assertEquals("Wave", wave.name);
        // Non-digits are dropped and five characters are kept: 0x123456 gives 01234, which parses
        // as 1234.
        retype(client, "n", 0, "0x123456");
        assertEquals("01234", field(client, "n", 0).method_1882());
        assertEquals(1234, wave.everyNBreaks);
        // The interval never drops below 1: 0 gives 1.
        retype(client, "n", 0, "0");
        assertEquals(1, wave.everyNBreaks);

        click(client, "Trigger: Every N breaks");
        assertFalse(wave.everyN);
        retype(client, "x", 0, "7a");
        assertEquals(7, wave.startAfterBreaks);
        // Percent is stored as a fraction: 12.5 gives 0.125, and 150 caps at 1.
        retype(client, "%", 0, "12.5");
        assertEquals(0.125f, wave.chance, 1e-6);
        retype(client, "%", 0, "150");
        assertEquals(1f, wave.chance);

        // Mob rows: fields 0/1 are pig's Min/Max, 2/3 cow's; a min over the max pulls it up.
        retype(client, "n", 0, "3");
        assertEquals(List.of(3, 3), counts(wave.mobs.get(0)));
        // A max below the min is not applied: 2 under a min of 3 leaves both at 3.
        retype(client, "n", 1, "2");
        assertEquals(List.of(3, 3), counts(wave.mobs.get(0)));
        retype(client, "n", 1, "9");
        // Cow's Min of 0 is held at 1, as the final (1, 4) check shows.
        retype(client, "n", 2, "0");
        assertEquals(List.of(3, 9), counts(wave.mobs.get(0)));
        // The X removed is pig's, so cow's Min and Max become fields 0 and 1.
        click(client, "X");
        assertEquals(List.of(class_1299.COW), wave.mobs.stream().map(m -> m.type).toList());
        retype(client, "n", 1, "4");
        assertEquals(List.of(1, 4), counts(wave.mobs.get(0)));
    }

    @Test
    void mobPickerSearchMatchesNameOrId() {
        click(client, "+ New Wave");
        click(client, "+ Add Mob");
        client.type("SKEL");
        assertEquals(List.of("Skeleton"), icons(client));
        clear(client, 4);
        // Ids match too: minecraft:c finds only chicken, cow and creeper.
        client.type("minecraft:c");
        assertEquals(List.of("Chicken", "Cow", "Creeper"), icons(client));
        // Eleven deletes all of minecraft:c; an empty search shows all eight mobs.
        clear(client, 11);
        assertEquals(8, icons(client).size());
    }

    private static List<Integer> counts(MobEntry e) {
        return List.of(e.minCount, e.maxCount);
    }
}
