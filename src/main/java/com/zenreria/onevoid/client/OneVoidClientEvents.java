/*
 * Holds the registry key for the void world preset and registers the client key mapping and the
 * HUD render callback.
 */
package com.zenreria.onevoid.client;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7145;
import net.minecraft.class_7924;

/** Wires all client-side event handlers and key registrations. */
public final class OneVoidClientEvents {

    /** Registry key of OneVoid's void world preset. */
    public static final class_5321<class_7145> VOID_WORLD_PRESET =
            class_5321.method_29179(
                    class_7924.field_41250,
                    class_2960.method_60655("onevoid", "void_world"));

    private OneVoidClientEvents() {}

    /**
     * Every call registers the key and the HUD callback again, so this belongs in one-time client
     * setup.
     */
    public static void init() {
        KeyMappingRegistry.register(OneVoidKeys.SHOW_FULL_HUD);

        // The cast picks the RenderHud interface as the target for the method reference.
        ClientGuiEvent.RENDER_HUD.register((ClientGuiEvent.RenderHud) OneVoidHud::render);
    }
}
