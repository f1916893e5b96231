/*
 * Holds the One Block progression and tuning as static, process-wide state: three age lists and
 * three mob wave lists, one per dimension, plus flags and fatigue tuning floats. The age lists are
 * filled with built-in defaults when the class first loads, and resetDefaultAges restores them by
 * refilling the same list objects. The lookup helpers hand out those live lists, and flattenBlocks
 * merges any list of ages into one block-to-weight map.
 */
package com.zenreria.onevoid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2246;
import net.minecraft.class_2248;

/**
 * Runtime config for One Block progress.
 */
public class OneBlockConfig {

    /**
     * These lists are final, so their identity never changes; any caller that keeps a reference
     * sees every later change to their contents, including a reset.
     */
    public static final ArrayList<Age> OVERWORLD_AGES = new ArrayList<>();
    public static final ArrayList<Age> NETHER_AGES    = new ArrayList<>();
    public static final ArrayList<Age> END_AGES       = new ArrayList<>();

    /**
     * The wave lists get no defaults here: they start empty, and resetDefaultAges leaves them
     * untouched.
     */
    public static final ArrayList<MobWave> OVERWORLD_WAVES = new ArrayList<>();
    public static final ArrayList<MobWave> NETHER_WAVES    = new ArrayList<>();
    public static final ArrayList<MobWave> END_WAVES       = new ArrayList<>();

    /**
     * Maps a tab number to a wave list: 1 gives nether, 2 gives end, and any other value,
     * including negatives, falls back to overworld.
     */
    public static ArrayList<MobWave> wavesForTab(int dimTab) {
        if (dimTab == 1) return NETHER_WAVES;
        if (dimTab == 2) return END_WAVES;
        return OVERWORLD_WAVES;
    }

    /**
     * Each default here equals the initializer of the same-named field in OneBlockConfigData.
     */
    public static boolean grindMode     = false;
    public static boolean agesOff       = false;
    public static int startDimension  = 0;
    public static float nothingLock     = 0.7f;
    public static float dropPenalty     = 1.0f;
    public static float chargeDrainPerBreak = 0.005f;
    public static float chargeRecoverNearPerSec = 0.001f;
    public static float chargeRecoverAwayMul    = 8.0f;
    public static float chargeNearRadius        = 16.0f;
    public static float chargeMaxFatigueNothing = 0.99f;

    static {
        // Runs once at class initialization, so the age lists already hold the defaults on first
        // use.
        resetDefaultAges();
    }

    /** Restore default progression tables (in-memory). */
    public static void resetDefaultAges() {
        // Clearing first makes a reset replace the contents rather than append; without it, each
        // call would duplicate every age.
        OVERWORLD_AGES.clear(); NETHER_AGES.clear(); END_AGES.clear();
        OVERWORLD_AGES.addAll(defaultOverworldAges());
        NETHER_AGES.addAll(defaultNetherAges());
        END_AGES.addAll(defaultEndAges());
    }

    /**
     * These return the shared lists themselves, so edits made through the result change the global
     * config.
     */
    public static List<Age> agesForOverworld() { return OVERWORLD_AGES; }
    public static List<Age> agesForNether()    { return NETHER_AGES; }
    public static List<Age> agesForEnd()       { return END_AGES; }

    /** Flatten age list into one map, summing the weights of blocks that appear in several ages. */
    public static Map<class_2248, Float> flattenBlocks(List<Age> ages) {
        // The LinkedHashMap keeps blocks in first-seen order across the ages. With the default
        // overworld ages, one block listed with weights 3, 3 and 2 in the first three ages ends up
        // with 8.
        Map<class_2248, Float> m = new LinkedHashMap<>();
        for (Age age : ages) {
            for (Map.Entry<class_2248, Float> e : age.blockWeights.entrySet()) {
                m.merge(e.getKey(), e.getValue(), Float::sum);
            }
        }
        return m;
    }

    // --- Built-in default progression --------------------------------------

