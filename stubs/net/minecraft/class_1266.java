// Stand-in for Minecraft's LocalDifficulty (class_1266); passed to MobEntity.initialize, where the host's mobs read nothing from it.
package net.minecraft;

public class class_1266 {
}
