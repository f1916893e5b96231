/*
 * Tests the Presets screen: saving the current OneBlockConfig as JSON files, loading one back,
 * deleting it, opening the folder, and how names map to file names. setUp points the host.gameDir
 * property at a JUnit temp directory and tearDown restores it, so preset files land only there.
 * Both hooks also close the screen and reset config to defaults. Tests act through clicks and
 * typing, then check the files on disk, the stored "name" member and the screen texts.
 */
package com.zenreria.onevoid.client;

import com.zenreria.onevoid.ConfigDefaults;
import static org.junit.jupiter.api.Assertions.*;
import static com.zenreria.onevoid.client.Screens.*;

import com.google.gson.JsonParser;
import com.zenreria.onevoid.Age;
import com.zenreria.onevoid.ChestTable;
import com.zenreria.onevoid.LootEntry;
import com.zenreria.onevoid.MobEntry;
import com.zenreria.onevoid.MobWave;
import com.zenreria.onevoid.OneBlockConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_1299;
import net.minecraft.class_156;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_525;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 5: the Presets screen, opened with "Presets" on the config screen. */
class PresetScreenTest {
    private final class_310 client = class_310.method_1551();
    @TempDir
    Path gameDir;
    /**
     * The host.gameDir value from before the test, or null if it was unset.
     */
    private String oldGameDir;

    @BeforeAll
    static void loadMod() {
        host.ModLoader.initializeClient();
    }

    @BeforeEach
    void setUp() {
        oldGameDir = System.getProperty("host.gameDir");
        // The property is swapped before any screen opens, so the presets folder resolves under
        // gameDir.
        System.setProperty("host.gameDir", gameDir.toString());
        client.method_1507(null);
        client.resizeWindow(640, 360);
        restoreConfig();
    }

    @AfterEach
    void tearDown() {
        client.method_1507(null);
        // A null old value is cleared rather than set back, because System.setProperty throws on a
        // null value.
        if (oldGameDir == null) System.clearProperty("host.gameDir");
        else System.setProperty("host.gameDir", oldGameDir);
        restoreConfig();
    }

    private static void restoreConfig() {
        ConfigDefaults.restore();
    }

    @Test
    void saveLoadAndDeleteAPreset() throws IOException {
        // One age with a fractional weight, a chest entry and a nether wave, so the load check can
        // tell stored values from defaults.
        Age age = new Age("Only", 7).block(class_2246.field_10540, 2.5f);
        age.addChestTable("Loot").loot.add(new LootEntry(class_1802.field_8647, 1f, 2, 3));
        // The age list is emptied first, so the saved config holds this age alone.
        OneBlockConfig.OVERWORLD_AGES.clear();
        OneBlockConfig.OVERWORLD_AGES.add(age);
        MobWave wave = new MobWave("Raid");
        wave.everyN = true;
        wave.everyNBreaks = 9;
        wave.mobs.add(new MobEntry(class_1299.ZOMBIE, 2f, 1, 4));
        OneBlockConfig.NETHER_WAVES.add(wave);
        OneBlockConfig.grindMode = true;
        OneBlockConfig.agesOff = true;
        OneBlockConfig.startDimension = 2;
        // All seven values are exact in binary, so assertArrayEquals without a delta still holds
        // after saving and loading.
        float[] tunables = {0.25f, 2.5f, 0.5f, 0.125f, 3f, 5f, 0.5f};
        setTunables(tunables);
        openPresets();

        // Save with an empty name field shows a prompt and writes no file.
        click(client, "Save");
        assertTrue(texts(client).contains("Enter a name first"));
        assertEquals(List.of(), files());
        // "My Preset" is stored as my_preset.json: lower case, with the space turned into an
        // underscore. The JSON keeps the name as typed.
        save("My Preset");
        assertEquals(List.of("my_preset.json"), files());
        assertEquals("My Preset", storedName("my_preset.json"));
        List<String> texts = texts(client);
        assertTrue(texts.contains("Saved \"My Preset\"") && texts.contains("My Preset"), texts.toString());
        // Saving again under the same name rewrites the file and reports an update instead of
        // adding a second file.
        click(client, "Save");
        assertTrue(texts(client).contains("Updated \"My Preset\""));
        assertEquals(List.of("my_preset.json"), files());

        // Config is reset to defaults first, so the load has to bring back every value set above.
        restoreConfig();
        click(client, "Load");
        assertInstanceOf(OneVoidConfigScreen.class, client.getCurrentScreen());
        Age loaded = OneBlockConfig.OVERWORLD_AGES.get(0);
        assertEquals(1, OneBlockConfig.OVERWORLD_AGES.size());
        assertEquals(List.of("Only", 7), List.of(loaded.name, loaded.dropsToAdvance));
        assertEquals(Map.of(class_2246.field_10540, 2.5f), loaded.blockWeights);
        ChestTable chest = loaded.chestTables.get(0);
        LootEntry loot = chest.loot.get(0);
        assertEquals(List.of("Loot", class_1802.field_8647, 2, 3), List.of(chest.name, loot.item, loot.minCount, loot.maxCount));
        MobWave raid = OneBlockConfig.NETHER_WAVES.get(0);
        MobEntry mob = raid.mobs.get(0);
        assertEquals(List.of("Raid", true, 9, class_1299.ZOMBIE, 1, 4),
                List.of(raid.name, raid.everyN, raid.everyNBreaks, mob.type, mob.minCount, mob.maxCount));
        assertEquals(List.of(true, true, 2), List.of(OneBlockConfig.grindMode, OneBlockConfig.agesOff, OneBlockConfig.startDimension));
        assertArrayEquals(tunables, tunables());

        // Back in the presets list, X deletes the only preset's file and its row, and the status
        // line names it.
        click(client, "Presets");
        click(client, "X");
        assertEquals(List.of(), files());
        texts = texts(client);
        assertTrue(texts.contains("Deleted \"My Preset\"") && !texts.contains("My Preset"), texts.toString());
    }

