// Stand-in for Minecraft's ServerCommandSource (class_2168).
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 {
    private final class_3222 player;

    // Host-only constructor: the host runs commands as a player.
    public class_2168(class_3222 player) {
        this.player = player;
    }

    public class_3218 method_9225() { return player.serverWorld(); }

    /** Feedback goes to the player as a chat message. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOperators) {
        // broadcastToOperators is ignored here, while Minecraft also tells operators when it is
        // true.
        player.method_7353(feedback.get(), false);
    }
}
