/*
 * Builds and lays out the rows of the config screen's list for one age: a row per block weight,
 * then one per chest table, then one per mob wave. refresh clears the list and adds a fresh Entry
 * for each item. Each Entry picks its controls from its kind and sends every edit, toggle, delete
 * or editor request back to the OneVoidConfigScreen parent. Entry controls are created at 0,0 and
 * only get their positions when the row is drawn, so clicks depend on a row having been drawn
 * first. In grind mode, chest rows edit a pool weight instead of a spawn-chance percentage.
 */
package com.zenreria.onevoid.client;

import com.zenreria.onevoid.Age;
import com.zenreria.onevoid.ChestTable;
import com.zenreria.onevoid.LootEntry;
import com.zenreria.onevoid.MobWave;
import com.zenreria.onevoid.OneBlockConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_4286;
import net.minecraft.class_6379;
import net.minecraft.class_7919;

/** Scrollable list of block-weight rows, chest-table rows and mob-wave rows for the current age. */
public class BlockListWidget extends class_4265<BlockListWidget.Entry> {

    /**
     * Every row's callbacks report to this screen; the list itself never changes the config.
     */
    private final OneVoidConfigScreen parent;
    /**
     * Fits the two lines a row draws: the icon, name and X button from top+2, then the weight,
     * toggles and Edit from top+18.
     */
    public static final int ROW_H = 36;
    /**
     * Largest gap between two left-clicks on a chest or wave row's name area that still counts as
     * a double-click.
     */
    private static final long DOUBLE_CLICK_MS = 300L;

    public BlockListWidget(class_310 mc, int width, int height, int y, int itemHeight, OneVoidConfigScreen parent) {
        super(mc, width, height, y, itemHeight);
        this.parent = parent;
    }

    /** Rebuilds the rows: one per block weight, then one per chest table, then one per mob wave. */
    public void refresh(Age age, List<MobWave> waves) {
        // Clear the old rows first, or each refresh would add a second copy of every row.
        method_25339();
        // With a null age only the wave rows are built.
        if (age != null) {
            for (Map.Entry<class_2248, Float> entry : age.blockWeights.entrySet()) {
                // The row's order follows the map's iteration order; the self-drop flag is read
                // once here, so the checkbox shows this value until the next refresh.
                method_25321(new Entry(entry.getKey(), entry.getValue(), age.isSelfDrop(entry.getKey()), null, null, parent));
            }
            for (ChestTable table : age.chestTables) {
                // The pool weight is only the starting value in grind mode; otherwise Entry shows
                // spawnChance as a percentage instead.
                method_25321(new Entry(null, table.poolWeight, false, table, null, parent));
            }
        }
        if (waves != null) {
            for (MobWave wave : waves) {
                // Wave rows have no weight field, so the 0f is never shown.
                method_25321(new Entry(null, 0f, false, null, wave, parent));
            }
        }
    }

    @Override
    public int method_25322() {
        // The row width is the widget width minus 24, but never below 220: width 400 gives 376,
        // width 200 gives 220, wider than the widget.
        return Math.max(220, field_22758 - 24);
    }

    @Override
    protected int method_25329() {
        // Puts the scrollbar 6 pixels inside the widget's right edge.
        return method_46426() + field_22758 - 6;
    }

    /**
     * One list row; its kind is set by which of block, table or wave is non-null, and where a
     * check covers more than one kind, the wave is tested first.
     */
    public class Entry extends class_4265.class_4266<Entry> {
        private final class_2248 block;
        private final ChestTable table;
        private final MobWave wave;
        /**
         * Neither flag set means a block row.
         */
        private final boolean isChest;
        private final boolean isWave;
        /**
         * Null on wave rows; every use checks for null first.
         */
        private final class_342 weight;
        /** "One-off" toggle — only for chest rows. */
        private final class_4286 oneOffBox;
        /** "Self-drop" toggle — only for block rows. */
        private final class_4286 selfDropBox;
        private final class_4185 edit;
        private final class_4185 delete;
        private final class_1799 stack;
        /**
         * "Chance%" or "Weight"; drawn before the field, and its width sets where the field
         * starts.
         */
        private final String weightLabel;
        /** Right edge of the name area; on chest and wave rows a double-click left of
         *  this opens the matching editor. */
        private int nameZoneRight;
        /**
         * Time of the last unpaired click on the name area, or 0 after a double-click so that a
         * third click starts a new pair.
         */
        private long lastClickMs;

