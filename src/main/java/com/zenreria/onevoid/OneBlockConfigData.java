/*
 * Persists the One Block settings in a level's saved-data storage under one fixed name, keeping
 * per-instance copies of the same fields that OneBlockConfig holds statically. get obtains or
 * creates the instance through factory, which uses the no-argument constructor for fresh data and
 * load for saved data. method_75 writes every list, flag and tuning value under fixed keys, and
 * load reads them back. It keeps field defaults for absent keys and turns an old per-dimension
 * block map into a single age. agesFor, wavesFor, ageAt and weightsForAge pick the list for a
 * dimension key and index into it.
 */
package com.zenreria.onevoid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

/**
 * Leichtgewichtige ServerState (SavedData) für Age-Konfigurationen und System-Flags.
 *
 * Gespeichert in der Overworld-DataStorage und persistiert zwischen Neustarts.
 * Enthält:
 *  - Age-Listen pro Dimension (blockWeights geben die Wahrscheinlichkeitsverteilung vor)
 *  - MobWave-Konfigurationen pro Dimension
 *  - System-Flags (grindMode, agesOff, startDimension)
 *  - Fatigue-Tuning-Werte
 */
public class OneBlockConfigData extends class_18 {

    /**
     * get looks the data up under this name, so changing it means previously saved data is no
     * longer found.
     */
    private static final String DATA_NAME = "onevoid_block_config";

    // --- Age Listen ---
    public ArrayList<Age> overworldAges = new ArrayList<>();
    /**
     * Each list starts empty. load replaces a list only when the tag holds a matching entry, so an
     * instance made by the constructor has no ages or waves until something fills it.
     */
    public ArrayList<Age> netherAges    = new ArrayList<>();
    public ArrayList<Age> endAges       = new ArrayList<>();

    // --- MobWave Listen ---
    public ArrayList<MobWave> overworldWaves = new ArrayList<>();
    public ArrayList<MobWave> netherWaves    = new ArrayList<>();
    public ArrayList<MobWave> endWaves       = new ArrayList<>();

    // --- System ---
    public boolean grindMode       = false;
    /**
     * When a key is missing on load, the flags read as false and startDimension keeps 0.
     */
    public boolean agesOff         = false;
    public int startDimension   = 0;

    // --- Fatigue Tuning ---
    public float nothingLock     = 0.7f;
    /**
     * These defaults equal the matching OneBlockConfig statics. Each one survives load unchanged
     * when its key is missing from the tag.
     */
    public float dropPenalty     = 1.0f;
    public float chargeDrainPerBreak        = 0.005f;
    public float chargeRecoverNearPerSec    = 0.001f;
    public float chargeRecoverAwayMul       = 8.0f;
    public float chargeNearRadius           = 16.0f;
    public float chargeMaxFatigueNothing    = 0.99f;

    /** true wenn die Daten aus NBT geladen wurden */
    public boolean fromDisk = false;

    // -------------------------------------------------------------------------
    // Factory + Getter
    // -------------------------------------------------------------------------

    /** Gibt den Datencache zurück, lädt/erstellt ihn beim ersten Aufruf. */
    public static OneBlockConfigData get(class_3218 overworld) {
        // Reads the storage of the level passed in, so all dimensions share one instance only if
        // callers always pass the overworld.
        return overworld.method_17983()
                .method_17924(factory(), DATA_NAME);
    }

    public static class_18.class_8645<OneBlockConfigData> factory() {
        // Fresh data gets the constructor's empty lists and default values, while existing saves
        // go through load. The third argument is passed as null.
        return new class_18.class_8645<>(
                OneBlockConfigData::new,
                OneBlockConfigData::load,
                null
        );
    }

    // -------------------------------------------------------------------------
    // Age Zugriff
    // -------------------------------------------------------------------------

    public List<Age> agesFor(class_5321<class_1937> dim) {
        // Keys are compared by identity against the two dimension keys; any other key, including
        // an unknown dimension, gets the overworld lists.
        if (dim == class_1937.field_25180) return netherAges;
        if (dim == class_1937.field_25181) return endAges;
        return overworldAges;
    }

