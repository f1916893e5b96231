/*
 * Edits the shared static state in OneBlockConfig: per-dimension lists of ages (block weights,
 * chest tables and their loot), per-dimension mob waves, and the global void-block settings. A
 * left column of widgets is laid out once per init in content coordinates, recorded in leftWidgets
 * and leftBaseY, and moved by applyLeftScroll whenever the scroll offset or the selection changes.
 * Two list widgets share the right-hand area, and showLoot decides which one is shown. Selection
 * state (dimTab, ageIndex, selectedChestId, showLoot) picks what the fields and lists edit, and
 * most actions that change it then run reloadAgeFields, refreshLists and applyLeftScroll so the
 * fields, lists and enabled flags agree. The public methods are callbacks for the list widgets and
 * for the picker and editor screens, which are handed this instance.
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
import java.util.function.Consumer;

import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;
import net.minecraft.class_525;

/**
 * Left column: dimension ages + content tabs (blocks vs chest loot) + chest table controls.
 * Chest loot is edited inside the selected chest table.
 */
public class OneVoidConfigScreen extends class_437 {
    /**
     * Screen reopened by method_25419 when this one closes.
     */
    private final class_525 parent;

    /**
     * Picks both the age list (activeAges) and the wave list (activeWaves) being edited, and the
     * prefix used to name new ages.
     */
    private int dimTab = 0; // 0 overworld 1 nether 2 end
    /**
     * When true, the loot list is shown and "+ Add" opens the item picker instead of the block
     * picker.
     */
    private boolean showLoot = false;
    /**
     * Index into activeAges(). activeAge() clamps it on every read, so it may briefly point past
     * the end after the list shrinks.
     */
    private int ageIndex = 0;
    /** Which chest table the right-hand loot editor is showing. */
    private String selectedChestId = null;

    /**
     * These are kept as fields so isLeftWidgetEnabled and applyLeftScroll can recognise them by
     * identity.
     */
    private class_4185 overworldTab;
    private class_4185 netherTab;
    private class_4185 endTab;
    private class_4185 blocksTab;
    private class_4185 lootTab;
    private class_4185 prevAge;
    private class_4185 nextAge;
    private class_4185 addAge;
    private class_4185 removeAge;
    private class_4286 voidBlockToggle;
    private class_4286 agesOffToggle;

    private class_4185 startDimButton;
    private BlockListWidget blockList;
    private LootListWidget lootList;
    private class_342 nameField;
    private class_342 dropsField;
    private class_342 chestNameField;
    private class_342 missField;
    private class_342 dropPenaltyField;
    private class_4185 prevChest;
    private class_4185 nextChest;

    private class_4185 presetsButton;
    private class_4185 addButton;
    private class_4185 resetButton;
    private class_4185 doneButton;

    /**
     * Parallel lists: entry i of leftBaseY is the content-space y of entry i of leftWidgets, with
     * 0 at the top of the scrolled column. Only trackLeft appends to them, which keeps the two
     * aligned.
     */
    private final List<class_339> leftWidgets = new ArrayList<>();
    private final List<Integer> leftBaseY = new ArrayList<>();
    /**
     * Content-space y positions of the text labels, which are not widgets and so are placed by
     * drawScrolledLabel instead of applyLeftScroll.
     */
    private int labelAgeIndexY, labelDropsY, labelMissY, labelDropPenaltyY;
    /**
     * leftScroll is the number of pixels scrolled, leftContentH the column's full height measured
     * at the end of init, and the view bounds are screen coordinates.
     */
    private int leftScroll, leftContentH, leftViewTop, leftViewBottom;
    private boolean draggingLeftScroll;
    private int leftW, leftX, leftContentRight, leftScrollBarX, leftScrollTrackW;
    /**
     * All of these are recomputed from the window size by computeMetrics at the start of each
     * init.
     */
    private int rightX, rightW, pad, footerH, titleH, gap, listHeaderH;

    public OneVoidConfigScreen(class_525 parent) {
        super(class_2561.method_43470("OneVoid Configuration"));
        this.parent = parent;
    }

    private void computeMetrics() {
        // Example for an 854x480 window: min(854, 480) / 50 = 9, inside the 4..10 clamp, so pad is
        // 9.
        pad = class_3532.method_15340(Math.min(this.field_22789, this.field_22790) / 50, 4, 10);
        // 480 / 16 = 30, which lies inside 26..34, so the footer is 30 px high.
        footerH = class_3532.method_15340(this.field_22790 / 16, 26, 34);
        titleH = 16;
        listHeaderH = 14;
        leftScrollTrackW = 6;
        gap = 8;

        // At width 854, 30% is 256, clamped to 210. Below 360 px the narrow rule wins: at width
        // 320, 38% is 121, which stays within 120..150.
        int idealLeft = this.field_22789 * 30 / 100;
        leftW = class_3532.method_15340(idealLeft, 140, 210);
        if (this.field_22789 < 360) {
            leftW = class_3532.method_15340(this.field_22789 * 38 / 100, 120, 150);
        }

        leftX = pad;
        leftContentRight = leftX + leftW;
        leftScrollBarX = leftContentRight + 2;
        // The right column starts after the scroll track and the gap. With pad 9 and leftW 210:
        // contentRight 219, scroll bar at 221, rightX 219 + 6 + 8 = 233, and rightW = 854 - 233 -
        // 9 = 612.
        rightX = leftContentRight + leftScrollTrackW + gap;
        rightW = Math.max(80, this.field_22789 - rightX - pad);

        // The column view starts just below the 16 px title row and ends where the footer begins.
        leftViewTop = titleH + 4;
        leftViewBottom = this.field_22790 - footerH;
    }

