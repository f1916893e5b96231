/*
 * Draws a panel in the top-right corner showing the odds of what the magic block under the
 * crosshair will drop next. render gives up early unless a block of OneVoid.MAGIC_BLOCK is
 * targeted and a server instance is reachable from the client, then reads config from the
 * overworld and progress from the current dimension. From these it derives the age progress text,
 * the grind-mode Nothing fraction, the charge, and each block's slice of the remaining
 * probability. The results go to renderCompact, or to renderExpanded while
 * OneVoidKeys.SHOW_FULL_HUD is held; both stack rows top to bottom inside a drawPanel frame, with
 * percentages right-aligned.
 */
package com.zenreria.onevoid.client;

import com.zenreria.onevoid.Age;
import com.zenreria.onevoid.LootEntry;
import com.zenreria.onevoid.OneBlockConfigData;
import com.zenreria.onevoid.OneBlockData;
import com.zenreria.onevoid.OneBlockManager;
import com.zenreria.onevoid.OneVoid;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

/**
 * Live loot-odds HUD shown while looking at a magic block. Two modes:
 *
 *  - Compact (default): age progress, the Nothing chance and charge in grind
 *    mode, and the favorite drop — item icon + its %.
 *  - Expanded (hold the full-HUD key): title, age progress, Nothing and charge
 *    in grind mode, and every block of the current age with its weighted %
 *    (the first {@link #EXPANDED_MAX_ROWS}, the rest summarised).
 *
 * Percentages reflect the *current* charge state (shares + Nothing blend).
 */
public final class OneVoidHud {
    public static final class_2960 ID =
            class_2960.method_60655("onevoid", "magic_block_info");

    /**
     * Blocks past this many are not drawn individually; they are folded into a single "+ N
     * more..." row.
     */
    private static final int EXPANDED_MAX_ROWS = 10;

    // Compact layout.
    private static final int C_PAD = 3;
    /**
     * Compact panel height is 2*C_PAD + rows*C_ROW, so grind mode with 4 rows gives 6 + 44 = 50
     * px.
     */
    private static final int C_ROW = 11;
    /**
     * Fixed width; the age text and the favorite's name are trimmed to fit inside it minus
     * padding.
     */
    private static final int C_PANEL_W = 148;
    /**
     * Icons are drawn at 16 px and scaled by C_ICON_SIZE/16, which is 0.625 here.
     */
    private static final int C_ICON_SIZE = 10;

    // Expanded layout.
    private static final int E_PAD = 5;
    /**
     * Height of the title band that sits above the first expanded row; a separator line is drawn
     * on its last pixel.
     */
    private static final int E_TITLE_H = 13;
    private static final int E_ROW = 14;
    private static final int E_PANEL_W = 176;
    /**
     * Expanded icons scale by 12/16 = 0.75.
     */
    private static final int E_ICON_SIZE = 12;

    /**
     * Colors are ARGB; the 0xC0 alpha on the background leaves the world faintly visible behind
     * the panel.
     */
    private static final int BG_COLOR = 0xC0101018;
    private static final int BORDER_COLOR = 0xFF555570;
    private static final int COLOR_TITLE = 0xFFFFCC44;
    private static final int COLOR_LABEL = 0xFFCCCCCC;
    private static final int COLOR_NAME = 0xFFFFFFFF;
    private static final int COLOR_DROP = 0xFFAAFFAA;
    private static final int COLOR_NOTHING = 0xFFFF8080;
    private static final int COLOR_CHARGE = 0xFF66CCFF;
    private static final int COLOR_AGE = 0xFFDDAAFF;

    /**
     * Called every frame; each early return draws nothing, so the HUD appears only while all the
     * checks below pass.
     */
    public static void render(class_332 gui, class_9779 tickCounter) {
        class_310 mc = class_310.method_1551();
        // Both the player and the world must exist, and the HUD stays hidden while that options
        // flag is set.
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.field_1690.field_1842) return;

        class_239 hit = mc.field_1765;
        // Only a hit of the block type continues; a miss or an entity hit ends here.
        if (!(hit instanceof class_3965 bhr)
                || bhr.method_17783() != class_239.class_240.field_1332) {
            return;
        }
        if (mc.field_1687.method_8320(bhr.method_17777()).method_26204()
                != OneVoid.MAGIC_BLOCK.get()) {
            return;
        }

        // Odds are read from server-side saved data, so without a server instance the HUD draws
        // nothing.
        MinecraftServer server = mc.method_1576();
        if (server == null) return;
        class_3218 overworld = server.method_30002();
        class_3218 here = server.method_3847(mc.field_1687.method_27983());
        if (overworld == null || here == null) return;

