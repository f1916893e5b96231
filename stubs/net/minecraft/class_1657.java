// Stand-in for Minecraft's PlayerEntity (class_1657).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1656 abilities = new class_1656();
    private final List<SentMessage> messages = new ArrayList<>();

    /** A message sent to the player; overlay = shown above the hotbar instead of in chat. */
    public record SentMessage(class_2561 text, boolean overlay) {}

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(new SentMessage(message, overlay));
    }

    public class_1656 method_31549() { return abilities; }
    public GameProfile method_7334() { return profile; }

    // Host-only members below.
    public List<SentMessage> messages() { return messages; }
    public void setCreative(boolean creative) { abilities.field_7477 = creative; }
}
