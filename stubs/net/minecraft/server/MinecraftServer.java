// Stand-in for Minecraft's MinecraftServer: the host's server (worlds, players, ticks, commands, saving).
package net.minecraft.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import host.ModLoader;
import host.SaveStorage;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

/**
 * Builds the overworld, nether and end after loading the mod, reading the named world preset JSON
 * from the classpath and decoding each dimension's generator with the codec registered under its
 * type. A missing preset, dimension or generator type stops construction with
 * IllegalStateException. The worlds are kept in insertion order, so tick, save and the event calls
 * always reach them as overworld, nether, end. Runnables handed to execute only wait in a queue
 * until the next tick. The host-only methods drive the Fabric callbacks the mod listens to: start,
 * tick, joining, breaking, respawning and commands.
 */
public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Builds the overworld, nether and end from the world preset (loads the mod first). */
    public MinecraftServer(SaveStorage storage, class_2960 presetId) {
        ModLoader.initialize();
        JsonObject dimensions = readPreset(presetId).getAsJsonObject("dimensions");
        for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            JsonObject dimension = dimensions.getAsJsonObject(key.method_29177().toString());
            if (dimension == null) throw new IllegalStateException("Preset " + presetId + " lacks " + key.method_29177());
            // The overworld's dimension type reaches down to -64; the nether and the end start at 0.
            int bottomY = dimension.get("type").getAsString().equals("minecraft:overworld") ? -64 : 0;
            worlds.put(key, new class_3218(this, key, decodeGenerator(dimension.getAsJsonObject("generator")), bottomY, storage));
        }
    }

    private static JsonObject readPreset(class_2960 id) {
        String path = "data/" + id.method_12836() + "/worldgen/world_preset/" + id.method_12832() + ".json";
        try (InputStream in = MinecraftServer.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("No world preset at " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    private static class_2794 decodeGenerator(JsonObject generator) {
        class_2960 type = class_2960.method_60654(generator.get("type").getAsString());
        MapCodec<? extends class_2794> codec = class_7923.field_41157.method_10223(type);
        if (codec == null) throw new IllegalStateException("Unknown chunk generator type " + type);
        return codec.codec().parse(JsonOps.INSTANCE, generator).getOrThrow();
    }

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    public void execute(Runnable task) { tasks.add(task); }

    // Host-only members below.

    /** Registers commands with the server's (fresh) dispatcher, then fires SERVER_STARTED. */
    public void start() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {}, class_2170.class_5364.DEDICATED);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Runs queued tasks, then ticks every world and fires END_WORLD_TICK for it. */
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        for (class_3218 world : worlds.values()) {
            world.tickWorld();
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) tick();
    }

    /** An (offline-mode) player joins in the overworld at the world spawn. */
    public class_3222 joinPlayer(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)); // the same name, the same player
        class_3218 overworld = method_30002();
        class_3222 player = new class_3222(overworld, new GameProfile(uuid, name));
        placeAtSpawn(player, overworld, overworld.spawnPos());
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() {}, this);
        return player;
    }

    /** Fires PlayerBlockBreakEvents.BEFORE; the vanilla break (drops, then air) runs only when it allows it. */
    public boolean breakBlock(class_3222 player, class_2338 pos) {
        class_3218 world = player.serverWorld();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) return false;
        class_2586 blockEntity = world.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, blockEntity)) {
            return false;
        }
        for (class_1799 stack : class_2248.method_9609(state, world, pos, blockEntity, player, player.method_6047())) {
            world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                    pos.method_10260() + 0.5, stack));
        }
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        return true;
    }

    /** A new player object in the world of the spawn point (overworld when none); fires AFTER_RESPAWN. */
    public class_3222 respawn(class_3222 oldPlayer) {
        class_2338 spawnPoint = oldPlayer.method_26280();
        class_3218 world = spawnPoint == null ? method_30002() : method_3847(oldPlayer.spawnPointWorld());
        oldPlayer.serverWorld().method_18456().remove(oldPlayer);
        class_3222 player = new class_3222(world, oldPlayer.method_7334());
        player.setSpawnPoint(oldPlayer.spawnPointWorld(), spawnPoint);
        player.setCreative(oldPlayer.method_31549().field_7477);
        placeAtSpawn(player, world, spawnPoint != null ? spawnPoint : world.spawnPos());
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, player, false);
        return player;
    }

    private static void placeAtSpawn(class_3222 player, class_3218 world, class_2338 pos) {
        player.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0f, 0f);
        world.method_18456().add(player);
    }

    /** Runs a command string (no leading slash) as the player; a syntax error goes to the player's chat, result 0. */
    public int runCommand(class_3222 player, String command) {
        try {
            return dispatcher.execute(command, new class_2168(player));
        } catch (CommandSyntaxException e) {
            player.method_7353(class_2561.method_43470(e.getMessage()), false);
            return 0;
        }
    }

    /** Writes every world (dirty persistent states, blocks, time) into the save storage. */
    public void save() {
        for (class_3218 world : worlds.values()) world.save();
    }
}
