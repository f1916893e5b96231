// Stand-in for Minecraft's MinecraftClient (class_310): the one client, bound to an integrated server and
// one of its players; the host drives its HUD, screens and input from here.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import dev.architectury.event.events.client.ClientGuiEvent;
import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public class_239 field_1765;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    private final class_1132 server;
    private final UUID playerId;
    private final GameProfile profile;
    private final Map<class_5321<class_1937>, class_638> worlds = new HashMap<>();
    private class_437 screen;

    private class_310(class_1132 server, class_3222 player) {
        this.server = server;
        this.playerId = player == null ? null : player.method_5667();
        this.profile = player == null ? null : player.method_7334();
    }

    /** The client; a bare one (no server, world or player) until the host creates one. */
    public static class_310 method_1551() {
        // Minecraft's getInstance only returns the running client; this stub makes a bare one on
        // first call.
        if (instance == null) instance = new class_310(null, null);
        return instance;
    }

    /** Host: make the client for a server and a player on it (replacing any earlier one); runs the client entrypoints. */
    public static class_310 create(class_1132 server, class_3222 player) {
        host.ModLoader.initialize();
        host.ModLoader.initializeClient();
        instance = new class_310(server, player);
        instance.syncPlayer();
        return instance;
    }

    public class_1132 method_1576() { return server; }

    public class_1041 method_22683() { return window; }

    /** Opens a screen sized to the window (null closes it). */
    public void method_1507(class_437 screen) {
        // The old screen is not told it was removed, and null always just closes; Minecraft
        // notifies the old screen and swaps null for the title screen when there is no world.
        this.screen = screen;
        if (screen != null) screen.init(this, window.method_4486(), window.getScaledHeight());
    }

    /** Host: the open screen, or null. */
    public class_437 getCurrentScreen() { return screen; }

    /** Host: set the window's scaled size; an open screen is built again for it. */
    public void resizeWindow(int width, int height) {
        window.setScaledSize(width, height);
        if (screen != null) screen.init(this, width, height);
    }

    /** Host: put the crosshair on the block at pos (null: on nothing). */
    public void lookAt(class_2338 pos) {
        field_1765 = pos == null ? null : new class_3965(pos);
    }

    /** Host: hold a key binding down or let it go. */
    public void holdKey(class_304 key, boolean down) {
        key.method_23481(down);
    }

    /** Host: one HUD frame: fires RENDER_HUD with a fresh context and returns it. */
    public class_332 renderHud() {
        syncPlayer();
        class_332 context = new class_332();
        ClientGuiEvent.RENDER_HUD.invoker().renderHud(context, new class_9779() {});
        return context;
    }

    /** Host: draws the open screen with the mouse at (mouseX, mouseY) into a fresh context. */
    public class_332 renderScreen(int mouseX, int mouseY) {
        class_332 context = new class_332();
        if (screen != null) screen.method_25394(context, mouseX, mouseY, 0f);
        return context;
    }

    /** Host: a left click on the open screen; true when something took it. */
    public boolean click(double x, double y) {
        return screen != null && screen.method_25402(x, y, 0);
    }

    /** Host: the left button let go. */
    public boolean release(double x, double y) {
        return screen != null && screen.method_25406(x, y, 0);
    }

    /** Host: the mouse moved to (x, y) by (dx, dy) with the left button down. */
    public boolean drag(double x, double y, double dx, double dy) {
        return screen != null && screen.method_25403(x, y, 0, dx, dy);
    }

    /** Host: the wheel turned by amount notches (positive = up). */
    public boolean scroll(double x, double y, double amount) {
        return screen != null && screen.method_25401(x, y, 0, amount);
    }

    /** Host: types each character into the open screen. */
    public void type(String text) {
        for (char c : text.toCharArray()) {
            if (screen != null) screen.charTyped(c);
        }
    }

    /** Host: the Backspace key. */
    public boolean pressBackspace() {
        return screen != null && screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE);
    }

    /** Host: the Escape key (closes the screen unless it says otherwise). */
    public boolean pressEscape() {
        return screen != null && screen.keyPressed(GLFW.GLFW_KEY_ESCAPE);
    }

    /** Finds the bound player in the server's worlds (it may have respawned or changed world) and follows it. */
    private void syncPlayer() {
        if (server == null) return;
        for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            class_3218 world = server.method_3847(key);
            if (world == null) continue;
            for (class_3222 p : world.method_18456()) {
                if (!p.method_5667().equals(playerId)) continue;
                class_638 clientWorld = worlds.computeIfAbsent(key, k -> new class_638(server, k));
                if (field_1687 != clientWorld) {
                    field_1687 = clientWorld;
                    field_1724 = new class_746(clientWorld, profile);
                }
                return;
            }
        }
    }
}
