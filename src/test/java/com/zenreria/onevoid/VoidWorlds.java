package com.zenreria.onevoid;

import host.SaveStorage;
import net.minecraft.class_1132;
import net.minecraft.class_2960;

/** Starts a server on the mod's void world preset, as the test worlds are made. */
public final class VoidWorlds {
    private VoidWorlds() {}

    /**
     * Starts a server on the onevoid:void_world preset. Passing the same storage again acts as a
     * restart.
     */
    public static class_1132 start(SaveStorage storage) {
        class_1132 server = new class_1132(storage, class_2960.method_60655("onevoid", "void_world"));
        server.start();
        return server;
    }

    /**
     * Uses a new storage each time, so nothing carries over from earlier calls.
     */
    public static class_1132 start() {
        return start(new SaveStorage());
    }
}
