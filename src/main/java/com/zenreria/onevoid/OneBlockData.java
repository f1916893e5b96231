/*
 * Keeps one world's pedestal progress in that level's data storage, created fresh or read back
 * from NBT the first time get is called. Values per dimension live either in three separately
 * named fields (pedestal positions, block shares, charge, zero ticks, decay radius) or in
 * three-slot arrays and lists that slot() indexes. method_75 writes every field to a compound tag,
 * and load rebuilds an instance from such a tag, keeping defaults for some keys that are absent.
 * Callers read and change the public fields directly and go through the slot-based accessors for
 * the rest, with config kept separately on the overworld.
 */
package com.zenreria.onevoid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7225;

/**
 * Fortschritt pro Welt (SavedData): Podest-Positionen, Anteile, Ladung, Zerfall,
 * Age-Fortschritt, gelieferte Truhen, Wellen-Zähler und bereits gespawnte Spieler.
 *
 * Gespeichert in der DataStorage der jeweiligen Welt; die Konfiguration selbst liegt
 * in {@link OneBlockConfigData} auf der Overworld.
 */
public class OneBlockData extends class_18 {

    /**
     * Key under which get stores and finds the data; renaming it would make existing saves load as
     * a fresh, empty instance.
     */
    private static final String DATA_NAME = "onevoid_block_data";
    /**
     * Order matches slot(): index 0 overworld, 1 nether, 2 end. The names prefix the NBT keys, so
     * reordering them would swap saved progress between dimensions.
     */
    private static final String[] DIMS = {"overworld", "nether", "end"};

    // --- Podest-Positionen (null = noch nicht platziert) ---
    public class_2338 netherMagicPos = null;
    /**
     * There is no overworld position field; each position is written only when set, and loadPos
     * returns null when its key is absent.
     */
    public class_2338 endMagicPos    = null;

    // --- Anteile pro Block ---
    public Map<class_2248, Float> overworldShares = new LinkedHashMap<>();
    /**
     * load replaces these maps with whatever Age.loadBlockMap builds from the saved compounds.
     */
    public Map<class_2248, Float> netherShares    = new LinkedHashMap<>();
    public Map<class_2248, Float> endShares       = new LinkedHashMap<>();

    // --- Ladung (1.0 = voll) ---
    public float overworldCharge = 1.0f;
    /**
     * load overwrites a charge only when its key is present, so data saved without one starts at
     * full charge.
     */
    public float netherCharge    = 1.0f;
    public float endCharge       = 1.0f;

    // --- Zerfall ---
    public int overworldZeroTicks = 0;
    /**
     * load reads these without a presence check, so a missing key yields 0.
     */
    public int netherZeroTicks    = 0;
    public int endZeroTicks       = 0;
    /**
     * Unlike the zero ticks, load keeps DECAY_INIT_RADIUS when a radius key is missing.
     */
    public int overworldDecayRadius = OneBlockManager.DECAY_INIT_RADIUS;
    public int netherDecayRadius    = OneBlockManager.DECAY_INIT_RADIUS;
    public int endDecayRadius       = OneBlockManager.DECAY_INIT_RADIUS;

    // --- Age-Fortschritt, Truhen, Wellen (Index = Dimension) ---
    private final int[] ageIndex       = new int[3];
    /**
     * The arrays are final and sized 3; slot() only returns 0 to 2, so every index stays in range.
     * load fills these same arrays rather than replacing them.
     */
    private final int[] ageDrops       = new int[3];
    private final int[] oneOffCooldown = new int[3];
    /**
     * The outer lists are fixed at three entries, while the sets and maps inside stay mutable;
     * load adds saved entries into them. A chest id marked twice is stored once.
     */
    private final List<Set<String>> deliveredChests = List.of(new LinkedHashSet<>(), new LinkedHashSet<>(), new LinkedHashSet<>());
    /**
     * HashMap, so the order of the saved wave-count keys is not fixed.
     */
    private final List<Map<String, Integer>> waveCounts = List.of(new HashMap<>(), new HashMap<>(), new HashMap<>());

    /** UUIDs der Spieler, die schon in ihre Start-Dimension gebracht wurden. */
    public Set<String> spawnedPlayers = new LinkedHashSet<>();

