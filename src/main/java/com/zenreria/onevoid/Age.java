/*
 * Holds one age's settings: a name, the drop count needed to advance, weighted blocks, a set of
 * self-drop blocks and an ordered list of chest tables. Builders and setters edit these in place.
 * copy() and copyList() make deep copies, with chest tables copied too. save() and load() turn an
 * age into a tag and back. When a tag has no chest_tables list, load() folds the older
 * single-chest keys into one ChestTable. The static list helpers apply the same save, load and
 * copy steps to whole lists of ages.
 */
package com.zenreria.onevoid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class Age {

    /**
     * A missing "name" key on load keeps this default.
     */
    public String name = "Age";
    public int dropsToAdvance = 50;

    /**
     * Insertion order is kept in memory and when written out; weights set through block() are
     * already clamped by LootEntry.clampWeight.
     */
    public final LinkedHashMap<class_2248, Float> blockWeights = new LinkedHashMap<>();

    public final LinkedHashSet<class_2248> selfDropBlocks = new LinkedHashSet<>();

    /** Stable list order. */
    public final ArrayList<ChestTable> chestTables = new ArrayList<>();

    public Age() {
    }

    public Age(String name, int dropsToAdvance) {
        this.name = name;
        // Negative counts become zero, e.g. -5 is stored as 0; load applies the same floor.
        this.dropsToAdvance = Math.max(0, dropsToAdvance);
    }

    public Age copy() {
        Age a = new Age(name, dropsToAdvance);
        // The map and set are new, but they hold the same block and Float objects; only chest
        // tables are deep-copied, and their ids are kept.
        a.blockWeights.putAll(blockWeights);
        a.selfDropBlocks.addAll(selfDropBlocks);
        for (ChestTable t : chestTables) a.chestTables.add(t.copy());
        return a;
    }

    public Age block(class_2248 block, float weight) {
        // Out-of-range weights are clamped, e.g. 0 becomes 0.001 and NaN becomes 1; re-adding a
        // block replaces its weight but keeps its original map position.
        blockWeights.put(block, LootEntry.clampWeight(weight));
        return this;
    }

    public Age block(class_2248 block, int weight) {
        return block(block, (float) weight);
    }

    public boolean isSelfDrop(class_2248 block) {
        return selfDropBlocks.contains(block);
    }

    public void setSelfDrop(class_2248 block, boolean selfDrop) {
        if (selfDrop) selfDropBlocks.add(block);
        else selfDropBlocks.remove(block);
    }

    // --- Chest tables ---

    public ChestTable findChest(String id) {
        // A null id matches nothing, and with duplicate ids the earliest table in list order wins.
        if (id == null) return null;
        for (ChestTable t : chestTables) {
            if (id.equals(t.id)) return t;
        }
        return null;
    }

    public ChestTable addChestTable(String name) {
        // The new table gets a fresh random id, and a null or blank name becomes "Chest".
        ChestTable t = new ChestTable(name);
        chestTables.add(t);
        return t;
    }

    public boolean removeChestTable(String id) {
        // Removes every table with that id and returns true if any was removed; a null id removes
        // nothing.
        return chestTables.removeIf(t -> id != null && id.equals(t.id));
    }

    /** True when any chest table in this age has valid loot. */
    public boolean hasAnyChestLoot() {
        // An empty list, or tables holding only invalid entries, gives false.
        for (ChestTable t : chestTables) if (t.hasLoot()) return true;
        return false;
    }

    // --- NBT ---

    public class_2487 save() {
        class_2487 tag = new class_2487();
        // A null name is written as "Age", so load always finds a string here.
        tag.method_10582("name", name == null ? "Age" : name);
        tag.method_10569("drops_to_advance", dropsToAdvance);

        tag.method_10566("blocks", saveBlockMap(blockWeights));

        tag.method_10566("blocks_self_drop", saveBlockList(selfDropBlocks));

        class_2499 chests = new class_2499();
        // List order is kept, so reloading restores the same table order.
        for (ChestTable t : chestTables) chests.add(t.save());
        tag.method_10566("chest_tables", chests);

        return tag;
    }

    public static Age load(class_2487 tag) {
        Age a = new Age();
        // Absent keys leave the no-arg defaults in place, e.g. 50 drops to advance.
        if (tag.method_10545("name")) a.name = tag.method_10558("name");
        if (tag.method_10545("drops_to_advance")) a.dropsToAdvance = Math.max(0, tag.method_10550("drops_to_advance"));

        if (tag.method_10545("blocks")) {
            a.blockWeights.putAll(loadBlockMap(tag.method_10562("blocks")));
        }

        // The self-drop list is read only when stored with the type code checked here; otherwise
        // the set stays empty.
        if (tag.method_10573("blocks_self_drop", 9)) {
            loadBlockList(tag.method_10554("blocks_self_drop", 8), a.selfDropBlocks);
        }

        // The presence of chest_tables picks the format, so a present but empty list skips
        // migration and yields no tables.
        if (tag.method_10573("chest_tables", 9)) {
            class_2499 list = tag.method_10554("chest_tables", 10);
            for (int i = 0; i < list.size(); i++) a.chestTables.add(ChestTable.load(list.method_10602(i)));
        } else {
            // Pre-multi-chest save format
            migrateLegacyChest(tag, a);
        }
        return a;
    }

    private static void migrateLegacyChest(class_2487 tag, Age a) {
        // An explicit chest_one_off flag wins; otherwise any chest_chance above zero marks the
        // chest as one-off.
        boolean oneOff = false;
        if (tag.method_10545("chest_one_off")) {
            oneOff = tag.method_10577("chest_one_off");
        } else if (tag.method_10545("chest_chance")) {
            oneOff = tag.method_10583("chest_chance") > 0;
        }
        // Rolls default to 3 when absent and are never below 1, e.g. a stored 0 becomes 1.
        int rolls = tag.method_10545("chest_rolls") ? Math.max(1, tag.method_10550("chest_rolls")) : 3;
        ArrayList<LootEntry> loot = new ArrayList<>();
        if (tag.method_10573("loot", 9)) {
            class_2499 list = tag.method_10554("loot", 10);
            for (int i = 0; i < list.size(); i++) {
                LootEntry e = LootEntry.load(list.method_10602(i));
                // Entries whose item did not resolve are dropped here.
                if (e.isValid()) loot.add(e);
            }
        }
        float poolWeight = 0f;
        // The old block-list weight for class_2246.field_10034 becomes the table's pool weight and
        // is taken out of the block map, e.g. a weight of 4 gives a pool weight of 4.
        if (a.blockWeights.containsKey(class_2246.field_10034)) {
            poolWeight = Math.max(0f, a.blockWeights.get(class_2246.field_10034));
            a.blockWeights.remove(class_2246.field_10034);
        } else if (!loot.isEmpty() || oneOff) {
            // No chest in the block list, but there is loot or a one-off chest
            poolWeight = 1f;
        }
        // A table is created only if something carries over; a stored field_10034 weight of 0 with
        // no loot and no one-off flag removes the block but creates no table.
        if (!loot.isEmpty() || oneOff || poolWeight > 0f) {
            // The migrated table gets a fresh id and keeps the default spawn chance.
            ChestTable t = new ChestTable("Chest");
            t.oneOff = oneOff;
            t.rolls = rolls;
            t.poolWeight = poolWeight;
            t.loot.addAll(loot);
            a.chestTables.add(t);
        }
    }

    // --- Lists ---
    public static class_2499 saveList(List<Age> ages) {
        class_2499 list = new class_2499();
        for (Age a : ages) list.add(a.save());
        return list;
    }

    public static ArrayList<Age> loadList(class_2499 list) {
        ArrayList<Age> ages = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) ages.add(load(list.method_10602(i)));
        return ages;
    }

    public static ArrayList<Age> copyList(List<Age> src) {
        // Each age goes through copy(), so list entries share no mutable state with the source.
        ArrayList<Age> out = new ArrayList<>(src.size());
        for (Age a : src) out.add(a.copy());
        return out;
    }

    static class_2487 saveBlockMap(Map<class_2248, Float> map) {
        class_2487 tag = new class_2487();
        for (var e : map.entrySet()) {
            class_2960 key = class_7923.field_41175.method_10221(e.getKey());
            // Blocks without a key are skipped, and negative weights are written as 0.
            if (key != null) tag.method_10548(key.toString(), Math.max(0f, e.getValue()));
        }
        return tag;
    }

    private static class_2499 saveBlockList(LinkedHashSet<class_2248> blocks) {
        class_2499 list = new class_2499();
        for (class_2248 b : blocks) {
            class_2960 key = class_7923.field_41175.method_10221(b);
            if (key != null) list.add(class_2519.method_23256(key.toString()));
        }
        return list;
    }

    private static void loadBlockList(class_2499 list, LinkedHashSet<class_2248> out) {
        for (int i = 0; i < list.size(); i++) {
            // Unparsable ids are skipped instead of failing the whole load.
            class_2960 rl = class_2960.method_12829(list.method_10608(i));
            if (rl == null) continue;
            class_2248 block = class_7923.field_41175.method_10223(rl);
            // Unresolved blocks and class_2246.field_10124 are left out; duplicate ids collapse in
            // the set.
            if (block != null && block != class_2246.field_10124) out.add(block);
        }
    }

    static LinkedHashMap<class_2248, Float> loadBlockMap(class_2487 tag) {
        LinkedHashMap<class_2248, Float> map = new LinkedHashMap<>();
        // Map order follows the tag's key iteration order, not necessarily the saved order.
        for (String key : tag.method_10541()) {
            class_2960 rl = class_2960.method_12829(key);
            if (rl == null) continue;
            class_2248 block = class_7923.field_41175.method_10223(rl);
            if (block == null || block == class_2246.field_10124) continue;
            float w;
            // A float read is tried first, and the int read serves as the fallback if it throws.
            // Loaded weights are only floored at 0, so a zero weight can appear here although
            // block() would raise it to 0.001.
            try {
                w = tag.method_10583(key);
            } catch (Exception ex) {
                w = tag.method_10550(key);
            }
            map.put(block, Math.max(0f, w));
        }
        return map;
    }
}
