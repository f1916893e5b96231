package com.zenreria.onevoid.client;

import com.zenreria.onevoid.ConfigDefaults;
import static org.junit.jupiter.api.Assertions.*;

import com.zenreria.onevoid.MobEntry;
import com.zenreria.onevoid.MobWave;
import com.zenreria.onevoid.OneBlockConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_350;
import net.minecraft.class_364;
import net.minecraft.class_4069;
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
        host.ModLoader.initializeClient();
    }

    @BeforeEach
    void open() {
        client.method_1507(null);
        client.resizeWindow(640, 360);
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
        click("+ New Wave");
        assertInstanceOf(WaveEditorScreen.class, client.getCurrentScreen());
        MobWave wave = OneBlockConfig.OVERWORLD_WAVES.get(0);
        assertEquals("Wave 1", field("wave name", 0).method_1882());
        retype("wave name", 0, "Zombies");
        click("Trigger: chance after X breaks");
        assertTrue(wave.everyN);
        retype("n", 0, "5");

        click("+ Add Mob");
        assertInstanceOf(EntityPickerScreen.class, client.getCurrentScreen());
        assertEquals(List.of("Chicken", "Cow", "Creeper", "Pig", "Sheep", "Skeleton", "Spider", "Zombie"), icons());
        client.type("zom");
        click("Zombie");
        assertInstanceOf(WaveEditorScreen.class, client.getCurrentScreen());
        assertEquals(1, wave.mobs.size());
        MobEntry mob = wave.mobs.get(0);
        assertSame(class_1299.ZOMBIE, mob.type);
        assertEquals(List.of(1, 1), List.of(mob.minCount, mob.maxCount));
        assertTrue(client.renderScreen(0, 0).texts().contains("Trigger: Every N breaks"));

        click("Back");
        assertInstanceOf(OneVoidConfigScreen.class, client.getCurrentScreen());
        assertEquals("Zombies", wave.name);
        assertEquals(5, wave.everyNBreaks);
        List<String> texts = client.renderScreen(0, 0).texts();
        assertTrue(texts.contains("Zombies  (edit wave)") && texts.contains("every 5 breaks"), texts.toString());
    }

    @Test
    void editDoubleClickAndAddWaveOpenTheEditor() {
        OneBlockConfig.OVERWORLD_WAVES.add(new MobWave("Raid"));
        client.method_1507(new OneVoidConfigScreen(new class_525()));
        click("Edit");
        assertEquals("Raid", field("wave name", 0).method_1882());
        click("Back");

        // One click on the name does nothing; a second one right after opens the editor.
        class_332.Draw name = client.renderScreen(0, 0).draws.stream()
                .filter(d -> "Raid  (edit wave)".equals(d.text())).findFirst().orElseThrow();
        client.click(name.x1() + 1, name.y1() + 1);
        assertInstanceOf(OneVoidConfigScreen.class, client.getCurrentScreen());
        client.click(name.x1() + 1, name.y1() + 1);
        assertEquals("Raid", field("wave name", 0).method_1882());

        click("+ Add Wave");
        assertEquals(2, OneBlockConfig.OVERWORLD_WAVES.size());
        assertEquals("Wave 2", field("wave name", 0).method_1882());
        click("+ Add Mob");
        client.type("cow");
        client.pressEscape();
        assertTrue(OneBlockConfig.OVERWORLD_WAVES.get(1).mobs.isEmpty());
        click("Back");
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

        retype("wave name", 0, "");
        assertEquals("Wave", wave.name);
        retype("n", 0, "0x123456");
        assertEquals("01234", field("n", 0).method_1882());
        assertEquals(1234, wave.everyNBreaks);
        retype("n", 0, "0");
        assertEquals(1, wave.everyNBreaks);

        click("Trigger: Every N breaks");
        assertFalse(wave.everyN);
        retype("x", 0, "7a");
        assertEquals(7, wave.startAfterBreaks);
        retype("%", 0, "12.5");
        assertEquals(0.125f, wave.chance, 1e-6);
        retype("%", 0, "150");
        assertEquals(1f, wave.chance);

        // Mob rows: fields 0/1 are pig's Min/Max, 2/3 cow's; a min over the max pulls it up.
        retype("n", 0, "3");
        assertEquals(List.of(3, 3), counts(wave.mobs.get(0)));
        retype("n", 1, "2");
        assertEquals(List.of(3, 3), counts(wave.mobs.get(0)));
        retype("n", 1, "9");
        retype("n", 2, "0");
        assertEquals(List.of(3, 9), counts(wave.mobs.get(0)));
        click("X");
        assertEquals(List.of(class_1299.COW), wave.mobs.stream().map(m -> m.type).toList());
        retype("n", 1, "4");
        assertEquals(List.of(1, 4), counts(wave.mobs.get(0)));
    }

    @Test
    void mobPickerSearchMatchesNameOrId() {
        click("+ New Wave");
        click("+ Add Mob");
        client.type("SKEL");
        assertEquals(List.of("Skeleton"), icons());
        for (int i = 0; i < 4; i++) client.pressBackspace();
        client.type("minecraft:c");
        assertEquals(List.of("Chicken", "Cow", "Creeper"), icons());
        for (int i = 0; i < 11; i++) client.pressBackspace();
        assertEquals(8, icons().size());
    }

    private static List<Integer> counts(MobEntry e) {
        return List.of(e.minCount, e.maxCount);
    }

    /** Clicks the n-th field with that message, clears it with Backspace and types the text. */
    private void retype(String message, int index, String text) {
        class_342 f = field(message, index);
        client.click(f.method_46426() + 1, f.method_46427() + 1);
        for (int i = f.method_1882().length(); i > 0; i--) client.pressBackspace();
        client.type(text);
    }

    private class_342 field(String message, int index) {
        return (class_342) widgets(message).get(index);
    }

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

    private void click(String message) {
        class_339 w = widgets(message).get(0);
        client.click(w.method_46426() + 1, w.method_46427() + 1);
    }

    /** Draws the screen (rows place their widgets when drawn), then finds the widgets. */
    private List<class_339> widgets(String message) {
        client.renderScreen(0, 0);
        List<class_339> out = new ArrayList<>();
        collect(client.getCurrentScreen().method_25396(), message, out);
        assertFalse(out.isEmpty(), message);
        return out;
    }

    private static void collect(List<? extends class_364> children, String message, List<class_339> out) {
        for (class_364 c : children) {
            if (c instanceof class_339 w && !w.field_22764) continue;
            if (c instanceof class_4069 p) collect(p.method_25396(), message, out);
            else if (c instanceof class_339 w && w.getMessage().getString().equals(message)) out.add(w);
        }
    }
}
