// Stand-in for Minecraft's IntegratedServer (class_1132): the server a single-player client runs.
package net.minecraft;

import host.SaveStorage;
import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    public class_1132(SaveStorage storage, class_2960 presetId) {
        super(storage, presetId);
    }
}