    private int maxLeftScroll() {
        // The view height is floored at 1 so a tiny window cannot make the subtraction below
        // overshoot. Content 400 in a 430 px view gives 0, meaning there is nothing to scroll.
        int viewH = Math.max(1, leftViewBottom - leftViewTop);
        return Math.max(0, leftContentH - viewH);
    }

    private void clampLeftScroll() {
        leftScroll = class_3532.method_15340(leftScroll, 0, maxLeftScroll());
    }

    /**
     * Converts each tracked widget's content y to screen y, then sets its visibility and enabled
     * flags. Every layout or selection change ends here, so this is where those flags are settled.
     */
    private void applyLeftScroll() {
        clampLeftScroll();
        boolean voidBlock = OneBlockConfig.grindMode;
        for (int i = 0; i < leftWidgets.size(); i++) {
            class_339 w = leftWidgets.get(i);
            int base = leftBaseY.get(i);
            // Example: base 100, scroll 40, view top 20 gives screen y 80.
            int y = leftViewTop + base - leftScroll;
            w.method_46419(y);
            // A widget that is only partly inside the view still counts as visible. The clip
            // region in render trims the part that overflows.
            boolean inView = y + w.method_25364() > leftViewTop && y < leftViewBottom;
            // The miss and drop-penalty fields only apply in void-block mode. They are hidden
            // whenever grindMode is off, even when scrolled into view.
            boolean voidOnly = w == missField || w == dropPenaltyField;
            boolean modeOk = !voidOnly || voidBlock;
            w.field_22764 = inView && modeOk;
            // Enabled requires visible, so widgets scrolled out of view or hidden by mode cannot
            // take input.
            w.field_22763 = w.field_22764 && isLeftWidgetEnabled(w);
        }
    }

    /**
     * Tabs and buttons that point at the current state are disabled, so the active tab reads as
     * selected and the age and chest arrows stop at either end.
     */
    private boolean isLeftWidgetEnabled(class_339 w) {
        if (w == overworldTab) return dimTab != 0;
        if (w == netherTab) return dimTab != 1;
        if (w == endTab) return dimTab != 2;
        if (w == blocksTab) return showLoot;
        if (w == lootTab) return !showLoot;
        if (w == prevAge) return ageIndex > 0;
        if (w == nextAge) return ageIndex < activeAges().size() - 1;
        if (w == removeAge) return activeAges().size() > 1;
        // chestIndex() returns 0 when there are no tables or no match. With no tables, size - 1 is
        // -1, so both chest arrows are disabled.
        if (w == prevChest) return chestIndex() > 0;
        if (w == nextChest) return chestIndex() < activeAge().chestTables.size() - 1;
        return true;
    }

    /**
     * Thumb length is viewH squared divided by the content height, with a 12 px minimum. Example:
     * view 430 and content 860 give a 215 px thumb.
     */
    private int leftScrollBarHeight() {
        int viewH = leftViewBottom - leftViewTop;
        return Math.max(12, viewH * viewH / Math.max(1, leftContentH));
    }

    /**
     * Maps the scroll range 0..max linearly onto the free track. The product is done in long so
     * large values cannot overflow int. Example: track 215, scroll 215, max 430 puts the thumb 107
     * px below the view top.
     */
    private int leftScrollBarY() {
        int viewH = leftViewBottom - leftViewTop;
        int barH = leftScrollBarHeight();
        int track = Math.max(1, viewH - barH);
        int max = maxLeftScroll();
        if (max <= 0) return leftViewTop;
        return leftViewTop + (int) ((long) track * leftScroll / max);
    }

    private int leftScrollBarW() {
        return Math.max(4, leftScrollTrackW);
    }

    /**
     * The hit area reaches 2 px past each side of the bar. It reports false when there is nothing
     * to scroll, so those clicks fall through to the screen.
     */
    private boolean isOverLeftScrollTrack(double mx, double my) {
        if (maxLeftScroll() <= 0) return false;
        int barX = leftScrollBarX;
        int barW = leftScrollBarW();
        return mx >= barX - 2 && mx <= barX + barW + 2
                && my >= leftViewTop && my <= leftViewBottom;
    }

    /**
     * Centres the thumb on the pointer. rel is clamped to 0..1 and scaled to the scroll range.
     * Example: pointer at viewTop + 107 + 107 with barH 215 and track 215 gives rel 0.5, which is
     * scroll 215 of 430.
     */
    private void scrollLeftToMouseY(double my) {
        int viewH = leftViewBottom - leftViewTop;
        int barH = leftScrollBarHeight();
        int track = Math.max(1, viewH - barH);
        double rel = (my - leftViewTop - barH * 0.5) / track;
        leftScroll = (int) Math.round(class_3532.method_15350(rel, 0.0, 1.0) * maxLeftScroll());
        applyLeftScroll();
    }

    /**
     * The content y is stored for applyLeftScroll and the widget is registered with the screen as
     * a child. render draws these widgets itself, inside the column's clip region.
     */
    private void trackLeft(class_339 w, int contentY) {
        leftWidgets.add(w);
        leftBaseY.add(contentY);
        method_25429(w);
    }

    /**
     * Returns the live config lists themselves, so edits made here change OneBlockConfig directly.
     * Any dimTab other than 1 or 2 selects the overworld.
     */
    public List<Age> activeAges() {
        if (dimTab == 1) return OneBlockConfig.NETHER_AGES;
        if (dimTab == 2) return OneBlockConfig.END_AGES;
        return OneBlockConfig.OVERWORLD_AGES;
    }

