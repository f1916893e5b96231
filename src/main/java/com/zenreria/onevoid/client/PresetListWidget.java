/*
 * Shows saved preset names as rows of a scrolling list; each row has a Load button and an X button
 * that call back into the owning PresetScreen. refresh rebuilds every row from a list of names,
 * and the screen calls it again after saves and deletes. Each row moves its buttons to the current
 * row position whenever it is rendered, so clicks are tested against the positions from the last
 * frame drawn.
 */
package com.zenreria.onevoid.client;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_6379;

/** Scrollable preset list on the Presets screen: names + Load + Delete, and
 *  row clicks forward to the embedded buttons. */
public class PresetListWidget extends class_4265<PresetListWidget.Entry> {
    /**
     * 26 px leaves room for the 20 px buttons, which are placed 2 px below the row's top.
     */
    public static final int ROW_H = 26;
    private final PresetScreen parent;

    public PresetListWidget(class_310 mc, int width, int height, int y, PresetScreen parent) {
        super(mc, width, height, y, ROW_H);
        this.parent = parent;
    }

    public void refresh(List<String> names) {
        // Existing entries are cleared first, so repeated refreshes never duplicate rows; rows
        // follow the order of names.
        method_25339();
        for (String n : names) method_25321(new Entry(n, parent));
    }

    /**
     * Rows are 20 px narrower than the widget and never wider than 360 px.
     */
    public int method_25322() { return Math.min(field_22758 - 20, 360); }

    /**
     * Puts the scrollbar 6 px inside the widget's right edge.
     */
    protected int method_25329() { return method_46426() + field_22758 - 6; }

    public class Entry extends class_4265.class_4266<Entry> {
        private final String name;
        private final class_4185 load;
        private final class_4185 delete;

        Entry(String name, PresetScreen parent) {
            this.name = name;
            // Each lambda captures this row's name, so the buttons act on their own preset
            // regardless of where the row has scrolled.
            this.load = class_4185.method_46430(class_2561.method_43470("Load"), b -> parent.loadPreset(name))
                    .method_46437(48, 20).method_46431();
            this.delete = class_4185.method_46430(class_2561.method_43470("X"), b -> parent.deletePreset(name))
                    .method_46437(20, 20).method_46431();
        }

        public List<? extends class_364> method_25396() { return List.of(load, delete); }
        public List<? extends class_6379> method_37025() { return List.of(load, delete); }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Offers the press to Load, then to X. The first button that accepts it becomes the
            // focused child, and returning true consumes the click; a click on the name text
            // returns false.
            for (class_364 child : method_25396()) {
                if (child.method_25402(mouseX, mouseY, button)) { method_25395(child); return true; }
            }
            return false;
        }

        public void method_25343(class_332 gui, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partialTick) {
            class_327 font = class_310.method_1551().field_1772;
            // Laid out from the right: X is 20 px wide with a 2 px margin, and Load is 48 px wide
            // and 4 px further left. With left 0 and width 360, delX is 338 and loadX is 286.
            int delX = left + width - 20 - 2;
            delete.method_46421(delX); delete.method_46419(top + 2);
            delete.method_25394(gui, mouseX, mouseY, partialTick);
            int loadX = delX - 4 - 48;
            load.method_46421(loadX); load.method_46419(top + 2);
            load.method_25394(gui, mouseX, mouseY, partialTick);

            String label = name;
            // The name gets at least 20 px. Overlong names are cut short enough to make room for
            // the appended ellipsis.
            int maxNameW = Math.max(20, loadX - left - 8);
            if (font.method_1727(label) > maxNameW) {
                label = font.method_27523(label, maxNameW - font.method_1727("\u2026")) + "\u2026";
            }
            gui.method_25303(font, label, left + 4, top + 8, 0xFFFFFFFF);
        }
    }
}
