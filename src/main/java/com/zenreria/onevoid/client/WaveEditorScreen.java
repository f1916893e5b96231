/*
 * Edits one MobWave in place. The left column holds the wave name, a button that toggles between
 * the two trigger modes, and the numeric fields for the active mode. The right column holds a
 * scrolling list of the wave's mobs, with footer buttons below both columns. computeMetrics
 * derives every position from the screen size and runs first in method_25426. The label Y fields
 * recorded there are read back by method_25394 to draw captions above the fields. Each field's
 * responder writes straight into the wave, so there is no separate save step. The public mob
 * methods change wave.mobs for the list widget and the picker screen, which are both given this
 * screen.
 */
package com.zenreria.onevoid.client;

import com.zenreria.onevoid.LootEntry;
import com.zenreria.onevoid.MobEntry;
import com.zenreria.onevoid.MobWave;

import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Full-screen wave editor; the layout scales with the screen size.
 */
public class WaveEditorScreen extends class_437 {
    private final OneVoidConfigScreen parent;
    private final MobWave wave;
    private class_342 nameField;
    private MobListWidget list;
    private int pad;
    private int footerH;
    private int titleH;
    private int leftX;
    private int leftW;
    private int rightX;
    private int rightW;
    private int gap;
    private int viewTop;
    private int viewBottom;
    private int listHeaderH;
    private int labelTriggerY;
    private int labelStartY;
    private int labelChanceY;
    private int labelEveryY;

    public WaveEditorScreen(OneVoidConfigScreen parent, MobWave wave) {
        super(class_2561.method_43470("Edit Wave"));
        this.parent = parent;
        this.wave = wave;
    }

    private void computeMetrics() {
        // Worked example at 854x480: pad = 480/50 = 9 (kept within 4..10), footerH = 30 (26..34),
        // and leftW = 256, capped at 220. That gives rightX = 9+220+8 = 237, rightW = 854-237-9 =
        // 608, viewTop 20 and viewBottom 450.
        pad = class_3532.method_15340(Math.min(this.field_22789, this.field_22790) / 50, 4, 10);
        footerH = class_3532.method_15340(this.field_22790 / 16, 26, 34);
        titleH = 16;
        listHeaderH = 14;
        gap = 8;
        int idealLeft = this.field_22789 * 30 / 100;
        leftW = class_3532.method_15340(idealLeft, 150, 220);
        // Narrow screens use 40% instead: at 320 wide leftW = 128, raised to 130, which gives
        // rightX 142 and rightW 174.
        if (this.field_22789 < 360) {
            leftW = class_3532.method_15340(this.field_22789 * 40 / 100, 130, 160);
        }
        leftX = pad;
        rightX = leftX + leftW + gap;
        // rightW never drops below 80, even if that runs past the right pad.
        rightW = Math.max(80, this.field_22789 - rightX - pad);
        viewTop = titleH + 4;
        viewBottom = this.field_22790 - footerH;
    }

