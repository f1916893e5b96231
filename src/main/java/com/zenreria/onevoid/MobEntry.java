/*
 * Describes a weighted mob type with an inclusive spawn-count range. Like LootEntry, the
 * constructor clamps the weight through LootEntry.clampWeight and forces counts to at least 1 with
 * max never below min. Unlike LootEntry, a null type is kept as it is, and isValid() reports it as
 * invalid. rollCount() picks a count, and save()/load() round-trip the entry through a tag, where
 * an unknown id loads as a null type.
 */
package com.zenreria.onevoid;

import net.minecraft.class_1299;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

/**
 * One mob type in a wave. Has a weight and a random count range (min–max).
 */
public class MobEntry {

    /** Any entity type, including those without a spawn egg. */
    public class_1299<?> type;
    /** Relative weight when picking which mob to spawn within a wave. */
    public float weight;
    public int minCount;
    public int maxCount;

    public MobEntry(class_1299<?> type, float weight, int minCount, int maxCount) {
        this.type = type;
        this.weight = LootEntry.clampWeight(weight);
        this.minCount = Math.max(1, minCount);
        this.maxCount = Math.max(this.minCount, maxCount);
    }

    public MobEntry copy() {
        return new MobEntry(type, weight, minCount, maxCount);
    }

    public boolean isValid() {
        return type != null;
    }

    public int rollCount(class_5819 random) {
        // The bounds are reclamped because the fields are public; e.g. min 2 and max 5 give 2 plus
        // method_43048(4).
        int lo = Math.max(1, minCount);
        int hi = Math.max(lo, maxCount);
        return (lo == hi) ? lo : lo + random.method_43048(hi - lo + 1);
    }

    public class_2487 save() {
        class_2487 tag = new class_2487();
        // A null or unregistered type writes no id, so reloading gives an invalid entry.
        class_2960 key = type == null ? null : class_7923.field_41177.method_10221(type);
        if (key != null) tag.method_10582("id", key.toString());
        tag.method_10548("weight", weight);
        tag.method_10569("min", minCount);
        tag.method_10569("max", maxCount);
        return tag;
    }

    public static MobEntry load(class_2487 tag) {
        class_1299<?> type = null;
        if (tag.method_10545("id")) {
            class_2960 rl = class_2960.method_12829(tag.method_10558("id"));
            // An unknown id resolves to an empty Optional, which becomes a null type.
            if (rl != null) type = class_7923.field_41177.method_17966(rl).orElse(null);
        }
        // Unlike LootEntry.load, the weight is read only as a float.
        float weight = tag.method_10545("weight") ? tag.method_10583("weight") : 1f;
        int min = tag.method_10545("min") ? tag.method_10550("min") : 1;
        int max = tag.method_10545("max") ? tag.method_10550("max") : min;
        // The constructor clamps the values read, e.g. a stored min of -1 becomes 1.
        return new MobEntry(type, weight, min, max);
    }
}
