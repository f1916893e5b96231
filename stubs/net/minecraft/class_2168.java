// Stand-in for Minecraft's ServerCommandSource (class_2168).
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 {
    private final class_3218 world;
    private final class_3222 player;

    // Host-only constructor; player is null for a non-player source.
    public class_2168(class_3218 world, class_3222 player) {
        this.world = world;
        this.player = player;
    }

    public class_3222 method_44023() { return player; }

    public class_3218 method_9225() { return world; }

    /** Feedback goes to the player as a chat message (to standard output without a player). */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOperators) {
        class_2561 text = feedback.get();
        if (player != null) player.method_7353(text, false);
        else System.out.println("[command] " + text.getString());
    }
}
