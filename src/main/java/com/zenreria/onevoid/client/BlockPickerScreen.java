/*
 * Lets the player choose a block to add to the config screen. The constructor takes every
 * registered block once, drops a few excluded ones and sorts them by display name. method_25426
 * builds a search field that filters a BlockGridList, the grid itself and a Cancel button. Picking
 * an icon calls parent.addBlock and returns to the parent; Cancel and Escape return without adding
 * anything. Each frame the title and a tooltip for the hovered icon are drawn over the widgets.
 */
package com.zenreria.onevoid.client;

import com.zenreria.onevoid.OneVoid;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/** Grid search dialog. Click an icon to add it; ESC / Cancel to dismiss. */
public class BlockPickerScreen extends class_437 {

    private final OneVoidConfigScreen parent;
    private class_342 search;
    private BlockGridList grid;
    private final List<class_2248> allBlocks;

    public BlockPickerScreen(OneVoidConfigScreen parent) {
        super(class_2561.method_43470("Select Block"));
        this.parent = parent;
        // Built once per screen, so a resize only rebuilds the widgets; excludes one specific
        // block, blocks whose item is the listed item, and the two blocks that OneVoid declares
        // itself, then sorts by display name.
        this.allBlocks = class_7923.field_41175.method_10220()
                .filter(b -> b != class_2246.field_10124)
                .filter(b -> b.method_8389() != class_1802.field_8162)
                .filter(b -> b != OneVoid.MAGIC_BLOCK.get())
                .filter(b -> b != OneVoid.EXAMPLE_BLOCK.get())
                .sorted(Comparator.comparing(b -> b.method_9518().getString()))
                .toList();
    }

    @Override
    protected void method_25426() {
        int cx = field_22789 / 2;
        // Centred, 300 wide.
        search = new class_342(field_22793, cx - 150, 30, 300, 20, class_2561.method_43470("search"));
        search.method_47404(class_2561.method_43470("Search blocks..."));
        // The listener is added before the grid exists, so it must check for null.
        search.method_1863(s -> { if (grid != null) grid.applyFilter(s); });
        method_37063(search);

        int gridTop = 60;
        // The grid runs from y=60 down to 40 above the bottom: a 240-high screen leaves 140 for
        // it.
        int gridBottom = field_22790 - 40;
        int gridHeight = gridBottom - gridTop;
        grid = new BlockGridList(field_22787, field_22789, gridHeight, gridTop, this::pick);
        grid.setBlocks(allBlocks);
        method_37063(grid);

        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"),
                b -> class_310.method_1551().method_1507(parent))
                .method_46433(cx - 75, field_22790 - 30).method_46437(150, 20).method_46431());

        // Focus the search box so typing filters right away.
        method_48265(search);
    }

    private void pick(class_2248 b) {
        // Add the block, then go back; the picker closes after one pick.
        parent.addBlock(b);
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public void method_25419() {
        // Escape goes back to the parent without adding a block.
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn first, so the title and tooltip appear above them.
        super.method_25394(g, mouseX, mouseY, partialTick);
        g.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFF);

        // Manual hover tooltip: find the block under the cursor and draw a tooltip ourselves.
        class_2248 hov = findHovered(mouseX, mouseY);
        if (hov != null) {
            g.method_51446(field_22793, new class_1799(hov), mouseX, mouseY);
        }
    }

    /** Returns the block whose button is hovered, or null. */
    private class_2248 findHovered(int mouseX, int mouseY) {
        if (grid == null) return null;
        // Stops at the first hovered IconButton; children of any other type are ignored.
        for (var entry : grid.method_25396()) {
            for (var child : entry.method_25396()) {
                if (child instanceof IconButton ib && ib.method_49606()) {
                    return ib.getBlock();
                }
            }
        }
        return null;
    }
}