        // Config is held on the overworld, while progress is held on the dimension the player is
        // in; both are then queried with the same dim key.
        OneBlockConfigData cfg = OneBlockConfigData.get(overworld);
        OneBlockData data = OneBlockData.get(here);
        class_5321<class_1937> dim = mc.field_1687.method_27983();
        // With ages turned off, index 0 is used regardless of recorded progress.
        int ageIdx = cfg.agesOff ? 0 : data.ageIndex(dim);
        Age age = cfg.ageAt(dim, ageIdx);
        Map<class_2248, Float> weights = cfg.weightsForAge(dim, ageIdx);
        // An age with no block weights and no chest loot has nothing to show.
        if (weights.isEmpty() && (age == null || !age.hasAnyChestLoot())) return;

        Map<class_2248, Float> shares = OneBlockManager.sharesMap(data, dim);
        float charge = OneBlockManager.getCharge(data, dim);
        int ageDrops = data.ageDrops(dim);

        // Only blocks with positive weight count. Each adds its current share, or its weight
        // floored at MIN_WEIGHT when it has no share yet. The favorite and the expanded rows are
        // divided by this same total.
        float blockSum = 0f;
        for (var e : weights.entrySet()) {
            if (e.getValue() <= 0f) continue;       // entries without weight roll no block
            blockSum += shares.getOrDefault(e.getKey(),
                    Math.max(LootEntry.MIN_WEIGHT, e.getValue()));
        }
        // Guards the divisions below when no block has positive weight, for example in a
        // chest-only age.
        if (blockSum <= 0f) blockSum = 1f;
        // Effective Nothing: blends from the fatigue maximum toward the lock
        // as charge fills; only applies in grind mode.
        float effectiveNothing = cfg.nothingLock
                + (cfg.chargeMaxFatigueNothing - cfg.nothingLock)
                * (1f - Math.min(1f, charge));
        // Outside grind mode all probability goes to blocks; in grind mode the blocks split what
        // Nothing leaves over.
        float nothingFrac = cfg.grindMode ? effectiveNothing : 0f;
        float blockFrac = 1f - nothingFrac;

        class_2248 favorite = weights.isEmpty()
                ? null : OneBlockManager.findFavorite(weights, shares);
        // A favorite without a share falls back to its weight, as in blockSum.
        float favoriteShare = favorite == null ? 0f
                : shares.getOrDefault(favorite, Math.max(LootEntry.MIN_WEIGHT, weights.get(favorite)));
        // Example: share 2, blockSum 8, blockFrac 0.6 gives 2/8*0.6*100 = 15%.
        float favoritePct = favorite == null ? 0f
                : (favoriteShare / blockSum) * blockFrac * 100f;

        float nothingPct = nothingFrac * 100f;
        float chargePct = charge * 100f;
        String ageName = age != null ? age.name : "Age";
        int need = age != null ? age.dropsToAdvance : 0;
        // The drop counter is hidden when there is no next age: ages off, no age, a non-positive
        // threshold, or the last index. Otherwise the text is the name, two spaces, and
        // drops/needed, such as "12/50".
        boolean finalAge = cfg.agesOff || age == null || need <= 0
                || ageIdx >= cfg.agesFor(dim).size() - 1;
        String ageProgress = finalAge
                ? ageName
                : ageName + "  " + ageDrops + "/" + need;