    @Override
    protected void method_25426() {
        computeMetrics();
        int lx = leftX;
        int lw = leftW;
        int row = 20;
        int vGap = 5;
        int sectionGap = 10;
        int labelH = 10;

        // cy is a running cursor down the left column, and each block adds its own height plus a
        // gap.
        int cy = viewTop;

        nameField = new class_342(this.field_22793, lx, cy, lw, row, class_2561.method_43470("wave name"));
        nameField.method_1880(32);
        nameField.method_47404(class_2561.method_43470("Wave name"));
        nameField.method_1852(wave.name == null ? "" : wave.name);
        // Blank input is stored as "Wave", so the wave never keeps an empty name even while the
        // field shows one.
        nameField.method_1863(s -> wave.name = s.isBlank() ? "Wave" : s);
        method_37063(nameField);
        cy += row + sectionGap;

        // The label Y positions are saved for method_25394, which draws the captions in the space
        // reserved here.
        labelTriggerY = cy;
        cy += labelH + 2;
        method_37063(class_4185.method_46430(triggerLabel(), b -> {
                    wave.everyN = !wave.everyN;
                    // Flipping everyN changes which branch below builds the fields, so the screen
                    // is re-initialised to swap them.
                    method_41843();
                }).method_46433(lx, cy).method_46437(lw, row).method_46431());
        cy += row + sectionGap;

        // Two side-by-side fields share the column with a 4 px gap, and method_25394 uses the same
        // (leftW - 4) / 2 + 4 offset for the second caption.
        int half = (lw - 4) / 2;
        if (wave.everyN) {
            labelEveryY = cy;
            cy += labelH + 1;
            class_342 everyField = new class_342(this.field_22793, lx, cy, lw, row, class_2561.method_43470("n"));
            everyField.method_1880(5);
            // Only up to five digits can be typed, so parseInt cannot overflow. An empty field is
            // skipped and keeps the last stored value, and 0 is raised to 1.
            everyField.method_1890(s -> s.matches("\\d{0,5}"));
            everyField.method_1852(String.valueOf(Math.max(1, wave.everyNBreaks)));
            everyField.method_1863(s -> {
                if (s.isEmpty()) return;
                try {
                    wave.everyNBreaks = Math.max(1, Integer.parseInt(s));
                } catch (NumberFormatException ignored) {
                }
            });
            method_37063(everyField);
            cy += row + sectionGap;
        } else {
            // Both captions sit on the same row, above the start and chance fields.
            labelStartY = cy;
            labelChanceY = cy;
            cy += labelH + 1;
            class_342 startField = new class_342(this.field_22793, lx, cy, half, row, class_2561.method_43470("x"));
            startField.method_1880(5);
            startField.method_1890(s -> s.matches("\\d{0,5}"));
            startField.method_1852(String.valueOf(Math.max(0, wave.startAfterBreaks)));
            startField.method_1863(s -> {
                if (s.isEmpty()) return;
                try {
                    wave.startAfterBreaks = Math.max(0, Integer.parseInt(s));
                } catch (NumberFormatException ignored) {
                }
            });
            method_37063(startField);

            class_342 chanceField = new class_342(this.field_22793, lx + half + 4, cy, half, row, class_2561.method_43470("%"));
            chanceField.method_1880(6);
            // The field works in percent while wave.chance is a 0..1 fraction. Typing 12.5 stores
            // 0.125, 150 stores 1 after the clamp, and an empty field or a lone dot leaves the old
            // value.
            chanceField.method_1890(s -> s.matches("\\d{0,3}(\\.\\d{0,2})?"));
            chanceField.method_1852(LootEntry.formatWeight(wave.chance * 100.0f));
            chanceField.method_1863(s -> {
                if (s.isEmpty() || s.equals(".")) return;
                try {
                    float p = Float.parseFloat(s);
                    wave.chance = Math.max(0f, Math.min(1f, p / 100f));
                } catch (NumberFormatException ignored) {
                }
            });
            method_37063(chanceField);
            cy += row + sectionGap;
        }

        // The list starts below its heading and runs to the footer, at least 40 px tall; at 480
        // high it is 450 - 34 = 416.
        int listY = viewTop + listHeaderH;
        int listH = Math.max(40, viewBottom - listY);
        list = new MobListWidget(this.field_22787, rightW, listH, listY, MobListWidget.ROW_H, this);
        // Explicit bounds so the scroll viewport is the right-hand column only (left column is not hidden).
        list.method_57714(rightW, listH, listY);
        list.method_46421(rightX);
        list.refresh(wave.mobs);
        method_37063(list);

        // The footer buttons sit 4 px inside the footer band.
        int fy = this.field_22790 - footerH + 4;
        class_4185 addWave = class_4185.method_46430(class_2561.method_43470("+ Add Wave"), b -> addAnotherWave())
                .method_46433(lx, fy).method_46437(lw, 20)
                .method_46431();
        method_37063(addWave);
        int rGap = 4;
        // Add Mob is left-aligned and Back right-aligned in the right column, each half the column
        // minus the gap but never under 60.
        int rHalf = Math.max(60, (rightW - rGap) / 2);
        class_4185 addMob = class_4185.method_46430(class_2561.method_43470("+ Add Mob"), b ->
                        this.field_22787.method_1507(new EntityPickerScreen(this)))
                .method_46433(rightX, fy).method_46437(rHalf, 20).method_46431();
        method_37063(addMob);
        class_4185 back = class_4185.method_46430(class_2561.method_43470("Back"), b -> this.method_25419())
                .method_46433(rightX + rightW - rHalf, fy).method_46437(rHalf, 20)
                .method_46431();
        method_37063(back);
    }