    /**
     * Never returns null. An empty list is seeded with one age such as "Nether 1", using the same
     * 50 that addAge passes, and ageIndex is then pulled back into range.
     */
    public Age activeAge() {
        List<Age> ages = activeAges();
        if (ages.isEmpty()) {
            Age seed = new Age(dimAgePrefix() + " 1", 50);
            ages.add(seed);
            ageIndex = 0;
        }
        if (ageIndex >= ages.size()) ageIndex = ages.size() - 1;
        if (ageIndex < 0) ageIndex = 0;
        return ages.get(ageIndex);
    }

    public Map<class_2248, Float> activeMap() {
        return activeAge().blockWeights;
    }

    public List<MobWave> activeWaves() {
        return OneBlockConfig.wavesForTab(dimTab);
    }

    /**
     * Falls back to the first table when selectedChestId is null or stale, and stores that table's
     * id. It returns null only when the age has no tables, so calling it also repairs the
     * selection.
     */
    public ChestTable selectedChest() {
        Age age = activeAge();
        if (age.chestTables.isEmpty()) {
            selectedChestId = null;
            return null;
        }
        ChestTable t = age.findChest(selectedChestId);
        if (t == null) {
            t = age.chestTables.get(0);
            selectedChestId = t.id;
        }
        return t;
    }

    /**
     * Read-only view: with no table it returns an immutable empty list, which is enough for the
     * emptiness check in render.
     */
    public List<LootEntry> activeLoot() {
        ChestTable t = selectedChest();
        return t == null ? List.of() : t.loot;
    }

    /**
     * With no table it returns a fresh list, so the index-based loot edits below simply find
     * nothing to change.
     */
    public List<LootEntry> activeLootMutable() {
        ChestTable t = selectedChest();
        return t == null ? new ArrayList<>() : t.loot;
    }