    // -------------------------------------------------------------------------
    // Factory + Getter
    // -------------------------------------------------------------------------

    /** Gibt die Daten der Welt zurück, lädt/erstellt sie beim ersten Aufruf. */
    public static OneBlockData get(class_3218 level) {
        // Each level has its own storage, so the nether and end levels hold separate instances,
        // each with all three dimension slots.
        return level.method_17983().method_17924(factory(), DATA_NAME);
    }

    public static class_18.class_8645<OneBlockData> factory() {
        // The constructor supplies a new instance with defaults; load supplies one read from a
        // saved tag.
        return new class_18.class_8645<>(OneBlockData::new, OneBlockData::load, null);
    }

    /**
     * Compares keys by reference. Any key other than the nether or end key, including extra
     * dimensions, maps to slot 0 and shares the overworld's values.
     */
    private static int slot(class_5321<class_1937> dim) {
        if (dim == class_1937.field_25180) return 1;
        if (dim == class_1937.field_25181) return 2;
        return 0;
    }

    /**
     * Values are stored as given, with no range check.
     */
    public int ageIndex(class_5321<class_1937> dim)               { return ageIndex[slot(dim)]; }
    public void setAgeIndex(class_5321<class_1937> dim, int v)    { ageIndex[slot(dim)] = v; }
    public int ageDrops(class_5321<class_1937> dim)               { return ageDrops[slot(dim)]; }
    public void setAgeDrops(class_5321<class_1937> dim, int v)    { ageDrops[slot(dim)] = v; }
    public int oneOffCooldown(class_5321<class_1937> dim)            { return oneOffCooldown[slot(dim)]; }
    public void setOneOffCooldown(class_5321<class_1937> dim, int v) { oneOffCooldown[slot(dim)] = v; }

    /**
     * Ids are tracked per dimension, so the same id can be delivered in the nether and still be
     * undelivered in the end.
     */
    public boolean isChestDelivered(class_5321<class_1937> dim, String id) {
        return deliveredChests.get(slot(dim)).contains(id);
    }

    public void markChestDelivered(class_5321<class_1937> dim, String id) {
        deliveredChests.get(slot(dim)).add(id);
    }

    /**
     * Returns the live map, so counts that callers change are the ones written at the next save.
     */
    public Map<String, Integer> waveCounts(class_5321<class_1937> dim) {
        return waveCounts.get(slot(dim));
    }

