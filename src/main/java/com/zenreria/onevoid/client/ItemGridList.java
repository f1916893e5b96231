/*
 * Shows items as a scrolling grid of 20-pixel icons, ten per row, and calls back with the item
 * that is clicked. setItems keeps the full list in source, and applyFilter builds a matching
 * subset from it; both go through rebuild. rebuild replaces all rows and scrolls back to the top.
 * Each row centres its buttons and places them while drawing.
 */
package com.zenreria.onevoid.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1792;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_6379;
import net.minecraft.class_7923;

/** Item twin of {@link BlockGridList}: the same fixed-height scrolling icon grid,
 *  but for items. */
public class ItemGridList extends class_4265<ItemGridList.Row> {
    /**
     * Rows are built with this many items, and each row is laid out for this many slots even when
     * it has fewer.
     */
    public static final int ICONS_PER_ROW = 10;
    public static final int SLOT = 20;

    private final Consumer<class_1792> onPick;
    /**
     * The full unfiltered list, kept so that clearing the filter brings every item back.
     */
    private final List<class_1792> source = new ArrayList<>();

    public ItemGridList(class_310 mc, int width, int height, int y, Consumer<class_1792> onPick) {
        // Each row is 24 high: a 20-pixel slot plus 4 spare.
        super(mc, width, height, y, SLOT + 4);
        this.onPick = onPick;
    }

    public void setItems(List<class_1792> items) {
        // Copies the entries, so later changes to the caller's list do not change the grid.
        source.clear();
        source.addAll(items);
        rebuild(source);
    }

    public void applyFilter(String filter) {
        // A null or blank filter shows everything.
        if (filter == null || filter.isBlank()) {
            rebuild(source);
            return;
        }
        String q = filter.toLowerCase();
        List<class_1792> out = new ArrayList<>();
        for (class_1792 it : source) {
            // Case-insensitive substring match on the display name or the registry id; the id
            // includes its namespace, so "minecraft" matches every vanilla item.
            String name = it.method_7864(it.method_7854()).getString().toLowerCase();
            String id = class_7923.field_41178.method_10221(it).toString().toLowerCase();
            if (name.contains(q) || id.contains(q)) out.add(it);
        }
        rebuild(out);
    }

    private void rebuild(List<class_1792> items) {
        method_25339();
        // 23 items give rows of 10, 10 and 3.
        for (int i = 0; i < items.size(); i += ICONS_PER_ROW) {
            int end = Math.min(i + ICONS_PER_ROW, items.size());
            method_25321(new Row(items.subList(i, end)));
        }
        // Back to the top, so a shorter result is not left scrolled past its end.
        method_25307(0);
    }

    @Override
    public int method_25322() {
        // At most 220, room for ten 20-pixel slots plus 20; a narrower widget gets its width minus
        // 20.
        return Math.min(field_22758 - 20, 220);
    }

    @Override
    protected int method_25329() {
        // Scrollbar 6 pixels inside the widget's right edge.
        return method_46426() + field_22758 - 6;
    }

    public class Row extends class_4265.class_4266<Row> {
        private final List<ItemIconButton> buttons;

        Row(List<class_1792> items) {
            this.buttons = new ArrayList<>(items.size());
            for (class_1792 it : items) buttons.add(new ItemIconButton(it, onPick));
        }

        @Override
        public List<? extends class_364> method_25396() {
            // The same buttons list serves both clicks and narration.
            return buttons;
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return buttons;
        }

        @Override
        public void method_25343(class_332 g, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            int totalWidth = ICONS_PER_ROW * SLOT;
            // Centres the full ten-slot width, so a short last row lines up with the rows above
            // it: width 220 gives startX = left + 10.
            int startX = left + (width - totalWidth) / 2;
            int y = top + 2;
            for (int i = 0; i < buttons.size(); i++) {
                ItemIconButton btn = buttons.get(i);
                btn.method_46421(startX + i * SLOT);
                btn.method_46419(y);
                btn.method_25394(g, mouseX, mouseY, partialTick);
            }
        }
    }
}
