/*
 * Represents a weighted item drop with an inclusive count range, plus weight helpers shared with
 * Age and MobEntry. The constructor normalizes every field. A null item becomes
 * class_1802.field_8162, which isValid() treats as no loot, the weight is clamped, and counts are
 * forced to at least 1 with max never below min. roll() turns an entry into a stack, and
 * save()/load() round-trip it through a tag holding id, weight, min and max.
 */
package com.zenreria.onevoid;

import java.util.Locale;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

/**
 * One item entry in a chest's loot pool. Has a relative weight and a random count range (min–max).
 */
public class LootEntry {

    /**
     * Bounds used by clampWeight for every weight set through constructors or Age.block.
     */
    public static final float MIN_WEIGHT = 0.001f;
    public static final float MAX_WEIGHT = 9999f;

    public class_1792 item;
    /** Relative weight. Higher = more likely. */
    public float weight;
    public int minCount;
    public int maxCount;

    public LootEntry(class_1792 item, float weight, int minCount, int maxCount) {
        this.item = item == null ? class_1802.field_8162 : item;
        this.weight = clampWeight(weight);
        this.minCount = Math.max(1, minCount);
        // For example, min 0 and max -3 give 1..1, and min 5 and max 2 give 5..5.
        this.maxCount = Math.max(this.minCount, maxCount);
    }

    public LootEntry copy() {
        return new LootEntry(item, weight, minCount, maxCount);
    }

    public static float clampWeight(float w) {
        // Non-finite input gives 1; otherwise the result is clamped, e.g. 20000 becomes 9999 and
        // -2 becomes 0.001.
        if (Float.isNaN(w) || Float.isInfinite(w)) return 1f;
        return Math.max(MIN_WEIGHT, Math.min(MAX_WEIGHT, w));
    }

    /** Short weight label for buttons/logs. */
    public static String formatWeight(float w) {
        // Values within 1e-4 of a whole number print as integers, e.g. 3.00005 gives "3".
        if (Math.abs(w - Math.rint(w)) < 1e-4f) return String.valueOf((int) Math.rint(w));
        String s = String.format(Locale.ROOT, "%.3f", w);
        // Trailing zeros are stripped, then a bare point; e.g. 1.5 gives "1.500", then "1.5", and
        // 2.9996 formats as "3.000" and ends as "3".
        while (s.contains(".") && (s.endsWith("0") || s.endsWith("."))) {
            s = s.substring(0, s.length() - 1);
            if (s.endsWith(".")) { s = s.substring(0, s.length() - 1); break; }
        }
        return s;
    }

    public class_1799 roll(class_5819 random) {
        // An invalid item yields class_1799.field_8037 instead of a stack.
        if (item == null || item == class_1802.field_8162) return class_1799.field_8037;
        // The bounds are reclamped here because the count fields are public and may change after
        // construction.
        int lo = Math.max(1, minCount);
        int hi = Math.max(lo, maxCount);
        // For example, 2..4 passes 3 to method_43048 and adds the result to 2.
        int count = (lo == hi) ? lo : lo + random.method_43048(hi - lo + 1);
        return new class_1799(item, count);
    }

    public class_2487 save() {
        class_2487 tag = new class_2487();
        class_2960 key = class_7923.field_41178.method_10221(item);
        // When the item has no key, no id is written, so load falls back to field_8162 and the
        // entry comes back invalid.
        if (key != null) tag.method_10582("id", key.toString());
        tag.method_10548("weight", weight);
        tag.method_10569("min", minCount);
        tag.method_10569("max", maxCount);
        return tag;
    }

    public static LootEntry load(class_2487 tag) {
        class_1792 item = class_1802.field_8162;
        if (tag.method_10545("id")) {
            class_2960 rl = class_2960.method_12829(tag.method_10558("id"));
            if (rl != null) {
                class_1792 resolved = class_7923.field_41178.method_10223(rl);
                if (resolved != null) item = resolved;
            }
        }
        float weight = 1f;
        if (tag.method_10545("weight")) {
            // Weight may be stored as a float/double or as an int
            if (tag.method_10573("weight", 5) || tag.method_10573("weight", 6)) {
                weight = tag.method_10583("weight");
            } else {
                // A missing weight stays 1, and the constructor clamps whatever was read.
                weight = tag.method_10550("weight");
            }
        }
        int min = tag.method_10545("min") ? tag.method_10550("min") : 1;
        // A missing max defaults to min, giving a fixed count.
        int max = tag.method_10545("max") ? tag.method_10550("max") : min;
        return new LootEntry(item, weight, min, max);
    }

    public boolean isValid() {
        return item != null && item != class_1802.field_8162;
    }
}