    @Override
    protected void method_25426() {
        leftWidgets.clear();
        leftBaseY.clear();
        computeMetrics();
        int lx = leftX;
        int lw = leftW;
        // cy is the content-space y cursor. Every row is placed at cy, then cy advances by the row
        // height plus a gap.
        int cy = 0;
        // Windows under 280 px tall get shorter rows and tighter gaps.
        boolean compact = this.field_22790 < 280;
        int row = compact ? 18 : 20;
        int vGap = compact ? 3 : 5;
        int sectionGap = compact ? 6 : 10;
        int fieldH = 18;
        int labelH = 10;
        // For lw 210: half is 103, third is 67, and thirdLast is 210 - 142 = 68, so three tabs
        // with 4 px gaps fill the width exactly.
        int half = (lw - 4) / 2;
        int third = (lw - 8) / 3;
        int thirdLast = lw - (third + 4) * 2;

        // Widgets are built at y 0. Their real y comes from applyLeftScroll, and only x is set
        // here.
        overworldTab = class_4185.method_46430(class_2561.method_43470("Over"), b -> setDimension(0)).method_46437(third, row).method_46431();
        netherTab = class_4185.method_46430(class_2561.method_43470("Nether"), b -> setDimension(1)).method_46437(third, row).method_46431();
        endTab = class_4185.method_46430(class_2561.method_43470("End"), b -> setDimension(2)).method_46437(thirdLast, row).method_46431();
        overworldTab.method_46421(lx);
        netherTab.method_46421(lx + third + 4);
        endTab.method_46421(lx + (third + 4) * 2);
        trackLeft(overworldTab, cy);
        trackLeft(netherTab, cy);
        trackLeft(endTab, cy);

        cy += row + vGap;
        startDimButton = class_4185.method_46430(startDimLabel(), b -> {
            // Cycles 0 → 1 → 2 → 0, then relabels the clicked button to show the new start
            // dimension.
            OneBlockConfig.startDimension = (OneBlockConfig.startDimension + 1) % 3;
            b.method_25355(startDimLabel());
        }).method_46437(lw, row).method_46431();
        startDimButton.method_46421(lx);
        trackLeft(startDimButton, cy);

        cy += row + sectionGap;
        // Turning ages off resets the age and chest selection. Either way the screen is
        // re-initialised, because the age rows appear or disappear and the content height changes.
        agesOffToggle = class_4286.method_54787(class_2561.method_43470("Ages Off"), this.field_22793)
                .method_54789(lx, 0).method_54794(OneBlockConfig.agesOff).method_54791((cb, val) -> {
                    OneBlockConfig.agesOff = val;
                    if (val) {
                        ageIndex = 0;
                        selectedChestId = null;
                    }
                    leftScroll = 0;
                    method_41843();
                }).method_54788();
        trackLeft(agesOffToggle, cy);

        cy += row + vGap + 2;
        boolean agesOn = !OneBlockConfig.agesOff;
        // The label y is recorded even with ages off. render only draws it while ages are on.
        labelAgeIndexY = cy;
        if (agesOn) cy += labelH + 2;
        int arrowW = 20;
        prevAge = class_4185.method_46430(class_2561.method_43470("<"), b -> shiftAge(-1)).method_46437(arrowW, row).method_46431();
        // Leaves room for two 20 px arrows and two 2 px gaps: 210 - 40 - 4 = 166 px wide.
        nameField = new class_342(this.field_22793, 0, 0, lw - arrowW * 2 - 4, row, class_2561.method_43470("age name"));
        nameField.method_1880(40);
        nameField.method_47404(class_2561.method_43470("Age name"));
        // A blank entry stores "Age" in the model. The text in the field stays blank.
        nameField.method_1863(s -> activeAge().name = s.isBlank() ? "Age" : s);
        nextAge = class_4185.method_46430(class_2561.method_43470(">"), b -> shiftAge(1)).method_46437(arrowW, row).method_46431();
        addAge = class_4185.method_46430(class_2561.method_43470("+ Age"), b -> addAge()).method_46437(half, row).method_46431();
        removeAge = class_4185.method_46430(class_2561.method_43470("- Age"), b -> removeAge()).method_46437(half, row).method_46431();

        // The filter allows at most five digits, so the largest value is 99999. Empty text never
        // reaches this consumer (see makeIntBox).
        dropsField = makeIntBox(lx, lw, "drops", "\\d{0,5}", s -> {
            try { activeAge().dropsToAdvance = Math.max(0, Integer.parseInt(s)); }
            catch (NumberFormatException ignored) {}
        });

        // With ages off, the age widgets and dropsField are still created but never tracked, so
        // they are neither positioned nor drawn.
        if (agesOn) {
            prevAge.method_46421(lx);
            nameField.method_46421(lx + arrowW + 2);
            nextAge.method_46421(lx + lw - arrowW);
            trackLeft(prevAge, cy);
            trackLeft(nameField, cy);
            trackLeft(nextAge, cy);
            cy += row + vGap;
            addAge.method_46421(lx);
            removeAge.method_46421(lx + half + 4);
            trackLeft(addAge, cy);
            trackLeft(removeAge, cy);
            cy += row + sectionGap;
            labelDropsY = cy;
            cy += labelH + 1;
            trackLeft(dropsField, cy);
            cy += fieldH + vGap + 2;
        } else {
            // The label y stays defined even though nothing is drawn at it in this mode.
            labelDropsY = cy;
            cy += sectionGap;
        }

        // Chest picker (name field + arrows)
        prevChest = class_4185.method_46430(class_2561.method_43470("<"), b -> shiftChest(-1)).method_46437(arrowW, row).method_46431();
        // Same width rule as the age name field: the two arrows sit on either side.
        chestNameField = new class_342(this.field_22793, 0, 0, lw - arrowW * 2 - 4, row, class_2561.method_43470("chest name"));
        chestNameField.method_1880(32);
        chestNameField.method_47404(class_2561.method_43470("Chest name"));
        chestNameField.method_1863(s -> {
            ChestTable t = selectedChest();
            if (t != null) t.name = s.isBlank() ? "Chest" : s;
            // The block list shows chest tables alongside blocks, so a rename refreshes it while
            // that list is on screen.
            if (blockList != null && !showLoot) blockList.refresh(activeAge(), activeWaves());
        });
        nextChest = class_4185.method_46430(class_2561.method_43470(">"), b -> shiftChest(1)).method_46437(arrowW, row).method_46431();
        prevChest.method_46421(lx);
        chestNameField.method_46421(lx + arrowW + 2);
        nextChest.method_46421(lx + lw - arrowW);
        trackLeft(prevChest, cy);
        trackLeft(chestNameField, cy);
        trackLeft(nextChest, cy);

        cy += row + sectionGap;
        blocksTab = class_4185.method_46430(class_2561.method_43470("Blocks"), b -> setContentTab(false)).method_46437(half, row).method_46431();
        lootTab = class_4185.method_46430(class_2561.method_43470("Chest Loot"), b -> setContentTab(true)).method_46437(half, row).method_46431();
        blocksTab.method_46421(lx);
        lootTab.method_46421(lx + half + 4);
        trackLeft(blocksTab, cy);
        trackLeft(lootTab, cy);

        cy += row + vGap;
        // Adds a table to the current age, selects it and switches to the loot view
        // (addNewChestTable).
        class_4185 addChestToPool = class_4185.method_46430(class_2561.method_43470("+ New Chest Table"), b -> addNewChestTable()).method_46437(lw, row).method_46431();
        addChestToPool.method_46421(lx);
        trackLeft(addChestToPool, cy);

        cy += row + vGap;
        // Appends a wave to the current dimension and opens its editor straight away.
        class_4185 addWave = class_4185.method_46430(class_2561.method_43470("+ New Wave"), b -> addNewWave()).method_46437(lw, row).method_46431();
        addWave.method_46421(lx);
        trackLeft(addWave, cy);

        cy += row + sectionGap;
        voidBlockToggle = class_4286.method_54787(class_2561.method_43470("Void Block"), this.field_22793)
                .method_54789(lx, 0).method_54794(OneBlockConfig.grindMode).method_54791((cb, val) -> {
                    OneBlockConfig.grindMode = val;
                    // The chest rows switch between Chance% and Weight, so the lists are rebuilt;
                    // the layout stays, so a scroll reapply covers the visibility.
                    refreshLists();
                    applyLeftScroll();
                }).method_54788();
        trackLeft(voidBlockToggle, cy);

        cy += row + vGap + 2;
        labelMissY = cy;
        cy += labelH + 1;
        // Up to three digits are typed, clamped to 0..99 and stored as a fraction: "25" gives 0.25
        // and "150" gives 0.99.
        missField = makeIntBox(lx, lw, "miss", "\\d{0,3}", s -> {
            try {
                int v = Math.min(99, Math.max(0, Integer.parseInt(s)));
                OneBlockConfig.nothingLock = v / 100f;
            } catch (NumberFormatException ignored) {}
        });
        // Shows the stored fraction back as a percent, so 0.25 is displayed as 25.
        missField.method_1852(String.valueOf(Math.round(OneBlockConfig.nothingLock * 100)));
        trackLeft(missField, cy);

        cy += fieldH + vGap + 2;
        labelDropPenaltyY = cy;
        cy += labelH + 1;
        // Built directly rather than through makeIntBox because it accepts a decimal part.
        dropPenaltyField = new class_342(this.field_22793, lx, 0, lw, fieldH, class_2561.method_43470("drop"));
        dropPenaltyField.method_1852(String.valueOf(OneBlockConfig.dropPenalty));
        // Allows up to three digits with an optional point and two decimals. "2.5" and "12." are
        // accepted, "1.234" is rejected.
        dropPenaltyField.method_1890(s -> s.matches("\\d{0,3}(\\.\\d{0,2})?"));
        dropPenaltyField.method_1863(s -> {
            // Partial input ("" or ".") is skipped, so the stored penalty keeps its last parsed
            // value.
            if (s.isEmpty() || s.equals(".")) return;
            try {
                // Clamped to 0..10, so "250" is stored as 10.
                OneBlockConfig.dropPenalty = Math.min(10f, Math.max(0f, Float.parseFloat(s)));
            } catch (NumberFormatException ignored) {}
        });
        trackLeft(dropPenaltyField, cy);

        cy += fieldH + 8;
        // The final cursor is the column's full height, which the scroll math uses.
        leftContentH = cy;
        // Must run after every trackLeft call and after leftContentH is set, or widgets keep y 0
        // and the scroll range is wrong.
        applyLeftScroll();

        // The lists start below the header line drawn in render, and are at least 40 px tall.
        int listY = leftViewTop + listHeaderH;
        int listH = Math.max(40, leftViewBottom - listY);
        // Both lists take the same bounds and overlap. refreshLists shows only one of them at a
        // time.
        blockList = new BlockListWidget(this.field_22787, rightW, listH, listY, BlockListWidget.ROW_H, this);
        blockList.method_57714(rightW, listH, listY);
        blockList.method_46421(rightX);
        lootList = new LootListWidget(this.field_22787, rightW, listH, listY, LootListWidget.ROW_H, this);
        lootList.method_57714(rightW, listH, listY);
        lootList.method_46421(rightX);
        method_37063(blockList);
        method_37063(lootList);

        int fy = this.field_22790 - footerH + 4;
        int fGap = 4;
        int nBtns = 4;
        // Four buttons split rightW and are kept within 52..110 px. Example: (612 - 12) / 4 = 150,
        // capped to 110, for a total of 452. If even that is wider than the window, the width is
        // recomputed from the whole window, with a floor of 40.
        int btnW = Math.min(110, Math.max(52, (rightW - fGap * (nBtns - 1)) / nBtns));
        int total = btnW * nBtns + fGap * (nBtns - 1);
        if (total > this.field_22789 - pad * 2) {
            btnW = Math.max(40, (this.field_22789 - pad * 2 - fGap * (nBtns - 1)) / nBtns);
            total = btnW * nBtns + fGap * (nBtns - 1);
        }
        int fLeft = rightX + Math.max(0, (rightW - total) / 2);
        // Centres the row under the right column (233 + (612 - 452) / 2 = 313), then clamps it so
        // the row stays inside the window padding.
        fLeft = class_3532.method_15340(fLeft, pad, Math.max(pad, this.field_22789 - pad - total));
        int step = btnW + fGap;
        presetsButton = class_4185.method_46430(class_2561.method_43470("Presets"), b -> field_22787.method_1507(new PresetScreen(this)))
                .method_46433(fLeft, fy).method_46437(btnW, 20).method_46431();
        // The picker opened depends on which content tab is active.
        addButton = class_4185.method_46430(class_2561.method_43470("+ Add"), b -> {
            if (showLoot) {
                field_22787.method_1507(new ItemPickerScreen(this));
            } else {
                field_22787.method_1507(new BlockPickerScreen(this));
            }
        }).method_46433(fLeft + step, fy).method_46437(btnW, 20).method_46431();
        resetButton = class_4185.method_46430(class_2561.method_43470("Reset"), b -> {
            // After the ages are restored, rebuildLeftOnly refreshes the fields and lists without
            // recreating widgets. A selectedChestId that is now stale is replaced by
            // selectedChest's fallback.
            OneBlockConfig.resetDefaultAges();
            ageIndex = 0;
            leftScroll = 0;
            rebuildLeftOnly();
        }).method_46433(fLeft + step * 2, fy).method_46437(btnW, 20).method_46431();
        doneButton = class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46433(fLeft + step * 3, fy).method_46437(btnW, 20).method_46431();
        method_37063(presetsButton);
        method_37063(addButton);
        method_37063(resetButton);
        method_37063(doneButton);

        // Final sync, run after both lists exist so refreshLists can fill them and set which one
        // is visible.
        reloadAgeFields();
        refreshLists();
        updateTabHighlight();
    }

