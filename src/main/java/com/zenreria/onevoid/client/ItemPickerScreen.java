/*
 * Lets the player choose one item from the whole item registry and adds it to the parent config
 * screen's loot list. The constructor builds a name-sorted item list once, leaving out one
 * excluded item. method_25426 then lays out a search box, an ItemGridList and a Cancel button.
 * Typing in the search box narrows the grid through applyFilter. Clicking an icon runs pick, which
 * hands the item to the parent and switches back to it. Cancel and method_25419 also switch back,
 * but add nothing.
 */
package com.zenreria.onevoid.client;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * Full-screen picker for a loot item. Click an item icon and it is added to the
 * {@link OneVoidConfigScreen}'s loot list, then the screen returns there.
 */
public class ItemPickerScreen extends class_437 {

    private final OneVoidConfigScreen parent;
    private final List<class_1792> allItems;
    private class_342 search;
    private ItemGridList grid;

    public ItemPickerScreen(OneVoidConfigScreen parent) {
        super(class_2561.method_43470("Select Item"));
        this.parent = parent;
        // Built once per screen instance and reused on every re-init, sorted by the display string
        // of each item's default stack.
        this.allItems = class_7923.field_41178.method_10220()
                .filter(i -> i != class_1802.field_8162)
                .sorted(Comparator.comparing(i -> i.method_7864(i.method_7854()).getString()))
                .toList();
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        this.search = new class_342(this.field_22793, cx - 150, 30, 300, 20, class_2561.method_43470("search"));
        this.search.method_47404(class_2561.method_43470("Search items..."));
        // The guard covers text changes that fire before this pass has assigned the grid below.
        this.search.method_1863(s -> { if (this.grid != null) this.grid.applyFilter(s); });
        this.method_37063(this.search);

        int gridTop = 60;
        // The grid fills the space from y=60 down to a 40-pixel strip kept for the Cancel button;
        // for example, a screen height of 240 gives a grid height of 140.
        int gridHeight = this.field_22790 - gridTop - 40;
        this.grid = new ItemGridList(this.field_22787, this.field_22789, gridHeight, gridTop, this::pick);
        this.grid.setItems(this.allItems);
        this.method_37063(this.grid);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"),
                        btn -> class_310.method_1551().method_1507(this.parent))
                .method_46433(cx - 75, this.field_22790 - 30).method_46437(150, 20).method_46431());

        // The search box gets initial focus, so typing filters at once.
        this.method_48265(this.search);
    }

    /**
     * The item is added to the parent before switching screens, so the parent already holds it
     * when it is shown again.
     */
    private void pick(class_1792 item) {
        this.parent.addLootItem(item);
        class_310.method_1551().method_1507(this.parent);
    }

    /** Esc returns to the config screen (so back goes "one layer up"). */
    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(this.parent);
    }

    /**
     * Drawn after super, so the title and the tooltip appear above the widgets; the tooltip is
     * shown for the first hovered ItemIconButton found, and the return ends the search.
     */
    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partial) {
        super.method_25394(g, mouseX, mouseY, partial);
        g.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
        if (this.grid != null) {
            for (ItemGridList.Row entry : this.grid.method_25396()) {
                for (class_364 child : entry.method_25396()) {
                    if (child instanceof ItemIconButton ib && ib.method_49606()) {
                        g.method_51446(this.field_22793, ib.getStack(), mouseX, mouseY);
                        return;
                    }
                }
            }
        }
    }
}