    // -------------------------------------------------------------------------
    // NBT Persistenz
    // -------------------------------------------------------------------------

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 provider) {
        // Unset positions leave no key at all, which load turns back into null.
        if (netherMagicPos != null) tag.method_10566("nether_magic_pos", savePos(netherMagicPos));
        if (endMagicPos != null)    tag.method_10566("end_magic_pos",    savePos(endMagicPos));

        tag.method_10566("overworld_shares", Age.saveBlockMap(overworldShares));
        tag.method_10566("nether_shares",    Age.saveBlockMap(netherShares));
        tag.method_10566("end_shares",       Age.saveBlockMap(endShares));

        // Charges are written unconditionally, so a saved world always restores its charge
        // exactly.
        tag.method_10548("overworld_charge", overworldCharge);
        tag.method_10548("nether_charge",    netherCharge);
        tag.method_10548("end_charge",       endCharge);

        tag.method_10569("overworld_zero_ticks", overworldZeroTicks);
        tag.method_10569("nether_zero_ticks",    netherZeroTicks);
        tag.method_10569("end_zero_ticks",       endZeroTicks);
        tag.method_10569("overworld_decay_radius", overworldDecayRadius);
        tag.method_10569("nether_decay_radius",    netherDecayRadius);
        tag.method_10569("end_decay_radius",       endDecayRadius);

        // For i = 1 this writes keys such as "nether_age_index" and "nether_wave_counts".
        for (int i = 0; i < DIMS.length; i++) {
            tag.method_10569(DIMS[i] + "_age_index", ageIndex[i]);
            tag.method_10569(DIMS[i] + "_age_drops", ageDrops[i]);
            tag.method_10569(DIMS[i] + "_oneoff_cooldown", oneOffCooldown[i]);
            tag.method_10566(DIMS[i] + "_delivered_chests", saveStrings(deliveredChests.get(i)));
            // Each wave id becomes a key in a nested compound, holding that wave's counter.
            class_2487 counts = new class_2487();
            for (var e : waveCounts.get(i).entrySet()) counts.method_10569(e.getKey(), e.getValue());
            tag.method_10566(DIMS[i] + "_wave_counts", counts);
        }

        tag.method_10566("spawned_players", saveStrings(spawnedPlayers));
        return tag;
    }

    /** Lädt aus NBT; fehlende Schlüssel behalten ihre Standardwerte. */
    public static OneBlockData load(class_2487 tag, class_7225.class_7874 provider) {
        // Starting from a new instance means any field load does not touch keeps its declared
        // default.
        OneBlockData d = new OneBlockData();

        d.netherMagicPos = loadPos(tag, "nether_magic_pos");
        d.endMagicPos    = loadPos(tag, "end_magic_pos");

        // A missing shares key reads as an empty compound, giving an empty map.
        d.overworldShares = Age.loadBlockMap(tag.method_10562("overworld_shares"));
        d.netherShares    = Age.loadBlockMap(tag.method_10562("nether_shares"));
        d.endShares       = Age.loadBlockMap(tag.method_10562("end_shares"));

        if (tag.method_10545("overworld_charge")) d.overworldCharge = tag.method_10583("overworld_charge");
        if (tag.method_10545("nether_charge"))    d.netherCharge    = tag.method_10583("nether_charge");
        if (tag.method_10545("end_charge"))       d.endCharge       = tag.method_10583("end_charge");

        d.overworldZeroTicks = tag.method_10550("overworld_zero_ticks");
        d.netherZeroTicks    = tag.method_10550("nether_zero_ticks");
        d.endZeroTicks       = tag.method_10550("end_zero_ticks");
        if (tag.method_10545("overworld_decay_radius")) d.overworldDecayRadius = tag.method_10550("overworld_decay_radius");
        if (tag.method_10545("nether_decay_radius"))    d.netherDecayRadius    = tag.method_10550("nether_decay_radius");
        if (tag.method_10545("end_decay_radius"))       d.endDecayRadius       = tag.method_10550("end_decay_radius");

        for (int i = 0; i < DIMS.length; i++) {
            d.ageIndex[i] = tag.method_10550(DIMS[i] + "_age_index");
            d.ageDrops[i] = tag.method_10550(DIMS[i] + "_age_drops");
            d.oneOffCooldown[i] = tag.method_10550(DIMS[i] + "_oneoff_cooldown");
            // 8 is the NBT string tag type; a missing or differently typed list reads as empty,
            // leaving the set empty.
            d.deliveredChests.get(i).addAll(loadStrings(tag.method_10554(DIMS[i] + "_delivered_chests", 8)));
            class_2487 counts = tag.method_10562(DIMS[i] + "_wave_counts");
            // Every key in the nested compound is restored as a wave id with its int count.
            for (String key : counts.method_10541()) d.waveCounts.get(i).put(key, counts.method_10550(key));
        }

        d.spawnedPlayers.addAll(loadStrings(tag.method_10554("spawned_players", 8)));
        return d;
    }

    // -------------------------------------------------------------------------
    // Private Helfer
    // -------------------------------------------------------------------------

    private static class_2487 savePos(class_2338 pos) {
        class_2487 t = new class_2487();
        t.method_10569("x", pos.method_10263());
        t.method_10569("y", pos.method_10264());
        t.method_10569("z", pos.method_10260());
        return t;
    }

    private static class_2338 loadPos(class_2487 tag, String key) {
        // Only a compound entry (NBT type 10) counts; anything else reads as "not placed yet".
        if (!tag.method_10573(key, 10)) return null;
        class_2487 t = tag.method_10562(key);
        return new class_2338(t.method_10550("x"), t.method_10550("y"), t.method_10550("z"));
    }

    private static class_2499 saveStrings(Set<String> values) {
        class_2499 list = new class_2499();
        // Keeps the set's iteration order, which for these LinkedHashSets is insertion order.
        for (String s : values) list.add(class_2519.method_23256(s));
        return list;
    }

    private static List<String> loadStrings(class_2499 list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) out.add(list.method_10608(i));
        return out;
    }
}
