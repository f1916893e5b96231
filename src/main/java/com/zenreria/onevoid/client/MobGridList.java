/*
 * Shows entity types as a centered grid of rows, each holding up to ten MobIconButtons.
 * setEntities copies the full list into source and shows it all. applyFilter builds a subset whose
 * display name or registry id contains the query, ignoring case. rebuild splits whichever list it
 * gets into Row entries and scrolls back to the top. Pressing a button passes its type straight to
 * onPick.
 */
package com.zenreria.onevoid.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_6379;
import net.minecraft.class_7923;

/** Icon-grid variant of the mob picker. 10 columns, scrolls vertically. */
public class MobGridList extends class_4265<MobGridList.Row> {

    public static final int ICONS_PER_ROW = 10;
    public static final int SLOT = 20;

    private final Consumer<class_1299<?>> onPick;
    /**
     * Holds the unfiltered list, so a blank filter can restore every entity.
     */
    private final List<class_1299<?>> source = new ArrayList<>();

    public MobGridList(class_310 mc, int width, int height, int y, Consumer<class_1299<?>> onPick) {
        super(mc, width, height, y, 24);
        this.onPick = onPick;
    }

    public void setEntities(List<class_1299<?>> entities) {
        this.source.clear();
        this.source.addAll(entities);
        rebuild(this.source);
    }

    public void applyFilter(String filter) {
        // A null or blank filter shows the full source list.
        if (filter == null || filter.isBlank()) { rebuild(this.source); return; }
        String q = filter.toLowerCase();
        List<class_1299<?>> out = new ArrayList<>();
        for (class_1299<?> type : this.source) {
            String name = type.method_5897().getString().toLowerCase();
            class_2960 key = class_7923.field_41177.method_10221(type);
            // With no registry key the id is empty, so only the display name can match.
            String id = key == null ? "" : key.toString().toLowerCase();
            if (name.contains(q) || id.contains(q)) out.add(type);
        }
        rebuild(out);
    }

    private void rebuild(List<class_1299<?>> entities) {
        this.method_25339();
        // Chunks into rows of ICONS_PER_ROW; for example, 23 entities give rows of 10, 10 and 3.
        for (int i = 0; i < entities.size(); i += ICONS_PER_ROW) {
            int end = Math.min(i + ICONS_PER_ROW, entities.size());
            // Row reads the sublist only in its constructor to make buttons, so it keeps no
            // reference into the list.
            this.method_25321(new Row(entities.subList(i, end)));
        }
        // Scroll resets so each new result starts at the top.
        this.method_25307(0.0);
    }

    @Override
    public int method_25322() {
        // Row width is capped at 220, or 20 less than the widget width if that is smaller.
        return Math.min(this.field_22758 - 20, 220);
    }

    @Override
    protected int method_25329() {
        return this.method_46426() + this.field_22758 - 6;
    }

    public class Row extends class_4265.class_4266<Row> {
        private final List<MobIconButton> buttons;

        Row(List<class_1299<?>> entities) {
            this.buttons = new ArrayList<>(entities.size());
            for (class_1299<?> type : entities) {
                buttons.add(new MobIconButton(type, MobGridList.this.onPick));
            }
        }

        @Override
        public List<? extends class_364> method_25396() { return this.buttons; }

        @Override
        public List<? extends class_6379> method_37025() { return this.buttons; }

        @Override
        public void method_25343(class_332 g, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partial) {
            // Ten 20-pixel slots take 200 pixels, centered in the row; a width of 220 gives startX
            // = left + 10, and each 18-pixel button leaves a 2-pixel gap.
            int totalWidth = SLOT * ICONS_PER_ROW;
            int startX = left + (width - totalWidth) / 2;
            int y = top + 2;
            for (int i = 0; i < buttons.size(); i++) {
                MobIconButton btn = buttons.get(i);
                btn.method_46421(startX + i * SLOT);
                btn.method_46419(y);
                btn.method_25394(g, mouseX, mouseY, partial);
            }
        }
    }
}
