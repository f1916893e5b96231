// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player in a client world.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    /** Host: the local player with the server player's profile. */
    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }
}