    /**
     * Edits to this wave are already stored in the object, so the new editor simply replaces this
     * screen. Its parent stays the config screen, so Back returns there rather than here.
     */
    private void addAnotherWave() {
        MobWave next = parent.newWaveFromEditor();
        this.field_22787.method_1507(new WaveEditorScreen(parent, next));
    }

    private class_2561 triggerLabel() {
        return class_2561.method_43470(wave.everyN ? "Trigger: Every N breaks" : "Trigger: chance after X breaks");
    }

    /**
     * list is null until method_25426 has run, so a mob added earlier shows up only once the list
     * is built from wave.mobs.
     */
    public void addMob(class_1299<?> type) {
        wave.mobs.add(new MobEntry(type, 1.0f, 1, 1));
        if (list != null) list.refresh(wave.mobs);
    }

    /**
     * Out-of-range indexes are ignored. The minimum is at least 1 and pulls the maximum up with
     * it: setting min 5 when max is 2 leaves both at 5. The list is not refreshed here.
     */
    public void updateMobMin(int i, int v) {
        if (i < 0 || i >= wave.mobs.size()) return;
        MobEntry e = wave.mobs.get(i);
        e.minCount = Math.max(1, v);
        if (e.maxCount < e.minCount) e.maxCount = e.minCount;
    }

    public void updateMobMax(int i, int v) {
        if (i < 0 || i >= wave.mobs.size()) return;
        MobEntry e = wave.mobs.get(i);
        // A maximum below the current minimum is raised to match it.
        e.maxCount = Math.max(e.minCount, v);
    }

    public void removeMob(int i) {
        if (i >= 0 && i < wave.mobs.size()) {
            wave.mobs.remove(i);
            if (list != null) list.refresh(wave.mobs);
        }
    }

    @Override
    public void method_25419() {
        // Closing, including through Back, always returns to the config screen, even when this
        // editor was opened from another editor.
        this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);

        // Each text is drawn twice: first 1 px down-right in translucent black as a shadow, then
        // in its own colour.
        g.method_51433(this.field_22793, field_22785.getString(), leftX + 1, 5, 0x80000000, false);
        g.method_51439(this.field_22793, field_22785, leftX, 4, 0xFFFFFFFF, false);

        // A one-pixel divider is centred in the gap between the columns.
        int divX = rightX - gap / 2;
        g.method_25294(divX, viewTop, divX + 1, viewBottom, 0x40FFFFFF);

        String listTitle = "Mobs in this wave (spawn as full mobs)";
        g.method_51433(this.field_22793, listTitle, rightX + 1, viewTop + 3, 0x80000000, false);
        g.method_51433(this.field_22793, listTitle, rightX, viewTop + 2, 0xFFE0E0E0, false);

        if (list != null && wave.mobs.isEmpty()) {
            String hint = "No mobs yet — use + Add Mob";
            int hx = rightX + Math.max(0, (rightW - this.field_22793.method_1727(hint)) / 2);
            // The hint is centred across the right column and placed a third of the view height
            // below the list heading, at least 20 px down.
            int hy = viewTop + listHeaderH + Math.max(20, (viewBottom - viewTop) / 3);
            g.method_51433(this.field_22793, hint, hx, hy, 0xFFAAAAAA, false);
        }

        drawLabel(g, "Trigger", labelTriggerY, 0xFFFFCC88);
        // Only the captions for the active trigger mode are drawn, matching the fields built in
        // method_25426; labelEveryY is set only in every-N mode.
        if (wave.everyN) {
            drawLabel(g, "Spawn every N breaks", labelEveryY, 0xFFE0E0E0);
        } else {
            drawLabel(g, "After X breaks", leftX, labelStartY, 0xFFE0E0E0);
            drawLabel(g, "then % / break", leftX + (leftW - 4) / 2 + 4, labelChanceY, 0xFFE0E0E0);
        }
    }

    private void drawLabel(class_332 g, String text, int y, int color) {
        drawLabel(g, text, leftX, y, color);
    }

    private void drawLabel(class_332 g, String text, int x, int y, int color) {
        g.method_51433(this.field_22793, text, x + 1, y + 1, 0xC0000000, false);
        g.method_51433(this.field_22793, text, x, y, color, false);
    }
}
