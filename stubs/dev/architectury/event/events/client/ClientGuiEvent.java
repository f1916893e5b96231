// Stand-in for Architectury's ClientGuiEvent: only the HUD render event.
package dev.architectury.event.events.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class ClientGuiEvent {
    public static final HudEvent RENDER_HUD = new HudEvent();

    private ClientGuiEvent() {}

    @FunctionalInterface
    public interface RenderHud {
        void renderHud(class_332 graphics, class_9779 tickCounter);
    }

    /** The listeners of the HUD event; the invoker calls each in order. */
    public static final class HudEvent {
        private final List<RenderHud> listeners = new ArrayList<>();

        public void register(RenderHud listener) {
            listeners.add(listener);
        }

        /** Host: calls every listener. */
        public RenderHud invoker() {
            return (graphics, tickCounter) -> {
                for (RenderHud listener : listeners) listener.renderHud(graphics, tickCounter);
            };
        }
    }
}
