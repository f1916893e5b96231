/*
 * Stores a chest loot table: a string id, a display name, a one-off flag, rolls, pool weight,
 * spawn chance and a list of LootEntry. The no-arg constructor assigns a random UUID id. copy()
 * keeps that id, while copyAsNew() replaces it. save() writes only valid loot and clamps rolls,
 * pool weight and spawn chance. load() applies the same bounds, drops invalid entries and fills a
 * blank id or name.
 */
package com.zenreria.onevoid;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;

/**
 * A chest loot table. Appears in the age's chest pool with {@link #poolWeight}; an opened chest
 * gets {@link #rolls} independent rolls from {@link #loot}.
 */
public class ChestTable {

    public String id;
    public String name = "Chest";
    public boolean oneOff = false;
    /** Rolls per opened chest */
    public int rolls = 1;
    /** Weight of this table in the chest pool. */
    public float poolWeight = 1f;
    /** Chance (0.0–1.0) that this table is added to the pool on a break. */
    public float spawnChance = 0.05f;

    /**
     * May hold invalid entries in memory; save() and load() both drop them.
     */
    public final ArrayList<LootEntry> loot = new ArrayList<>();

    public ChestTable() {
        // Every construction draws a new id; copy() and load() overwrite it afterwards.
        this.id = UUID.randomUUID().toString();
    }

    public ChestTable(String name) {
        this();
        // A null or blank name such as "  " falls back to "Chest".
        this.name = (name == null || name.isBlank()) ? "Chest" : name;
    }

    public ChestTable copy() {
        ChestTable t = new ChestTable();
        // Keeping the id lets Age.findChest locate the copy under the same key.
        t.id = this.id;
        t.name = this.name;
        t.oneOff = this.oneOff;
        t.rolls = this.rolls;
        t.poolWeight = this.poolWeight;
        t.spawnChance = this.spawnChance;
        // Entries are rebuilt through LootEntry.copy, which reapplies the constructor's clamping.
        for (LootEntry e : loot) t.loot.add(e.copy());
        return t;
    }

    /** Same loot, new id. */
    public ChestTable copyAsNew() {
        ChestTable t = copy();
        t.id = UUID.randomUUID().toString();
        return t;
    }

    public boolean hasLoot() {
        for (LootEntry e : loot) if (e.isValid()) return true;
        return false;
    }

    public class_2487 save() {
        class_2487 tag = new class_2487();
        // A null id is replaced only in the tag, so the field stays null and each save writes a
        // different id.
        tag.method_10582("id", id == null ? UUID.randomUUID().toString() : id);
        tag.method_10582("name", name == null ? "Chest" : name);
        tag.method_10556("one_off", oneOff);
        // Bounds are applied on write, e.g. rolls 0 is saved as 1 and spawn chance 1.5 as 1.
        tag.method_10569("rolls", Math.max(1, rolls));
        tag.method_10548("pool_weight", Math.max(0f, poolWeight));
        tag.method_10548("spawn_chance", Math.max(0f, Math.min(1f, spawnChance)));
        class_2499 list = new class_2499();
        for (LootEntry e : loot) if (e.isValid()) list.add(e.save());
        tag.method_10566("loot", list);
        return tag;
    }

    public static ChestTable load(class_2487 tag) {
        ChestTable t = new ChestTable();
        if (tag.method_10545("id")) t.id = tag.method_10558("id");
        if (tag.method_10545("name")) t.name = tag.method_10558("name");
        if (tag.method_10545("one_off")) t.oneOff = tag.method_10577("one_off");
        if (tag.method_10545("rolls")) t.rolls = Math.max(1, tag.method_10550("rolls"));
        if (tag.method_10545("pool_weight")) {
            // A float read is tried first, and the int read is the fallback if it throws.
            try {
                t.poolWeight = Math.max(0f, tag.method_10583("pool_weight"));
            } catch (Exception ex) {
                t.poolWeight = Math.max(0f, tag.method_10550("pool_weight"));
            }
        }
        if (tag.method_10545("spawn_chance")) t.spawnChance = Math.max(0f, Math.min(1f, tag.method_10583("spawn_chance")));
        if (tag.method_10573("loot", 9)) {
            class_2499 list = tag.method_10554("loot", 10);
            for (int i = 0; i < list.size(); i++) {
                LootEntry e = LootEntry.load(list.method_10602(i));
                if (e.isValid()) t.loot.add(e);
            }
        }
        // Covers ids and names stored as empty strings as well as missing ones.
        if (t.id == null || t.id.isBlank()) t.id = UUID.randomUUID().toString();
        if (t.name == null || t.name.isBlank()) t.name = "Chest";
        return t;
    }
}