        Entry(class_2248 block, float initialWeight,
              boolean selfDrop, ChestTable table, MobWave wave, OneVoidConfigScreen parent) {
            this.block = block;
            this.table = table;
            this.wave = wave;
            this.isChest = table != null;
            this.isWave = wave != null;
            // Wave rows show the egg for the first mob, or MobEggs.eggFor(null) when the wave has
            // no mobs; chest rows show one fixed item; block rows show the block itself.
            this.stack = isWave ? MobEggs.eggFor(wave.mobs.isEmpty() ? null : wave.mobs.get(0).type)
                    : isChest ? new class_1799(class_1802.field_8106)
                    : new class_1799(block);

            // Read once when the row is built, so a change to grind mode only relabels chest rows
            // after the next refresh.
            final boolean grind = OneBlockConfig.grindMode;
            if (isWave) {
                this.weight = null;
                this.weightLabel = "";
                this.oneOffBox = null;
                this.selfDropBox = null;
                // Wave rows have only this Edit button and the X button.
                this.edit = class_4185.method_46430(class_2561.method_43470("Edit"),
                        b -> parent.openWaveEditor(wave.id)).method_46437(36, 18).method_46431();
            } else {
                // Only chest rows outside grind mode edit a percentage; block rows and grind-mode
                // chest rows edit a weight.
                final boolean chestChance = isChest && !grind;
                this.weightLabel = chestChance ? "Chance%" : "Weight";
                // A spawnChance of 0.25 starts the field at the formatted value of 25.
                float initial = chestChance ? table.spawnChance * 100f : initialWeight;
                this.weight = new class_342(class_310.method_1551().field_1772, 0, 0, 48, 16, class_2561.method_43470(weightLabel));
                this.weight.method_1852(LootEntry.formatWeight(initial));
                // Eight characters is the longest text the filter allows: four digits, a point and
                // three digits.
                this.weight.method_1880(8);
                // Up to four digits, an optional point and up to three decimals, with no sign, so
                // no negative value can be typed: "1234.567" passes, "12345" and "-1" are
                // rejected, and "" or "." pass.
                this.weight.method_1890(s -> s.matches("\\d{0,4}(\\.\\d{0,3})?"));
                this.weight.method_1888(true);
                // Each accepted keystroke is sent to the parent at once, not when the field loses
                // focus.
                this.weight.method_1863(s -> {
                    // Skip half-typed input, so the parent keeps the last number it received.
                    if (s.isEmpty() || s.equals(".")) return;
                    try {
                        float v = Float.parseFloat(s);
                        // Percentages go back as fractions: typing 25 sends 0.25 to
                        // updateChestChance.
                        if (isChest) {
                            if (grind) parent.updateChestPoolWeight(table.id, v);
                            else parent.updateChestChance(table.id, v / 100f);
                        } else {
                            parent.updateWeight(block, v);
                        }
                    } catch (NumberFormatException ignored) {}
                });
                if (isChest) {
                    // Starts from the table's oneOff flag and reports each toggle to the parent by
                    // table id.
                    this.oneOffBox = class_4286.method_54787(class_2561.method_43470("One-off"),
                                    class_310.method_1551().field_1772)
                            .method_54789(0, 0).method_54794(table.oneOff)
                            .method_54791((b, v) -> parent.setChestOneOff(table.id, v)).method_54788();
                    this.selfDropBox = null;
                    this.edit = class_4185.method_46430(class_2561.method_43470("Edit"),
                            b -> parent.openChestLootEditor(table.id)).method_46437(36, 18).method_46431();
                } else {
                    this.oneOffBox = null;
                    // Block rows get a Self-drop checkbox with a tooltip, and no Edit button.
                    this.selfDropBox = class_4286.method_54787(class_2561.method_43470("Self-drop"),
                                    class_310.method_1551().field_1772)
                            .method_54789(0, 0).method_54794(selfDrop)
                            .method_54793(class_7919.method_47407(class_2561.method_43470(
                                    "Drop this block itself instead of rolling its loot table — "
                                            + "use for blocks that break into nothing (e.g. luck blocks).")))
                            .method_54791((b, v) -> parent.setBlockSelfDrop(block, v)).method_54788();
                    this.edit = null;
                }
            }
            // Every row kind has an X button; it removes the wave, chest table or block that the
            // row was built for.
            this.delete = class_4185.method_46430(class_2561.method_43470("X"), b -> {
                if (isWave) parent.removeWave(wave.id);
                else if (isChest) parent.removeChestTable(table.id);
                else parent.removeBlock(block);
            }).method_46437(20, 18).method_46431();
        }

        @Override
        public List<? extends class_364> method_25396() {
            // Built fresh on each call from the controls this row kind has, with delete last;
            // click handling in method_25402 tries them in this order.
            List<class_364> l = new ArrayList<>();
            if (weight != null) l.add(weight);
            if (oneOffBox != null) l.add(oneOffBox);
            if (selfDropBox != null) l.add(selfDropBox);
            if (edit != null) l.add(edit);
            l.add(delete);
            return l;
        }

        @Override
        public List<? extends class_6379> method_37025() {
            // The same controls as method_25396, in the same order.
            List<class_6379> l = new ArrayList<>();
            if (weight != null) l.add(weight);
            if (oneOffBox != null) l.add(oneOffBox);
            if (selfDropBox != null) l.add(selfDropBox);
            if (edit != null) l.add(edit);
            l.add(delete);
            return l;
        }