    /**
     * Re-syncs the existing widgets with the model. Unlike init, it does not rebuild the layout.
     */
    private void rebuildLeftOnly() {
        reloadAgeFields();
        refreshLists();
        updateTabHighlight();
        applyLeftScroll();
    }

    /** Reset transient selection state. */
    public void resetSelectionState() {
        // Only the state is reset here. Fields and lists change at the next reload or init.
        showLoot = false;
        ageIndex = 0;
        selectedChestId = null;
        leftScroll = 0;
    }

    /**
     * The filter rejects any edit that would make the text stop matching the pattern. Empty text
     * is not forwarded, so clearing a box leaves the stored value unchanged.
     */
    private class_342 makeIntBox(int x, int w, String name, String filter, Consumer<String> onChange) {
        class_342 box = new class_342(this.field_22793, x, 0, w, 18, class_2561.method_43470(name));
        box.method_1890(s -> s.matches(filter));
        box.method_1863(s -> { if (!s.isEmpty()) onChange.accept(s); });
        return box;
    }

    /**
     * Prefix for new age names, e.g. the third nether age becomes "Nether 3".
     */
    private String dimAgePrefix() {
        return dimTab == 1 ? "Nether" : dimTab == 2 ? "End" : "Age";
    }

    private class_2561 startDimLabel() {
        String d = OneBlockConfig.startDimension == 1 ? "Nether"
                : OneBlockConfig.startDimension == 2 ? "End" : "Overworld";
        return class_2561.method_43470("Start: " + d);
    }

