package com.zenreria.onevoid;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_5819;

/**
 * A named wave of mobs. Mob selection is weighted among {@link #mobs}; appearance is controlled by:
 * <ul>
 *   <li>{@link #everyN} = false (random) — given {@link #chance}, roll after {@link #startAfterBreaks}.</li>
 *   <li>{@link #everyN} = true (periodic) — spawn every {@link #everyNBreaks} breaks after {@link #startAfterBreaks}.</li>
 * </ul>
 */
public class MobWave {

    public String id;
    public String name = "Wave";

    /** false = chance-based; true = every N breaks */
    public boolean everyN = false;
    /** Used when {@link #everyN} = false. 0.0–1.0 per roll. */
    public float chance = 0.1f;
    /** First eligible break. */
    public int startAfterBreaks = 30;
    /** Used when {@link #everyN} = true. */
    public int everyNBreaks = 20;

    /** Weighted mobs to draw from when this wave triggers. */
    public final ArrayList<MobEntry> mobs = new ArrayList<>();

    public MobWave() {
        this.id = UUID.randomUUID().toString();
    }

    public MobWave(String name) {
        this();
        this.name = (name == null || name.isBlank()) ? "Wave" : name;
    }

    public MobWave copy() {
        MobWave w = new MobWave();
        w.id = this.id;
        w.name = this.name;
        w.everyN = this.everyN;
        w.chance = this.chance;
        w.startAfterBreaks = this.startAfterBreaks;
        w.everyNBreaks = this.everyNBreaks;
        for (MobEntry e : mobs) w.mobs.add(e.copy());
        return w;
    }

    /** Same as {@link #copy()} but with a new id. */
    public MobWave copyAsNew() {
        MobWave w = copy();
        w.id = UUID.randomUUID().toString();
        return w;
    }

    public boolean hasMobs() {
        for (MobEntry m : mobs) if (m.isValid()) return true;
        return false;
    }

    /** Pick a mob entry by weight from {@link #mobs}. Returns null if no valid weighted entries. */
    public MobEntry rollMob(class_5819 random) {
        float total = 0f;
        // Only valid entries with positive weight share the total. Clamped weights are at least
        // 0.001, so a zero total means no valid mobs.
        for (MobEntry m : mobs) if (m.isValid() && m.weight > 0f) total += m.weight;
        if (total <= 0f) return null;

        // Cumulative pick: with weights 1 and 3, the total is 4, so a roll below 1 picks the first
        // and 1..4 picks the second.
        float roll = random.method_43057() * total;
        float acc = 0f;
        MobEntry last = null;
        for (MobEntry m : mobs) {
            if (!m.isValid() || m.weight <= 0f) continue;
            last = m;
            acc += m.weight;
            if (roll < acc) return m;
        }
        // Guards against float rounding leaving the roll at or above the final sum; it returns the
        // last eligible entry.
        return last;
    }

    public class_2487 save() {
        class_2487 tag = new class_2487();
        tag.method_10582("id", id == null ? UUID.randomUUID().toString() : id);
        tag.method_10582("name", name == null ? "Wave" : name);
        tag.method_10556("every_n", everyN);
        // Chance is saved as is without clamping, and load() reads it back the same way.
        tag.method_10548("chance", chance);
        tag.method_10569("start_after", Math.max(0, startAfterBreaks));
        // Periods are kept at least 1 both here and in load().
        tag.method_10569("every_n_breaks", Math.max(1, everyNBreaks));
        class_2499 list = new class_2499();
        for (MobEntry m : mobs) {
            if (m.isValid()) list.add(m.save());
        }
        tag.method_10566("mobs", list);
        return tag;
    }

    public static MobWave load(class_2487 tag) {
        MobWave w = new MobWave();
        if (tag.method_10545("id")) w.id = tag.method_10558("id");
        if (tag.method_10545("name")) w.name = tag.method_10558("name");
        if (tag.method_10545("every_n")) w.everyN = tag.method_10577("every_n");
        if (tag.method_10545("chance")) w.chance = tag.method_10583("chance");
        if (tag.method_10545("start_after")) w.startAfterBreaks = Math.max(0, tag.method_10550("start_after"));
        if (tag.method_10545("every_n_breaks")) w.everyNBreaks = Math.max(1, tag.method_10550("every_n_breaks"));
        if (tag.method_10573("mobs", 9)) {
            class_2499 list = tag.method_10554("mobs", 10);
            for (int i = 0; i < list.size(); i++) {
                MobEntry m = MobEntry.load(list.method_10602(i));
                if (m.isValid()) w.mobs.add(m);
            }
        }
        // A missing or blank id is regenerated, so every loaded wave has a usable id.
        if (w.id == null || w.id.isBlank()) w.id = UUID.randomUUID().toString();
        if (w.name == null || w.name.isBlank()) w.name = "Wave";
        return w;
    }

    public static ArrayList<MobWave> copyList(List<MobWave> src) {
        ArrayList<MobWave> out = new ArrayList<>(src.size());
        for (MobWave w : src) out.add(w.copy());
        return out;
    }
}
