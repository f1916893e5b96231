// Stand-in for Minecraft's LocalDifficulty (class_1266); passed to MobEntity.initialize.
package net.minecraft;

public class class_1266 {
    private final long worldTime;

    public class_1266(long worldTime) {
        this.worldTime = worldTime;
    }

    @Override
    public String toString() {
        return "LocalDifficulty@" + worldTime;
    }
}