    /**
     * The age index and chest id refer to the previous dimension's lists, so they are reset along
     * with the scroll.
     */
    private void setDimension(int tab) {
        dimTab = tab;
        ageIndex = 0;
        selectedChestId = null;
        leftScroll = 0;
        reloadAgeFields();
        refreshLists();
        updateTabHighlight();
        applyLeftScroll();
    }

    private void setContentTab(boolean loot) {
        // The content flag is set before the reload, so refreshLists shows the right list.
        showLoot = loot;
        if (loot) selectedChest(); // ensure a chest is selected
        reloadAgeFields();
        refreshLists();
        updateTabHighlight();
        applyLeftScroll();
    }

    /** Select a chest table and show its loot editor. */
    public void openChestLootEditor(String chestId) {
        selectedChestId = chestId;
        setContentTab(true);
    }

    /**
     * The index is clamped, so shifting past either end stays put. Chest ids belong to one age, so
     * the chest selection is cleared.
     */
    private void shiftAge(int delta) {
        List<Age> ages = activeAges();
        if (ages.isEmpty()) return;
        ageIndex = Math.max(0, Math.min(ages.size() - 1, ageIndex + delta));
        selectedChestId = null;
        reloadAgeFields();
        refreshLists();
        updateTabHighlight();
        applyLeftScroll();
    }

    /**
     * A missing selection counts as index 0, so ">" with nothing selected moves to the second
     * table. The result is clamped to the valid range.
     */
    private void shiftChest(int delta) {
        Age age = activeAge();
        if (age.chestTables.isEmpty()) return;
        int idx = 0;
        for (int i = 0; i < age.chestTables.size(); i++) {
            if (age.chestTables.get(i).id.equals(selectedChestId)) { idx = i; break; }
        }
        idx = Math.max(0, Math.min(age.chestTables.size() - 1, idx + delta));
        selectedChestId = age.chestTables.get(idx).id;
        reloadAgeFields();
        refreshLists();
        applyLeftScroll();
    }

    /**
     * Named from the count, e.g. "Chest 3" when two tables exist. The new table is selected and
     * the loot view opens.
     */
    private void addNewChestTable() {
        Age age = activeAge();
        int n = age.chestTables.size() + 1;
        ChestTable t = age.addChestTable("Chest " + n);
        selectedChestId = t.id;
        showLoot = true;
        reloadAgeFields();
        refreshLists();
        updateTabHighlight();
        applyLeftScroll();
    }

    /**
     * The new age is appended and selected, and named from the new count, e.g. "Age 4".
     */
    private void addAge() {
        List<Age> ages = activeAges();
        int n = ages.size() + 1;
        Age a = new Age(dimAgePrefix() + " " + n, 50);
        ages.add(a);
        ageIndex = ages.size() - 1;
        selectedChestId = null;
        reloadAgeFields();
        refreshLists();
        updateTabHighlight();
        applyLeftScroll();
    }

    /**
     * At least one age is kept. Removing the last entry steps back: with 3 ages at index 2,
     * removal leaves index 1.
     */
    private void removeAge() {
        List<Age> ages = activeAges();
        if (ages.size() <= 1) return;
        ages.remove(ageIndex);
        if (ageIndex >= ages.size()) ageIndex = ages.size() - 1;
        selectedChestId = null;
        reloadAgeFields();
        refreshLists();
        updateTabHighlight();
        applyLeftScroll();
    }

    /**
     * The null checks cover calls made before init has created these widgets.
     */
    private void reloadAgeFields() {
        Age age = activeAge();
        if (nameField != null) nameField.method_1852(age.name == null ? "" : age.name);
        if (dropsField != null) dropsField.method_1852(String.valueOf(age.dropsToAdvance));
        ChestTable chest = selectedChest();
        if (chestNameField != null) {
            chestNameField.method_1852(chest == null ? "" : (chest.name == null ? "" : chest.name));
            // method_1888 is passed whether a chest exists, so with no chest the field shows empty
            // text and does not edit a table.
            chestNameField.method_1888(chest != null);
        }
        if (prevChest != null) {
            int idx = chestIndex();
            int count = age.chestTables.size();
            // applyLeftScroll's enabled pass, when it runs afterwards, gives the same result.
            prevChest.field_22763 = count > 1 && idx > 0;
            nextChest.field_22763 = count > 1 && idx < count - 1;
        }
    }

    /**
     * Returns 0 when the id is not found, including when the age has no tables.
     */
    private int chestIndex() {
        Age age = activeAge();
        for (int i = 0; i < age.chestTables.size(); i++) {
            if (age.chestTables.get(i).id.equals(selectedChestId)) return i;
        }
        return 0;
    }

    /**
     * Refills both lists from the current age, waves and chest, then flips which one is visible.
     */
    private void refreshLists() {
        if (blockList != null) {
            blockList.refresh(activeAge(), activeWaves());
            blockList.field_22764 = !showLoot;
            blockList.field_22763 = !showLoot;
        }
        if (lootList != null) {
            ChestTable t = selectedChest();
            lootList.refresh(t == null ? List.of() : t.loot);
            lootList.field_22764 = showLoot;
            // The loot list takes input only when a table exists. Otherwise render shows the "No
            // chest tables" hint in its place.
            lootList.field_22763 = showLoot && t != null;
        }
    }