    public List<MobWave> wavesFor(class_5321<class_1937> dim) {
        if (dim == class_1937.field_25180) return netherWaves;
        if (dim == class_1937.field_25181) return endWaves;
        return overworldWaves;
    }

    /** Gibt das Age am Index zurück, geklemmt auf gültigen Bereich; null wenn keine Ages existieren. */
    public Age ageAt(class_5321<class_1937> dim, int index) {
        // Out-of-range indexes are clamped rather than rejected: with four ages, index 7 returns
        // the last age and -2 returns the first.
        List<Age> ages = agesFor(dim);
        if (ages.isEmpty()) return null;
        int i = Math.max(0, Math.min(index, ages.size() - 1));
        return ages.get(i);
    }

    /**
     * Gibt die blockWeights eines Ages zurück (leere Map wenn kein Age existiert).
     * Die Map definiert die Wahrscheinlichkeitsverteilung für den One-Block-Spawn.
     */
    public Map<class_2248, Float> weightsForAge(class_5321<class_1937> dim, int ageIndex) {
        Age age = ageAt(dim, ageIndex);
        // The result is the age's own map, not a copy, so changes made through it alter the stored
        // age. The empty fallback is immutable.
        if (age == null) return Map.of();
        return age.blockWeights;
    }

    // -------------------------------------------------------------------------
    // NBT Persistenz
    // -------------------------------------------------------------------------

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 provider) {
        // Each key string here must match the one read in load. A renamed key makes older saves
        // fall back to the default for that value.
        tag.method_10566("overworld_ages", Age.saveList(overworldAges));
        tag.method_10566("nether_ages",    Age.saveList(netherAges));
        tag.method_10566("end_ages",       Age.saveList(endAges));

        tag.method_10566("overworld_waves", saveWaves(overworldWaves));
        tag.method_10566("nether_waves",    saveWaves(netherWaves));
        tag.method_10566("end_waves",       saveWaves(endWaves));

        tag.method_10556("grind_mode",   grindMode);
        tag.method_10556("ages_off",     agesOff);
        tag.method_10569("start_dimension",  startDimension);

        // Several keys are shorter than their field names, for example charge_drain for
        // chargeDrainPerBreak. load uses the same strings.
        tag.method_10548("nothing_lock",     nothingLock);
        tag.method_10548("drop_penalty",     dropPenalty);
        tag.method_10548("charge_drain",     chargeDrainPerBreak);
        tag.method_10548("charge_recover",   chargeRecoverNearPerSec);
        tag.method_10548("charge_away_mul",  chargeRecoverAwayMul);
        tag.method_10548("charge_radius",    chargeNearRadius);
        tag.method_10548("charge_max_nothing", chargeMaxFatigueNothing);

        return tag;
    }

    /**
     * Lädt aus NBT. Unterstützt altes blocks-Map-Format (Backwards-Compat)
     * durch automatische Erzeugung eines "Legacy"-Age für Overworld und Nether.
     */
    public static OneBlockConfigData load(class_2487 tag, class_7225.class_7874 provider) {
        // Starting from a new instance means any field not found in the tag keeps its initializer
        // value.
        OneBlockConfigData d = new OneBlockConfigData();

        // Neues List<Age>-Format (9 = Listen-Tag, 10 = Compound-Tag)
        if (tag.method_10573("overworld_ages", 9)) {
            // The list form takes precedence. The legacy compound is read only when no age list of
            // the expected type is present.
            d.overworldAges = Age.loadList(tag.method_10554("overworld_ages", 10));
        } else if (tag.method_10545("overworld")) {
            // Legacy blocks-Map → ein Age
            d.overworldAges = legacyAgesFromMap(loadMap(tag.method_10562("overworld")), "Legacy");
        }
        if (tag.method_10573("nether_ages", 9)) {
            d.netherAges = Age.loadList(tag.method_10554("nether_ages", 10));
        } else if (tag.method_10545("nether")) {
            d.netherAges = legacyAgesFromMap(loadMap(tag.method_10562("nether")), "Legacy Nether");
        }
        if (tag.method_10573("end_ages", 9)) {
            // Without an end_ages list, the end keeps the empty list from the initializer.
            d.endAges = Age.loadList(tag.method_10554("end_ages", 10));
        }
        // End hat keine Legacy-Variante

        d.overworldWaves = loadWaves(tag, "overworld_waves");
        d.netherWaves    = loadWaves(tag, "nether_waves");
        d.endWaves       = loadWaves(tag, "end_waves");

        // An absent flag reads as false because of the presence check before the boolean read.
        d.grindMode       = tag.method_10545("grind_mode") && tag.method_10577("grind_mode");
        d.agesOff         = tag.method_10545("ages_off") && tag.method_10577("ages_off");
        if (tag.method_10545("start_dimension")) d.startDimension = tag.method_10550("start_dimension");

        if (tag.method_10545("nothing_lock"))     d.nothingLock     = tag.method_10583("nothing_lock");
        if (tag.method_10545("drop_penalty"))     d.dropPenalty     = tag.method_10583("drop_penalty");
        if (tag.method_10545("charge_drain"))     d.chargeDrainPerBreak      = tag.method_10583("charge_drain");
        if (tag.method_10545("charge_recover"))   d.chargeRecoverNearPerSec  = tag.method_10583("charge_recover");
        if (tag.method_10545("charge_away_mul"))  d.chargeRecoverAwayMul     = tag.method_10583("charge_away_mul");
        if (tag.method_10545("charge_radius"))    d.chargeNearRadius         = tag.method_10583("charge_radius");
        if (tag.method_10545("charge_max_nothing")) d.chargeMaxFatigueNothing = tag.method_10583("charge_max_nothing");

        // Only this path sets fromDisk, so an instance built by the constructor for fresh data
        // reports false.
        d.fromDisk = true;
        return d;
    }

    // -------------------------------------------------------------------------
    // Private Helfer
    // -------------------------------------------------------------------------

    private static ArrayList<Age> legacyAgesFromMap(Map<class_2248, Float> map, String name) {
        // Wraps a whole legacy map into a single age with 0 as its second argument, the same value
        // the last default age in each dimension gets.
        ArrayList<Age> ages = new ArrayList<>();
        Age age = new Age(name, 0);
        age.blockWeights.putAll(map);
        ages.add(age);
        return ages;
    }

    /** Liest eine Map<Block, Float> aus einem NBT-Compound (Backwards-Compat für Legacy-Format). */
    private static Map<class_2248, Float> loadMap(class_2487 tag) {
        // Each key is parsed as an identifier, and keys that fail to parse are skipped.
        Map<class_2248, Float> map = new LinkedHashMap<>();
        for (String key : tag.method_10541()) {
            class_2960 rl = class_2960.method_12829(key);
            if (rl == null) continue;
            class_2248 b = class_7923.field_41175.method_10223(rl);
            // Entries that resolve to null, or to the one block constant excluded here, are
            // dropped instead of stored with a weight.
            if (b == null || b == class_2246.field_10124) continue;
            float w;
            // A float read is tried first. If it throws, the value is read as an int instead.
            try {
                w = tag.method_10583(key);
            } catch (Exception ex) {
                w = tag.method_10550(key);
            }
            // Negative weights are clamped to 0, so -2 is stored as 0. If a later key resolves to
            // the same block, it overwrites the earlier weight.
            map.put(b, Math.max(0f, w));
        }
        return map;
    }

    private static class_2499 saveWaves(List<MobWave> waves) {
        // Each wave is written by its own save method in list order, and loadWaves reads them back
        // index by index.
        class_2499 list = new class_2499();
        for (MobWave w : waves) list.add(w.save());
        return list;
    }

    private static ArrayList<MobWave> loadWaves(class_2487 tag, String key) {
        ArrayList<MobWave> out = new ArrayList<>();
        // A missing key, or a value that is not a list, yields an empty list rather than null.
        if (!tag.method_10573(key, 9)) return out;
        class_2499 list = tag.method_10554(key, 10);
        for (int i = 0; i < list.size(); i++) {
            // Elements are read as compounds, matching the element type requested from the list
            // above.
            out.add(MobWave.load(list.method_10602(i)));
        }
        return out;
    }
}
