// Stand-in for Minecraft's ServerPlayerEntity (class_3222).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private class_2338 spawnPoint;
    private class_5321<class_1937> spawnPointWorld;

    public class_3222(class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    public MinecraftServer method_5682() { return serverWorld().method_8503(); }

    public class_2338 method_26280() { return spawnPoint; }

    /** Moves the player; a move into another world fires AFTER_PLAYER_CHANGE_WORLD. */
    public void method_14251(class_3218 destination, double x, double y, double z, float yaw, float pitch) {
        class_3218 origin = serverWorld();
        if (origin != destination) {
            origin.method_18456().remove(this);
            world = destination;
            destination.method_18456().add(this);
        }
        method_5808(x, y, z, yaw, pitch);
        if (origin != destination) {
            ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, destination);
        }
    }

    // Host-only members below.

    public class_3218 serverWorld() { return (class_3218) world; }

    /** Sets (or with a null pos clears) the respawn point. */
    public void setSpawnPoint(class_5321<class_1937> worldKey, class_2338 pos) {
        spawnPointWorld = pos == null ? null : worldKey;
        spawnPoint = pos;
    }

    public class_5321<class_1937> spawnPointWorld() { return spawnPointWorld; }
}
