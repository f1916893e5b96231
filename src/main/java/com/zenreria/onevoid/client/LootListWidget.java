/*
 * Scrollable editor for the config screen's loot entries. refresh throws away all rows and builds
 * one Entry per LootEntry, and each Entry captures its list index. Typing in a Min or Max box
 * sends the parsed number to parent.updateLootMin or updateLootMax with that index. The X button
 * calls parent.removeLoot with it. Each Entry repositions its child widgets on every render call,
 * so they are built at the origin and only the size is fixed up front.
 */
package com.zenreria.onevoid.client;

import com.zenreria.onevoid.LootEntry;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_6379;

/**
 * One row per configured loot entry: item icon + display name + min/max count
 * editors + a remove button.
 */
public class LootListWidget extends class_4265<LootListWidget.Entry> {

    private final OneVoidConfigScreen parent;

    public static final int ROW_H = 40;

    public LootListWidget(class_310 mc, int width, int height, int y, int itemHeight,
                           OneVoidConfigScreen parent) {
        super(mc, width, height, y, itemHeight);
        this.parent = parent;
    }

    /**
     * Row i is tied to list position i; the index stays fixed until the next refresh rebuilds the
     * rows.
     */
    public void refresh(List<LootEntry> loot) {
        this.method_25339();
        for (int i = 0; i < loot.size(); i++) {
            this.method_25321(new Entry(i, loot.get(i), parent));
        }
    }

    @Override
    public int method_25322() {
        // Row width is at least 220, otherwise 24 less than the widget width; for example, width
        // 300 gives 276 and width 200 gives 220.
        return Math.max(220, this.field_22758 - 24);
    }

    @Override
    protected int method_25329() {
        // Puts the scrollbar 6 pixels inside the widget's right edge.
        return this.method_46426() + this.field_22758 - 6;
    }

    public class Entry extends class_4265.class_4266<Entry> {
        private final int index;
        private final LootEntry loot;
        private final class_342 minBox;
        private final class_342 maxBox;
        private final class_4185 delete;
        private final class_1799 stack;

        Entry(int index, LootEntry loot, OneVoidConfigScreen parent) {
            this.index = index;
            this.loot = loot;
            // One stack is built per row and reused for the icon and the name on every frame.
            this.stack = new class_1799(loot.item);
            this.minBox = numBox("Min", 36, String.valueOf(loot.minCount), s -> {
                // Any parse failure is swallowed here, so the parent's value stays unchanged.
                try { parent.updateLootMin(index, Integer.parseInt(s)); } catch (NumberFormatException ignored) {}
            });
            this.maxBox = numBox("Max", 36, String.valueOf(loot.maxCount), s -> {
                try { parent.updateLootMax(index, Integer.parseInt(s)); } catch (NumberFormatException ignored) {}
            });
            this.delete = class_4185.method_46430(class_2561.method_43470("X"), btn -> parent.removeLoot(index))
                    .method_46437(20, 18).method_46431();
        }

        /**
         * Makes a box 16 pixels high, limited to 4 characters, whose filter accepts only 0 to 4
         * digits (values 0 to 9999). Empty text is never reported, so clearing a box keeps the
         * last value in the parent.
         */
        private static class_342 numBox(String name, int w, String value, Consumer<String> onChange) {
            class_342 box = new class_342(class_310.method_1551().field_1772, 0, 0, w, 16,
                    class_2561.method_43470(name));
            box.method_1852(value);
            box.method_1880(4);
            box.method_1890(s -> s.matches("\\d{0,4}"));
            box.method_1863(s -> { if (!s.isEmpty()) onChange.accept(s); });
            box.method_1888(true);
            return box;
        }

        @Override
        public List<? extends class_364> method_25396() {
            return List.of(this.minBox, this.maxBox, this.delete);
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return List.of(this.minBox, this.maxBox, this.delete);
        }

        /**
         * Offers the click to min, max and then delete; the first child that accepts it becomes
         * focused, and false lets the list handle the click itself.
         */
        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            for (class_364 child : method_25396()) {
                if (child.method_25402(mouseX, mouseY, button)) {
                    method_25395(child);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void method_25343(class_332 g, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partial) {
            class_327 font = class_310.method_1551().field_1772;

            // Row 1: item icon (16x16) + name + delete button.
            int iconX = left + 4;
            int iconY = top + 2;
            g.method_51427(this.stack, iconX, iconY);

            // The delete button sits 22 pixels in from the row's right edge, so its 20-pixel width
            // leaves a 2-pixel margin.
            int delX = left + width - 22;
            this.delete.method_46421(delX);
            this.delete.method_46419(top + 2);
            this.delete.method_25394(g, mouseX, mouseY, partial);

            String name = this.loot.item.method_7864(this.stack).getString();
            // The name space runs from the text start (icon plus 22) to 6 pixels before the delete
            // button, with a floor of 20; for example, left 0 and width 276 give 254 - 26 - 6 =
            // 222.
            int maxNameW = Math.max(20, delX - (iconX + 22) - 6);
            if (font.method_1727(name) > maxNameW) {
                // Trims to the width left after the ellipsis, so the name plus the ellipsis still
                // fit within maxNameW.
                name = font.method_27523(name, maxNameW - font.method_1727("…")) + "…";
            }
            g.method_25303(font, name, iconX + 22, top + 6, -1);

            // Row 2: Min: [..] Max: [..]
            int fieldY = top + 20;
            int labelY = fieldY + 4;
            int x = left + 4;
            int gap = 10;
            g.method_51433(font, "Min", x, labelY, 0xFFD0D0D0, false);
            // Each label advances x by its width plus a space and 2 pixels, then the box takes 36
            // pixels plus a 10-pixel gap.
            x += font.method_1727("Min ") + 2; this.minBox.method_46421(x); this.minBox.method_46419(fieldY);
            this.minBox.method_25358(36); this.minBox.method_25394(g, mouseX, mouseY, partial);
            x += 36 + gap;

            g.method_51433(font, "Max", x, labelY, 0xFFD0D0D0, false);
            x += font.method_1727("Max ") + 2; this.maxBox.method_46421(x); this.maxBox.method_46419(fieldY);
            this.maxBox.method_25358(36); this.maxBox.method_25394(g, mouseX, mouseY, partial);
        }
    }
}
