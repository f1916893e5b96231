// Stand-in for Minecraft's FallingBlockEntity (class_1540).
package net.minecraft;

public class class_1540 extends class_1297 {
    private final class_2680 blockState;

    // Host-only constructor used by the host's plain gravity.
    public class_1540(class_1937 world, double x, double y, double z, class_2680 blockState) {
        super(class_1299.FALLING_BLOCK, world);
        this.blockState = blockState;
        setPosition(x, y, z);
    }

    // Host-only: the block state it carries.
    public class_2680 blockState() { return blockState; }
}
