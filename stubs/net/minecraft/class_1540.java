// Stand-in for Minecraft's FallingBlockEntity (class_1540).
package net.minecraft;

public class class_1540 extends class_1297 {
    // Host-only constructor used by the host's plain gravity (no landing, so the carried block is not kept).
    public class_1540(class_1937 world, double x, double y, double z) {
        super(class_1299.FALLING_BLOCK, world);
        setPosition(x, y, z);
    }
}