    /**
     * Tab appearance comes from isLeftWidgetEnabled inside applyLeftScroll, so reapplying the
     * scroll is all that is needed.
     */
    private void updateTabHighlight() {
        applyLeftScroll();
    }

    public void removeBlock(class_2248 b) {
        // The self-drop flag is cleared too, so a block added back later starts without it.
        activeMap().remove(b);
        activeAge().setSelfDrop(b, false);
        refreshLists();
    }

    public void setBlockSelfDrop(class_2248 b, boolean selfDrop) {
        activeAge().setSelfDrop(b, selfDrop);
    }

    public void openWaveEditor(String waveId) {
        // An unknown id does nothing.
        for (MobWave w : activeWaves()) {
            if (w.id.equals(waveId)) {
                field_22787.method_1507(new WaveEditorScreen(this, w));
                return;
            }
        }
    }

    public void removeWave(String id) {
        // A null id matches nothing, so nothing is removed.
        activeWaves().removeIf(w -> id != null && id.equals(w.id));
        refreshLists();
    }

    /**
     * Switches to the block view, where waves are listed, before opening the editor for the new
     * wave.
     */
    private void addNewWave() {
        List<MobWave> waves = activeWaves();
        MobWave w = new MobWave("Wave " + (waves.size() + 1));
        waves.add(w);
        showLoot = false;
        refreshLists();
        updateTabHighlight();
        applyLeftScroll();
        field_22787.method_1507(new WaveEditorScreen(this, w));
    }

    /**
     * Same as addNewWave, but hands the wave back to the caller instead of opening an editor.
     */
    public MobWave newWaveFromEditor() {
        List<MobWave> waves = activeWaves();
        MobWave w = new MobWave("Wave " + (waves.size() + 1));
        waves.add(w);
        showLoot = false;
        refreshLists();
        updateTabHighlight();
        applyLeftScroll();
        return w;
    }

    public void removeChestTable(String id) {
        activeAge().removeChestTable(id);
        if (id != null && id.equals(selectedChestId)) selectedChestId = null;
        // Called for its side effect: when the removed table was selected, this selects the first
        // remaining table, if any.
        selectedChest();
        reloadAgeFields();
        refreshLists();
    }

    public void updateWeight(class_2248 b, float weight) {
        // The weight passes through LootEntry.clampWeight before it is stored.
        activeMap().put(b, LootEntry.clampWeight(weight));
    }

    public void updateChestPoolWeight(String id, float weight) {
        ChestTable t = activeAge().findChest(id);
        // A negative pool weight is stored as 0.
        if (t != null) t.poolWeight = Math.max(0f, weight);
    }

    public void updateChestChance(String id, float chance) {
        ChestTable t = activeAge().findChest(id);
        // The chance is clamped to 0..1, so 1.5 is stored as 1.
        if (t != null) t.spawnChance = Math.max(0f, Math.min(1f, chance));
    }

    public void setChestOneOff(String id, boolean oneOff) {
        ChestTable t = activeAge().findChest(id);
        if (t != null) t.oneOff = oneOff;
    }

    public void addBlock(class_2248 b) {
        // A block already present keeps its weight. A new block starts at 1.
        activeMap().putIfAbsent(b, 1f);
        showLoot = false;
        refreshLists();
        updateTabHighlight();
    }

    /**
     * If the age has no table, "Chest 1" is created and selected. Items are compared by identity,
     * and a repeat of an existing item raises its maxCount by one, up to 64, instead of adding a
     * row.
     */
    public void addLootItem(class_1792 item) {
        ChestTable t = selectedChest();
        if (t == null) {
            t = activeAge().addChestTable("Chest 1");
            selectedChestId = t.id;
        }
        for (LootEntry e : t.loot) {
            if (e.item == item) {
                e.maxCount = Math.min(64, e.maxCount + 1);
                showLoot = true;
                reloadAgeFields();
                refreshLists();
                updateTabHighlight();
                return;
            }
        }
        t.loot.add(new LootEntry(item, 1f, 1, 1));
        showLoot = true;
        reloadAgeFields();
        refreshLists();
        updateTabHighlight();
    }

    public void removeLoot(int index) {
        List<LootEntry> loot = activeLootMutable();
        if (index >= 0 && index < loot.size()) {
            loot.remove(index);
            refreshLists();
        }
    }

    /**
     * The minimum is floored at 1 and the maximum is raised to match it: min 5 with max 3 gives
     * max 5.
     */
    public void updateLootMin(int index, int min) {
        List<LootEntry> loot = activeLootMutable();
        if (index >= 0 && index < loot.size()) {
            LootEntry e = loot.get(index);
            e.minCount = Math.max(1, min);
            if (e.maxCount < e.minCount) e.maxCount = e.minCount;
        }
    }

    public void updateLootMax(int index, int max) {
        List<LootEntry> loot = activeLootMutable();
        if (index >= 0 && index < loot.size()) {
            LootEntry e = loot.get(index);
            // The maximum cannot go below the minimum: with min 4, an input of 2 stores 4.
            e.maxCount = Math.max(e.minCount, max);
        }
    }

