package com.zenreria.onevoid.client;

import net.minecraft.class_304;

import org.lwjgl.glfw.GLFW;

/**
 * OneVoid's client-side keybindings. This key shows the expanded loot-odds HUD
 * while held.
 */
public final class OneVoidKeys {
    /**
     * Translation key for the controls-screen group; labels resolve from the language files.
     */
    public static final String CATEGORY = "key.categories.onevoid";

    /** Hold to show the full loot breakdown instead of the compact one. */
    public static final class_304 SHOW_FULL_HUD = new class_304(
            "key.onevoid.show_full_hud",
            GLFW.GLFW_KEY_K, CATEGORY);

    private OneVoidKeys() {}
}
