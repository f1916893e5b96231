// Stand-in for Minecraft's CommandManager (class_2170).
package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/**
 * Of the environments, only DEDICATED exists.
 */
public class class_2170 {
    public enum class_5364 { DEDICATED }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }
}
