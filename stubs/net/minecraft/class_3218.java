// Stand-in for Minecraft's ServerWorld (class_3218).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425, class_5539, class_5281 {
    private final MinecraftServer server;
    private final class_3215 chunkManager;
    private final class_26 persistentStateManager;
    private final host.SaveStorage storage;
    private final List<class_1297> entities = new ArrayList<>();
    private final List<class_3222> players = new ArrayList<>();
    private final List<SpawnedParticles> particles = new ArrayList<>();
    private final Set<Long> forcedChunks = new HashSet<>();
    private class_2338 spawnPos = new class_2338(0, 64, 0);
    private class_2881 enderDragonFight;
    private final int bottomY;

    /** Particles the world was asked to spawn. */
    public record SpawnedParticles(class_2394 particle, double x, double y, double z, int count,
                                   double dx, double dy, double dz, double speed) {}

    // Host-only constructor: the server builds its worlds from the preset.
    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2794 generator,
                      int bottomY, host.SaveStorage storage) {
        super(key);
        this.server = server;
        this.bottomY = bottomY;
        this.chunkManager = new class_3215(generator);
        this.persistentStateManager = new class_26(storage, key);
        this.storage = storage;
        storage.readBlocks(key).forEach((pos, state) -> method_8652(pos, state, 3));
        time = storage.readTime(key);
        // As in vanilla, the End starts with a dragon fight.
        if (key == field_25181) enderDragonFight = new class_2881();
    }

    public MinecraftServer method_8503() { return server; }

    public class_3215 method_14178() { return chunkManager; }

    public class_26 method_17983() { return persistentStateManager; }

    @Override
    public int method_31607() { return bottomY; }

    public List<class_3222> method_18456() { return players; }

    /** Adds the entity and fires ENTITY_LOAD. */
    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        // Always true in this stub, with no duplicate check, unlike Minecraft, where spawning an
        // entity whose UUID is already present returns false.
        return true;
    }

    public <T extends class_1297> List<? extends T> method_18198(class_5575<class_1297, T> filter,
                                                                 Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            T cast = filter.method_31796(entity);
            if (cast != null && predicate.test(cast)) found.add(cast);
        }
        return found;
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particles.add(new SpawnedParticles(particle, x, y, z, count, dx, dy, dz, speed));
        // Counts every player in the world, unlike Minecraft, which counts only the players near
        // enough to be sent the particles.
        return players.size();
    }

    public boolean method_17988(int chunkX, int chunkZ, boolean forced) {
        long key = chunkKey(chunkX, chunkZ);
        // Kept only in memory, since save() does not write this set, unlike Minecraft, which
        // stores forced chunks in a persistent state and loads the chunk.
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    public void method_8554(class_2338 pos, float angle) {
        // The angle is ignored in this stub, while Minecraft stores it with the spawn position.
        spawnPos = pos.method_10062();
    }

    public void method_51837(class_2881 fight) { enderDragonFight = fight; }

    public class_1266 method_8404(class_2338 pos) {
        // Ignores pos, unlike Minecraft, which derives local difficulty from the time and the
        // chunk at pos.
        return new class_1266();
    }

    // Host-only members below.

    public List<class_1297> entities() { return entities; }
    public List<SpawnedParticles> particles() { return particles; }
    public boolean isChunkForced(int chunkX, int chunkZ) { return forcedChunks.contains(chunkKey(chunkX, chunkZ)); }
    public class_2338 spawnPos() { return spawnPos; }
    public class_2881 enderDragonFight() { return enderDragonFight; }

    void removeEntity(class_1297 entity) { entities.remove(entity); }

    /** Writes the dirty persistent states, the blocks and the time into the save storage. */
    public void save() {
        persistentStateManager.save();
        storage.writeWorld(method_27983(), blocks, time);
    }

    /** One world tick: time, plain gravity; the server fires END_WORLD_TICK afterwards. */
    public void tickWorld() {
        time++;
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (entity instanceof class_1540 falling) {
                falling.setPosition(falling.method_23317(), falling.method_23318() - 1, falling.method_23321());
            }
        }
        for (Map.Entry<class_2338, class_2680> entry : new ArrayList<>(blocks.entrySet())) {
            class_2338 pos = entry.getKey();
            class_2680 state = entry.getValue();
            if (!(state.method_26204() instanceof class_2346)) continue;
            if (!method_8320(pos.method_10074()).method_26215()) continue;
            if (method_8320(pos) != state) continue;
            method_8652(pos, class_2246.field_10124.method_9564(), 3);
            method_8649(new class_1540(this, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5));
        }
    }

    private static long chunkKey(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
    }
}