    @Override
    public void method_25419() {
        // Closing returns to the parent screen rather than leaving the parent chain.
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The region runs from leftX to rightX, so wheel input over the scroll track also scrolls
        // the column.
        if (mouseX >= leftX && mouseX < rightX
                && mouseY >= leftViewTop && mouseY < leftViewBottom
                && maxLeftScroll() > 0) {
            // 14 px per wheel step. Positive scrollY moves content down, toward the top of the
            // column. applyLeftScroll clamps the result.
            leftScroll = (int) (leftScroll - scrollY * 14.0);
            applyLeftScroll();
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A click on the track jumps the thumb to the pointer and starts a drag.
        if (button == 0 && isOverLeftScrollTrack(mouseX, mouseY)) {
            scrollLeftToMouseY(mouseY);
            draggingLeftScroll = true;
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // The drag continues while the flag is set, even if the pointer leaves the track.
        if (draggingLeftScroll && button == 0 && maxLeftScroll() > 0) {
            scrollLeftToMouseY(mouseY);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Releasing the left button ends the drag. The release is consumed here, not passed on.
        if (button == 0 && draggingLeftScroll) {
            draggingLeftScroll = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_332 gui, int mouseX, int mouseY, float partialTick) {
        // Drawn first, so the lists and footer buttons sit under the text and the column drawn
        // below.
        super.method_25394(gui, mouseX, mouseY, partialTick);

        // The title is drawn twice, first as a dark copy offset by 1 px, to give it a shadow.
        gui.method_51433(this.field_22793, this.field_22785.getString(), leftX + 1, 5, 0x80000000, false);
        gui.method_51439(this.field_22793, this.field_22785, leftX, 4, 0xFFFFFFFF, false);

        // A thin divider is centred in the gap between the columns.
        int divX = rightX - gap / 2;
        gui.method_25294(divX, leftViewTop, divX + 1, leftViewBottom, 0x40FFFFFF);
        int hdrY = leftViewTop + 2;
        String listTitle;
        if (showLoot) {
            ChestTable t = selectedChest();
            // A 1-based position among the age's tables, e.g. "(2/3)". cn is at least 1.
            int ci = chestIndex() + 1;
            int cn = Math.max(1, activeAge().chestTables.size());
            listTitle = t == null
                    ? "Chest loot — none yet (+ New Chest Table)"
                    : "Inside: " + t.name + "  (" + ci + "/" + cn + ")";
        } else {
            listTitle = "Blocks + chests (what can drop)";
        }
        gui.method_51433(this.field_22793, listTitle, rightX + 1, hdrY + 1, 0x80000000, false);
        gui.method_51433(this.field_22793, listTitle, rightX, hdrY, 0xFFE0E0E0, false);
        // Two hints: one when the age has no tables, another when the selected table has no loot.
        if (showLoot && lootList != null && selectedChest() == null) {
            String hint = "No chest tables — click + New Chest Table";
            int hx = rightX + Math.max(0, (rightW - this.field_22793.method_1727(hint)) / 2);
            int hy = leftViewTop + listHeaderH + Math.max(20, (leftViewBottom - leftViewTop) / 3);
            gui.method_51433(this.field_22793, hint, hx, hy, 0xFFAAAAAA, false);
        } else if (showLoot && lootList != null && activeLoot().isEmpty()) {
            String hint = "Empty loot — use + Add to put items in this chest";
            int hx = rightX + Math.max(0, (rightW - this.field_22793.method_1727(hint)) / 2);
            int hy = leftViewTop + listHeaderH + Math.max(20, (leftViewBottom - leftViewTop) / 3);
            gui.method_51433(this.field_22793, hint, hx, hy, 0xFFAAAAAA, false);
        }

        // The column is clipped to its view so that partly scrolled widgets and labels are cut at
        // the edges. The clip is removed after the loop.
        gui.method_44379(leftX - 1, leftViewTop, leftContentRight + 1, leftViewBottom);
        // The labels follow the same rules as the widgets: age labels only while ages are on, miss
        // and penalty labels only in void-block mode.
        if (!OneBlockConfig.agesOff) {
            drawScrolledLabel(gui, "Age " + (ageIndex + 1) + " / " + Math.max(1, activeAges().size()),
                    leftX, labelAgeIndexY, 0xFFCC88);
            drawScrolledLabel(gui, "Drops to next age", leftX, labelDropsY, 0xE0E0E0);
        }
        if (OneBlockConfig.grindMode) {
            drawScrolledLabel(gui, "Nothing chance %", leftX, labelMissY, 0xE0E0E0);
            drawScrolledLabel(gui, "Drop penalty", leftX, labelDropPenaltyY, 0xE0E0E0);
        }
        // The tracked widgets are drawn here, and only those flagged visible by applyLeftScroll.
        for (class_339 w : leftWidgets) {
            if (w.field_22764) w.method_25394(gui, mouseX, mouseY, partialTick);
        }
        gui.method_44380();

        // The scroll bar appears only when the content is taller than the view.
        if (maxLeftScroll() > 0) {
            int barH = leftScrollBarHeight();
            int barY = leftScrollBarY();
            int barX = leftScrollBarX;
            int barW = leftScrollBarW();
            gui.method_25294(barX, leftViewTop, barX + barW, leftViewBottom, 0x80000000);
            // The thumb is drawn fully opaque while it is being dragged.
            int thumbColor = draggingLeftScroll ? 0xFFFFFFFF : 0xE0FFFFFF;
            gui.method_25294(barX, barY, barX + barW, barY + barH, thumbColor);
        }
    }

    /**
     * Converts a content y to screen y and skips labels that are entirely outside the view, taking
     * the text height as 9 px.
     */
    private void drawScrolledLabel(class_332 gui, String text, int x, int contentY, int color) {
        int y = leftViewTop + contentY - leftScroll;
        if (y + 9 < leftViewTop || y > leftViewBottom) return;
        gui.method_51433(this.field_22793, text, x + 1, y + 1, 0xC0000000, false);
        // The colour is OR'd with an opaque alpha, so 0xE0E0E0 is drawn as 0xFFE0E0E0 over a
        // shadow offset by 1 px.
        gui.method_51433(this.field_22793, text, x, y, 0xFF000000 | color, false);
    }
}
