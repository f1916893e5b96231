/*
 * Lets the player choose a mob type to add to the wave being edited. The constructor takes every
 * registered entity type, leaves out one spawn group and sorts the rest by display name.
 * method_25426 builds a search field that filters a MobGridList, the grid and a Cancel button.
 * Picking a mob calls parent.addMob and returns to the WaveEditorScreen; Cancel and Escape return
 * without adding. Each frame the title and a tooltip for the hovered mob icon are drawn last.
 */
package com.zenreria.onevoid.client;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/** Icon-grid mob picker for wave editing. Click a mob to add it. */
public class EntityPickerScreen extends class_437 {

    private final WaveEditorScreen parent;
    private class_342 search;
    private MobGridList grid;
    private final List<class_1299<?>> allTypes;

    public EntityPickerScreen(WaveEditorScreen parent) {
        super(class_2561.method_43470("Select Mob"));
        this.parent = parent;
        // Built once per screen instance; only the init step runs again on a resize.
        this.allTypes = class_7923.field_41177.method_10220()
                // Skip the MISC category (paintings, item frames, minecarts...).
                .filter(t -> t.method_5891() != class_1311.field_17715)
                .sorted(Comparator.comparing(t -> t.method_5897().getString()))
                .toList();
    }

    @Override
    protected void method_25426() {
        int cx = field_22789 / 2;
        search = new class_342(field_22793, cx - 150, 30, 300, 20, class_2561.method_43470("search"));
        search.method_47404(class_2561.method_43470("Search mobs..."));
        // Guard needed because the search listener exists before the grid is created.
        search.method_1863(s -> { if (grid != null) grid.applyFilter(s); });
        method_37063(search);

        int gridTop = 60;
        int gridBottom = field_22790 - 40;
        int gridHeight = gridBottom - gridTop;
        // Same layout as the block picker: from y=60 to 40 above the bottom.
        grid = new MobGridList(field_22787, field_22789, gridHeight, gridTop, this::pick);
        grid.setEntities(allTypes);
        method_37063(grid);

        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"),
                b -> field_22787.method_1507(parent))
                .method_46433(cx - 75, field_22790 - 30).method_46437(150, 20).method_46431());

        // Focus search first so the player can type at once.
        method_48265(search);
    }

    private void pick(class_1299<?> type) {
        // One pick adds one mob and closes the picker.
        parent.addMob(type);
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25419() {
        // Escape returns without changing the wave.
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Widgets first, so the tooltip is drawn on top of the grid.
        super.method_25394(g, mouseX, mouseY, partialTick);
        g.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFF);

        // Manual hover tooltip for the mob under the cursor.
        if (grid != null) {
            // Only a MobIconButton child counts, and the loop returns after the first tooltip, so
            // at most one is drawn.
            for (var entry : grid.method_25396()) {
                for (var child : entry.method_25396()) {
                    if (child instanceof MobIconButton ib && ib.method_49606()) {
                        g.method_51446(field_22793, ib.getStack(), mouseX, mouseY);
                        return;
                    }
                }
            }
        }
    }
}