    private static ArrayList<Age> defaultOverworldAges() {
        ArrayList<Age> ages = new ArrayList<>();
        // The second constructor argument runs 40, 60, 80 and then 0 for the last age. Every
        // default list, in all three dimensions, ends with an age given 0.
        ages.add(new Age("Beginnings", 40)
                .block(class_2246.field_10566, 4).block(class_2246.field_10219, 2).block(class_2246.field_10340, 3)
                .block(class_2246.field_10445, 3).block(class_2246.field_10431, 3)
                .block(class_2246.field_10102, 2).block(class_2246.field_10255, 2).block(class_2246.field_10418, 1));
        ages.add(new Age("Stoneworks", 60)
                .block(class_2246.field_10340, 3).block(class_2246.field_10445, 3)
                .block(class_2246.field_10115, 2).block(class_2246.field_10508, 2).block(class_2246.field_10474, 2)
                .block(class_2246.field_10212, 3).block(class_2246.field_27120, 2).block(class_2246.field_10418, 2)
                .block(class_2246.field_10460, 1).block(class_2246.field_10431, 1));
        ages.add(new Age("Expansion", 80)
                .block(class_2246.field_10340, 2).block(class_2246.field_28888, 2).block(class_2246.field_10212, 2)
                .block(class_2246.field_10571, 2).block(class_2246.field_10080, 2)
                .block(class_2246.field_10090, 1).block(class_2246.field_10442, 1).block(class_2246.field_10431, 1)
                .block(class_2246.field_10037, 1).block(class_2246.field_10102, 1).block(class_2246.field_10255, 1));
        ages.add(new Age("The Deep", 0)
                .block(class_2246.field_28888, 3).block(class_2246.field_29027, 2)
                .block(class_2246.field_29026, 2).block(class_2246.field_29029, 1)
                .block(class_2246.field_29030, 2).block(class_2246.field_27159, 1)
                .block(class_2246.field_27114, 1).block(class_2246.field_27165, 2)
                .block(class_2246.field_10540, 1));
        return ages;
    }

    /**
     * Builds three nether ages, using the same weighted-block pattern as the overworld defaults.
     */
    private static ArrayList<Age> defaultNetherAges() {
        ArrayList<Age> ages = new ArrayList<>();
        ages.add(new Age("Arrival", 40)
                .block(class_2246.field_10515, 5).block(class_2246.field_23869, 2)
                .block(class_2246.field_10114, 2).block(class_2246.field_22090, 1).block(class_2246.field_22091, 2)
                .block(class_2246.field_10255, 1));
        ages.add(new Age("Nether Riches", 60)
                .block(class_2246.field_10515, 3).block(class_2246.field_10213, 3)
                .block(class_2246.field_23077, 3).block(class_2246.field_10171, 2)
                .block(class_2246.field_23869, 2).block(class_2246.field_22120, 1)
                .block(class_2246.field_22113, 1).block(class_2246.field_10092, 1));
        ages.add(new Age("Bastion Depths", 0)
                .block(class_2246.field_23869, 3).block(class_2246.field_23880, 1)
                .block(class_2246.field_23077, 2).block(class_2246.field_22109, 1)
                .block(class_2246.field_22091, 2).block(class_2246.field_22423, 1)
                .block(class_2246.field_22122, 1).block(class_2246.field_10266, 1));
        return ages;
    }

    /**
     * The end has only two default ages, and the last one again takes 0 as its second argument.
     */
    private static ArrayList<Age> defaultEndAges() {
        ArrayList<Age> ages = new ArrayList<>();
        ages.add(new Age("Outer Void", 50)
                .block(class_2246.field_10471, 6).block(class_2246.field_10540, 1).block(class_2246.field_10286, 1));
        ages.add(new Age("The Islands", 0)
                .block(class_2246.field_10471, 4).block(class_2246.field_10462, 2)
                .block(class_2246.field_10286, 2).block(class_2246.field_10505, 1).block(class_2246.field_10540, 1)
                .block(class_2246.field_10092, 1));
        return ages;
    }
}
