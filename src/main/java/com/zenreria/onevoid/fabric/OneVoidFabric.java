/*
 * Connects OneVoid to the Fabric server lifecycle. OneVoid.init runs first, before any listener is
 * registered. Each server event is then forwarded to a static handler on OneBlockManager, and
 * command registration goes to OneVoidCommands.
 */
package com.zenreria.onevoid.fabric;

import com.zenreria.onevoid.OneBlockManager;
import com.zenreria.onevoid.OneVoid;
import com.zenreria.onevoid.OneVoidCommands;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

/**
 * Fabric entry point for OneVoid.
 */
public class OneVoidFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        OneVoid.init();

        ServerLifecycleEvents.SERVER_STARTED.register(OneBlockManager::onServerStarted);

        // Both dimension handlers receive the destination world's key, with onChangeDim called
        // before onChangeDimEnd.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            OneBlockManager.onChangeDim(player, destination.method_27983());
            OneBlockManager.onChangeDimEnd(player, destination.method_27983());
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                OneBlockManager.onPlayerLogin(handler.field_14140));

        // The handler gets the new player object rather than the old one, plus the alive flag.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                OneBlockManager.onPlayerRespawn(newPlayer, alive));

        ServerEntityEvents.ENTITY_LOAD.register((entity, world) ->
                OneBlockManager.onEntityJoinLevel(world, entity));

        ServerTickEvents.END_WORLD_TICK.register(OneBlockManager::onLevelTick);

        // Fabric lets the break go ahead only when this callback returns true, so the break is
        // cancelled whenever onBlockBreak returns true.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) ->
                !OneBlockManager.onBlockBreak(world, pos, player));

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                OneVoidCommands.register(dispatcher));

        OneVoid.LOGGER.info("OneVoid Fabric initialized");
    }
}
