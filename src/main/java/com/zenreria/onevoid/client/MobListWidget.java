/*
 * Wave editor counterpart of the loot list. refresh rebuilds one Entry per MobEntry, and each
 * Entry keeps its list index. Edits in the Min and Max boxes go to parent.updateMobMin or
 * updateMobMax under that index. The X button calls parent.removeMob with it. Each row draws the
 * MobEggs icon and the trimmed display name, then places its boxes and button anew on each render.
 */
package com.zenreria.onevoid.client;

import com.zenreria.onevoid.MobEntry;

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
 * Scrollable list of mob entries on the wave editor. Each row shows a spawn egg
 * icon, the human-readable mob name, and editable Min/Max count boxes that
 * report changes to {@link WaveEditorScreen}.
 */
public class MobListWidget extends class_4265<MobListWidget.Entry> {

    private final WaveEditorScreen parent;

    public static final int ROW_H = 40;

    public MobListWidget(class_310 mc, int width, int height, int y, int itemHeight,
                          WaveEditorScreen parent) {
        super(mc, width, height, y, itemHeight);
        this.parent = parent;
    }

    /**
     * Clears all rows first, so calling this again never duplicates entries; row i is tied to list
     * position i.
     */
    public void refresh(List<MobEntry> mobs) {
        this.method_25339();
        for (int i = 0; i < mobs.size(); i++) {
            this.method_25321(new Entry(i, mobs.get(i), parent));
        }
    }

    @Override
    public int method_25322() {
        // Leaves a gutter between the row content and the scrollbar.
        return Math.max(220, this.field_22758 - 24);
    }

    @Override
    protected int method_25329() {
        // Puts the scrollbar 6 pixels inside the widget's right edge.
        return this.method_46426() + this.field_22758 - 6;
    }

    public class Entry extends class_4265.class_4266<Entry> {
        private final MobEntry mob;
        private final class_342 minBox;
        private final class_342 maxBox;
        private final class_4185 delete;
        private final class_1799 egg;

        Entry(int index, MobEntry mob, WaveEditorScreen parent) {
            this.mob = mob;
            // MobEggs gives a fallback stack when the type is null or has no egg, so every row has
            // an icon.
            this.egg = MobEggs.eggFor(mob.type);
            this.minBox = numBox(String.valueOf(mob.minCount), s -> {
                // A failed parse is ignored, so the parent keeps its previous value.
                try { parent.updateMobMin(index, Integer.parseInt(s)); } catch (NumberFormatException ignored) {}
            });
            this.maxBox = numBox(String.valueOf(mob.maxCount), s -> {
                try { parent.updateMobMax(index, Integer.parseInt(s)); } catch (NumberFormatException ignored) {}
            });
            // Only the size is set here; render() positions the button every frame.
            this.delete = class_4185.method_46430(class_2561.method_43470("X"), btn -> parent.removeMob(index))
                    .method_46437(20, 18).method_46431();
        }

        /**
         * Boxes are 36 by 16, hold at most 4 characters, and accept only up to four digits, so
         * values range from 0 to 9999. Cleared text is not reported, so the parent keeps its last
         * value until a digit is typed.
         */
        private static class_342 numBox(String value, Consumer<String> onChange) {
            class_342 box = new class_342(class_310.method_1551().field_1772, 0, 0, 36, 16,
                    class_2561.method_43470("n"));
            box.method_1852(value);
            box.method_1880(4);
            box.method_1890(s -> s.matches("\\d{0,4}"));
            box.method_1863(s -> { if (!s.isEmpty()) onChange.accept(s); });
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

        // Routes the click to the child that was actually hit and focuses it.
        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Tries min, max and delete in that order, and false lets the list handle a click that
            // missed all three.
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

            // Row 1: spawn egg + mob display name + delete button (right).
            int iconX = left + 4;
            int iconY = top + 2;
            g.method_51427(this.egg, iconX, iconY);

            // A 20-pixel button placed 22 pixels from the right edge leaves a 2-pixel margin.
            int delX = left + width - 22;
            this.delete.method_46421(delX);
            this.delete.method_46419(top + 2);
            this.delete.method_25394(g, mouseX, mouseY, partial);

            // A row whose type is null shows "?" instead of a name.
            String name = this.mob.type == null ? "?" : this.mob.type.method_5897().getString();
            // Trim if too long for the available width.
            int maxNameW = Math.max(20, delX - (iconX + 22) - 6);
            if (font.method_1727(name) > maxNameW) {
                // The ellipsis width is subtracted first, so the trimmed name plus the ellipsis
                // stays within maxNameW.
                name = font.method_27523(name, maxNameW - font.method_1727("…")) + "…";
            }
            g.method_25303(font, name, iconX + 22, top + 6, -1);

            // Row 2: Min: [..] Max: [..] - labels and boxes flow left-to-right.
            int fieldY = top + 20;
            int labelY = fieldY + 4;
            int x = left + 4;
            int gap = 10;

            g.method_51433(font, "Min", x, labelY, 0xFFD0D0D0, false);
            // x advances by the label width plus a space and 2 pixels; each box then takes 36
            // pixels, followed by a 10-pixel gap.
            x += font.method_1727("Min ") + 2; this.minBox.method_46421(x); this.minBox.method_46419(fieldY);
            this.minBox.method_25358(36); this.minBox.method_25394(g, mouseX, mouseY, partial);
            x += 36 + gap;

            g.method_51433(font, "Max", x, labelY, 0xFFD0D0D0, false);
            x += font.method_1727("Max ") + 2; this.maxBox.method_46421(x); this.maxBox.method_46419(fieldY);
            this.maxBox.method_25358(36); this.maxBox.method_25394(g, mouseX, mouseY, partial);
        }
    }
}
