// Stand-in for Architectury's ClientGuiEvent: only the HUD render event.
package dev.architectury.event.events.client;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class ClientGuiEvent {
    /** The listeners of the HUD event; the invoker calls each in order. */
    public static final Event<RenderHud> RENDER_HUD = new Event<>(listeners -> (graphics, tickCounter) -> {
        for (RenderHud listener : listeners) {
            listener.renderHud(graphics, tickCounter);
        }
    });

    private ClientGuiEvent() {}

    @FunctionalInterface
    public interface RenderHud {
        void renderHud(class_332 graphics, class_9779 tickCounter);
    }
}