        @Override
        public boolean method_25402(double mx, double my, int button) {
            // The controls get the click first, and the one that takes it becomes focused, so
            // later keys reach the weight field.
            for (class_364 child : method_25396()) {
                if (child.method_25402(mx, my, button)) {
                    method_25395(child);
                    return true;
                }
            }
            // Row area: double-click opens the wave editor, or the chest-loot editor.
            if ((isChest || isWave) && button == 0 && mx < nameZoneRight) {
                // The first click compares against lastClickMs = 0, so it only records the time;
                // clicks at 1000 ms and 1250 ms are 250 apart, within 300, and open the editor;
                // 1000 and 1400 only record the second click.
                long now = System.currentTimeMillis();
                if (now - lastClickMs <= DOUBLE_CLICK_MS) {
                    if (isWave) parent.openWaveEditor(wave.id);
                    else parent.openChestLootEditor(table.id);
                    lastClickMs = 0;
                } else {
                    lastClickMs = now;
                }
                // The name-area click is used even when it is only the first of a pair, so it does
                // not reach the list.
                return true;
            }
            // Block rows and clicks outside the name zone are not handled here.
            return false;
        }

        @Override
        public void method_25343(class_332 g, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            // The list hands over a new top and left each frame as it scrolls, so every control is
            // moved before it is drawn.
            class_327 font = class_310.method_1551().field_1772;
            int iconX = left + 4;
            int iconY = top + 2;
            g.method_51427(stack, iconX, iconY);

            // Delete sits at the right edge of the top line.
            int delX = left + width - 22;
            // 20 pixels wide with a 2-pixel margin on the right.
            delete.method_46421(delX);
            delete.method_46419(top + 2);
            delete.method_25394(g, mouseX, mouseY, partialTick);

            // Second line; the label text sits 4 pixels lower so it lines up with the
            // 16-pixel-high field.
            int y2 = top + 18;
            int labelY = y2 + 4;
            int x = left + 4;
            if (weight != null) {
                g.method_51433(font, weightLabel, x, labelY, 0xFFD0D0D0, false);
                // Step past the label, the width of one space and a 2-pixel gap.
                x += font.method_1727(weightLabel + " ") + 2;
                weight.method_46421(x);
                weight.method_46419(y2);
                weight.method_25358(48);
                weight.method_25394(g, mouseX, mouseY, partialTick);
                // Field width plus an 8-pixel gap before the next control.
                x += 48 + 8;
            }
            if (isChest && oneOffBox != null) {
                // At least 70 wide, or the label width plus 28 (20 for the box and 8 padding) if
                // that is wider.
                int boxW = Math.max(70, 20 + font.method_1727("One-off") + 8);
                oneOffBox.method_46421(x);
                oneOffBox.method_46419(y2 - 1);
                oneOffBox.method_25358(boxW);
                oneOffBox.method_25394(g, mouseX, mouseY, partialTick);
                x += boxW + 6;
            }
            if (selfDropBox != null) {
                // Same rule as One-off, with a minimum of 84.
                int boxW = Math.max(84, 20 + font.method_1727("Self-drop") + 8);
                selfDropBox.method_46421(x);
                selfDropBox.method_46419(y2 - 1);
                selfDropBox.method_25358(boxW);
                selfDropBox.method_25394(g, mouseX, mouseY, partialTick);
                x += boxW + 6;
            }
            if (isWave) {
                // Every-N waves read "every 5 breaks", with a value below 1 shown as 1; chance
                // waves with chance 0.1 and startAfterBreaks 50 show the formatted 10, then "%
                // after 50".
                String trig = wave.everyN
                        ? "every " + Math.max(1, wave.everyNBreaks) + " breaks"
                        : LootEntry.formatWeight(wave.chance * 100f)
                                + "% after " + wave.startAfterBreaks;
                g.method_51433(font, trig, x, labelY, 0xFFD0A0A0, false);
                x += font.method_1727(trig) + 10;
            }
            // Placed after whatever the row drew on its second line.
            if (edit != null) {
                edit.method_46421(x);
                edit.method_46419(y2 - 1);
                edit.method_25394(g, mouseX, mouseY, partialTick);
            }

            // Double-clicks left of this open the wave or chest-loot editor.
            nameZoneRight = delX - 4;
            String name;
            int color;
            if (isWave) {
                // A wave or chest with no name falls back to a fixed label; both get a hint that a
                // double-click edits them.
                name = (wave.name == null ? "Wave" : wave.name) + "  (edit wave)";
                color = 0xFFFF9E9E;
            } else if (isChest) {
                name = (table.name == null ? "Chest" : table.name) + "  (edit loot)";
                color = 0xFFFFEE88;
            } else {
                name = block.method_9518().getString();
                color = 0xFFFFFFFF;
            }
            // Truncate so a long name can't run under the delete button.
            int maxNameW = Math.max(20, nameZoneRight - (iconX + 22));
            if (font.method_1727(name) > maxNameW) {
                // Trim to the limit minus the ellipsis width, so the text with the ellipsis still
                // fits.
                name = font.method_27523(name, maxNameW - font.method_1727("…")) + "…";
            }
            g.method_25303(font, name, iconX + 22, top + 6, color);
        }
    }
}