    @Test
    void openFolderCreatesItAndHandsItsUriToTheHost() {
        openPresets();
        // The presets folder does not exist until it is asked for.
        assertFalse(Files.exists(presets()));
        click(client, "Open Folder");
        assertTrue(Files.isDirectory(presets()));
        // opened records the URIs handed to the host. The last one must be the presets folder.
        List<java.net.URI> opened = class_156.class_158.INSTANCE.opened;
        assertEquals(presets().toUri(), opened.get(opened.size() - 1));
    }

    @Test
    void namesMatchTrimmedIgnoringCaseAndFilesGetSafeUniqueNames() throws IOException {
        openPresets();
        save("Hard");
        // " HARD " trims to a name that matches "Hard" ignoring case. It updates hard.json and
        // stores the new spelling, HARD.
        save(" HARD ");
        assertTrue(texts(client).contains("Updated \"HARD\""));
        // "My Preset #2!" becomes my_preset_2.json, with the run " #" turned into one underscore
        // and the trailing "!" dropped. "A!" becomes a.json. "a?" also reduces to "a" but is a
        // different name, so it gets a-1.json. "!!!" has nothing left and becomes preset.json. "
        // " trims to empty and is refused.
        for (String name : List.of("My Preset #2!", "A!", "a?", "!!!", "   ")) save(name);
        assertTrue(texts(client).contains("Enter a name first"));
        assertEquals(List.of("a-1.json", "a.json", "hard.json", "my_preset_2.json", "preset.json"), files());
        assertEquals("HARD", storedName("hard.json"));
        // Keeps only the exact row texts, leaving out status lines such as the "Updated" message.
        List<String> rows = texts(client).stream()
                .filter(t -> List.of("!!!", "A!", "a?", "HARD", "My Preset #2!").contains(t)).toList();
        // Rows are sorted ignoring case. In plain character order "a?" would come after "My Preset
        // #2!".
        assertEquals(List.of("!!!", "A!", "a?", "HARD", "My Preset #2!"), rows);
    }

    private void save(String name) {
        // Replaces the contents of the first "preset name" field before clicking Save.
        retype(client, "preset name", 0, name);
        click(client, "Save");
    }

    private static void setTunables(float[] v) {
        // Index order must match tunables() below, so assertArrayEquals compares each value with
        // itself.
        OneBlockConfig.nothingLock = v[0];
        OneBlockConfig.dropPenalty = v[1];
        OneBlockConfig.chargeDrainPerBreak = v[2];
        OneBlockConfig.chargeRecoverNearPerSec = v[3];
        OneBlockConfig.chargeRecoverAwayMul = v[4];
        OneBlockConfig.chargeNearRadius = v[5];
        OneBlockConfig.chargeMaxFatigueNothing = v[6];
    }

    private static float[] tunables() {
        return new float[] {OneBlockConfig.nothingLock, OneBlockConfig.dropPenalty, OneBlockConfig.chargeDrainPerBreak,
                OneBlockConfig.chargeRecoverNearPerSec, OneBlockConfig.chargeRecoverAwayMul,
                OneBlockConfig.chargeNearRadius, OneBlockConfig.chargeMaxFatigueNothing};
    }

    private void openPresets() {
        client.method_1507(new OneVoidConfigScreen(new class_525()));
        click(client, "Presets");
        assertInstanceOf(PresetScreen.class, client.getCurrentScreen());
        assertEquals(1, backgrounds(client));
    }

    private String storedName(String file) throws IOException {
        // Reads the "name" member of the stored JSON, which keeps the spelling last saved rather
        // than the file name.
        return JsonParser.parseString(Files.readString(presets().resolve(file))).getAsJsonObject().get("name").getAsString();
    }

    private Path presets() {
        return gameDir.resolve("config").resolve("onevoid").resolve("presets");
    }

    private List<String> files() throws IOException {
        // A missing folder counts as no files, because Files.list would throw on it.
        if (!Files.isDirectory(presets())) return List.of();
        // try-with-resources closes the directory stream. Names are sorted so comparisons are
        // stable.
        try (Stream<Path> s = Files.list(presets())) {
            return s.map(p -> p.getFileName().toString()).sorted().toList();
        }
    }
}
