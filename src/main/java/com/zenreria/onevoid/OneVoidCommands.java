/*
 * Adds a /onevoid command that replies with one status line for the caller's own dimension: the
 * age name, a drops counter, and the charge percentage in grind mode. Config comes from the
 * overworld's OneBlockConfigData, and progress comes from the caller's level.
 */
package com.zenreria.onevoid;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

/**
 * /onevoid: tells the player the figures of the compact HUD for its own dimension.
 */
public final class OneVoidCommands {

    private OneVoidCommands() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("onevoid").executes(ctx -> {
            class_2168 source = ctx.getSource();
            class_3218 level = source.method_9225();
            OneBlockConfigData cfg = OneBlockConfigData.get(level.method_8503().method_30002());
            OneBlockData data = OneBlockData.get(level);
            class_5321<class_1937> dim = level.method_27983();
            // With ages off the first age is always shown, whatever index is stored.
            int ageIdx = cfg.agesOff ? 0 : data.ageIndex(dim);
            Age age = cfg.ageAt(dim, ageIdx);
            // With no age at that index the reply shows "Age" and no counter.
            String ageName = age != null ? age.name : "Age";
            int need = age != null ? age.dropsToAdvance : 0;
            // As on the HUD: no counter on the final age, with ages off, or when no drops are needed.
            boolean finalAge = cfg.agesOff || age == null || need <= 0
                    || ageIdx >= cfg.agesFor(dim).size() - 1;
            // Example: age "Stone" needing 10 drops with 3 done reads "Stone  3/10".
            String text = finalAge ? ageName : ageName + "  " + data.ageDrops(dim) + "/" + need;
            if (cfg.grindMode) {
                // A charge of 0.75 prints as "Charge 75%"; %.0f rounds to whole percent.
                text += "  Charge " + String.format("%.0f%%", OneBlockManager.getCharge(data, dim) * 100f);
            }
            // Copied into a final local because text is reassigned above, and the lambda below can
            // only capture an effectively final variable.
            String message = text;
            // false keeps the reply from being broadcast to operators.
            source.method_9226(() -> class_2561.method_43470(message), false);
            return Command.SINGLE_SUCCESS;
        }));
    }
}
