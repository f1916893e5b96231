/*
 * Runs once when the Fabric client starts up: it registers the shared OneVoid client events and
 * then logs that initialization finished.
 */
package com.zenreria.onevoid.fabric.client;

import com.zenreria.onevoid.OneVoid;
import com.zenreria.onevoid.client.OneVoidClientEvents;

import net.fabricmc.api.ClientModInitializer;

/**
 * OneVoid Fabric 客户端
 */
public class OneVoidFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // 注册客户端事件
        OneVoidClientEvents.init();

        // Logged only after the event setup call returns without throwing.
        OneVoid.LOGGER.info("OneVoid Fabric client initialized");
    }
}