        // The key is polled each frame, so the expanded view lasts only while it is held.
        if (OneVoidKeys.SHOW_FULL_HUD.method_1434()) {
            renderExpanded(gui, mc, weights, shares, blockSum, blockFrac,
                    favorite, nothingPct, chargePct, ageProgress, cfg.grindMode);
        } else {
            renderCompact(gui, mc, favorite, favoritePct, nothingPct,
                    chargePct, ageProgress, cfg.grindMode);
        }
    }

    private static void renderCompact(class_332 gui, class_310 mc,
                                      class_2248 favorite, float favoritePct,
                                      float nothingPct, float chargePct,
                                      String ageProgress, boolean grindMode) {
        // Rows are the age row, Nothing and Charge in grind mode, and the favorite row. That last
        // row's space is reserved even when there is no favorite.
        int rows = grindMode ? 4 : 2;
        int panelH = C_PAD * 2 + rows * C_ROW;
        // Right-aligned against the width reported by method_4486, leaving a 4 px margin.
        int panelX = mc.method_22683().method_4486() - C_PANEL_W - 4;
        int panelY = 4;
        drawPanel(gui, panelX, panelY, C_PANEL_W, panelH);

        int contentX = panelX + C_PAD;
        int contentRight = panelX + C_PANEL_W - C_PAD;
        int rowY = panelY + C_PAD;

        // Centers the text vertically within the row: (row height - font height) / 2.
        int textY = rowY + (C_ROW - mc.field_1772.field_2000) / 2;

        String ageText = ageProgress;
        // The content width is 148 - 6 = 142 px; overlong text is cut to 138 px, leaving a small
        // gap before the border.
        if (mc.field_1772.method_1727(ageText) > C_PANEL_W - C_PAD * 2) {
            ageText = mc.field_1772.method_27523(ageText,
                    C_PANEL_W - C_PAD * 2 - 4);
        }
        gui.method_51433(mc.field_1772, ageText, contentX, textY, COLOR_AGE, false);
        rowY += C_ROW;

        if (grindMode) {
            textY = rowY + (C_ROW - mc.field_1772.field_2000) / 2;
            // The compact view shows Nothing to one decimal place; the expanded view uses two.
            // Charge is shown as a whole percent in both.
            String n = String.format("%.1f%%", nothingPct);
            int nW = mc.field_1772.method_1727(n);
            gui.method_51433(mc.field_1772, "Nothing", contentX, textY,
                    COLOR_NOTHING, false);
            gui.method_51433(mc.field_1772, n, contentRight - nW, textY,
                    COLOR_NOTHING, false);
            rowY += C_ROW;

            textY = rowY + (C_ROW - mc.field_1772.field_2000) / 2;
            String c = String.format("%.0f%%", chargePct);
            int cW = mc.field_1772.method_1727(c);
            gui.method_51433(mc.field_1772, "Charge", contentX, textY,
                    COLOR_CHARGE, false);
            gui.method_51433(mc.field_1772, c, contentRight - cW, textY,
                    COLOR_CHARGE, false);
            rowY += C_ROW;
        }

        if (favorite != null) {
            int iconY = rowY + (C_ROW - C_ICON_SIZE) / 2;
            textY = rowY + (C_ROW - mc.field_1772.field_2000) / 2;
            // The translate and scale are pushed and then popped, so the 0.625 icon scale does not
            // carry over into the text drawn afterward.
            gui.method_51448().method_22903();
            gui.method_51448().method_46416(contentX, iconY, 0);
            gui.method_51448().method_22905(C_ICON_SIZE / 16f,
                    C_ICON_SIZE / 16f, 1f);
            gui.method_51427(new class_1799(favorite), 0, 0);
            gui.method_51448().method_22909();

            String pct = String.format("%.1f%%", favoritePct);
            int pW = mc.field_1772.method_1727(pct);
            int pX = contentRight - pW;
            int nameX = contentX + C_ICON_SIZE + 3;
            // The name sits between the icon and the right-aligned percentage with a 3 px gap on
            // each side, and is trimmed to the space in between.
            int maxNameW = pX - nameX - 3;
            String name = favorite.method_9518().getString();
            if (mc.field_1772.method_1727(name) > maxNameW) {
                name = mc.field_1772.method_27523(name, maxNameW);
            }
            gui.method_51433(mc.field_1772, name, nameX, textY, COLOR_NAME, false);
            gui.method_51433(mc.field_1772, pct, pX, textY, COLOR_DROP, false);
        }
    }

    /**
     * Rows are ordered by current share descending; a block with no share yet counts with its
     * weight, floored at 0.001, as in blockSum.
     */
    private static void renderExpanded(class_332 gui, class_310 mc,
                                       Map<class_2248, Float> weights,
                                       Map<class_2248, Float> shares, float blockSum,
                                       float blockFrac, class_2248 favorite,
                                       float nothingPct, float chargePct,
                                       String ageProgress, boolean grindMode) {
        // Every key in weights gets a row, including zero-weight blocks that blockSum skips.
        List<Map.Entry<class_2248, Float>> sorted = new ArrayList<>();
        for (class_2248 b : weights.keySet()) {
            sorted.add(Map.entry(b, shares.getOrDefault(b, Math.max(LootEntry.MIN_WEIGHT, weights.get(b)))));
        }
        // The reversed comparator sorts by descending value. List.sort is stable, so tied blocks
        // keep the map's iteration order.
        sorted.sort(Comparator
                .comparingDouble(Map.Entry<class_2248, Float>::getValue).reversed());
        boolean truncated = sorted.size() > EXPANDED_MAX_ROWS;
        // subList keeps only the first ten, which are the largest shares.
        if (truncated) sorted = sorted.subList(0, EXPANDED_MAX_ROWS);

        // Example: 14 blocks in grind mode gives 10 + 1 + 2 + 1 = 14 rows, and a panel height of
        // 10 + 13 + 14*14 = 219 px.
        int rows = sorted.size() + (truncated ? 1 : 0)
                + (grindMode ? 2 : 0) + 1; /* +1 = age row */

        int panelH = E_PAD * 2 + E_TITLE_H + rows * E_ROW;
        int panelX = mc.method_22683().method_4486() - E_PANEL_W - 4;
        int panelY = 4;
        drawPanel(gui, panelX, panelY, E_PANEL_W, panelH);

        int contentX = panelX + E_PAD;
        int contentRight = panelX + E_PANEL_W - E_PAD;
        int rowY = panelY + E_PAD;

        gui.method_51439(mc.field_1772,
                class_2561.method_43470("Magic Block (full)"),
                contentX, rowY + (E_TITLE_H - mc.field_1772.field_2000) / 2,
                COLOR_TITLE, false);
        // A 1 px separator on the bottom pixel of the title band; its 0x55 alpha keeps it faint.
        gui.method_25294(contentX, rowY + E_TITLE_H - 1, contentRight,
                rowY + E_TITLE_H, 0x55FFFFFF);
        rowY += E_TITLE_H;

        int textY = rowY + (E_ROW - mc.field_1772.field_2000) / 2;
        gui.method_51433(mc.field_1772, ageProgress, contentX, textY, COLOR_AGE, false);
        rowY += E_ROW;

        if (grindMode) {
            textY = rowY + (E_ROW - mc.field_1772.field_2000) / 2;
            String n = String.format("%.2f%%", nothingPct);
            int nW = mc.field_1772.method_1727(n);
            gui.method_51433(mc.field_1772, "Nothing", contentX, textY,
                    COLOR_NOTHING, false);
            gui.method_51433(mc.field_1772, n, contentRight - nW, textY,
                    COLOR_NOTHING, false);
            rowY += E_ROW;

            textY = rowY + (E_ROW - mc.field_1772.field_2000) / 2;
            String c = String.format("%.0f%%", chargePct);
            int cW = mc.field_1772.method_1727(c);
            gui.method_51433(mc.field_1772, "Charge", contentX, textY,
                    COLOR_CHARGE, false);
            gui.method_51433(mc.field_1772, c, contentRight - cW, textY,
                    COLOR_CHARGE, false);
            rowY += E_ROW;
        }

        for (var entry : sorted) {
            class_2248 b = entry.getKey();
            // Same formula as the compact favorite, so the favorite's percentage matches in both
            // views.
            float pct = (entry.getValue() / blockSum) * blockFrac * 100f;

            int iconY = rowY + (E_ROW - E_ICON_SIZE) / 2;
            textY = rowY + (E_ROW - mc.field_1772.field_2000) / 2;

            gui.method_51448().method_22903();
            gui.method_51448().method_46416(contentX, iconY, 0);
            gui.method_51448().method_22905(E_ICON_SIZE / 16f,
                    E_ICON_SIZE / 16f, 1f);
            gui.method_51427(new class_1799(b), 0, 0);
            gui.method_51448().method_22909();

            String pctText = String.format("%.1f%%", pct);
            int pW = mc.field_1772.method_1727(pctText);
            int pX = contentRight - pW;
            int nameX = contentX + E_ICON_SIZE + 3;
            int maxNameW = pX - nameX - 3;

            String name = b.method_9518().getString();
            // The favorite is marked with a » prefix and drawn in the title color. The prefix
            // counts toward the trimmed width.
            if (b == favorite) name = "\u00BB " + name;
            if (mc.field_1772.method_1727(name) > maxNameW) {
                name = mc.field_1772.method_27523(name, maxNameW);
            }

            int dropColor = (b == favorite) ? COLOR_TITLE : COLOR_DROP;
            int nameColor = (b == favorite) ? COLOR_TITLE : COLOR_NAME;
            gui.method_51433(mc.field_1772, name, nameX, textY, nameColor, false);
            gui.method_51433(mc.field_1772, pctText, pX, textY, dropColor, false);
            rowY += E_ROW;
        }

        if (truncated) {
            textY = rowY + (E_ROW - mc.field_1772.field_2000) / 2;
            // The count is taken over all keys of weights, so it includes any zero-weight blocks
            // that were cut.
            int more = weights.size() - EXPANDED_MAX_ROWS;
            gui.method_51433(mc.field_1772, "+ " + more + " more...", contentX,
                    textY, COLOR_LABEL, false);
        }
    }

    /**
     * Fills the background first, then overdraws four 1 px borders; each fill spans from x,y
     * inclusive to x+w,y+h exclusive.
     */
    private static void drawPanel(class_332 gui, int x, int y, int w, int h) {
        gui.method_25294(x, y, x + w, y + h, BG_COLOR);
        gui.method_25294(x, y, x + w, y + 1, BORDER_COLOR);
        gui.method_25294(x, y + h - 1, x + w, y + h, BORDER_COLOR);
        gui.method_25294(x, y, x + 1, y + h, BORDER_COLOR);
        gui.method_25294(x + w - 1, y, x + w, y + h, BORDER_COLOR);
    }
}
