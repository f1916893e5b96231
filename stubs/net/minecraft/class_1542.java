// Stand-in for Minecraft's ItemEntity (class_1542).
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        this.stack = stack;
        setPosition(x, y, z);
    }

    /** Nothing picks items up in the host, so the delay is not kept. */
    public void method_6982(int delay) { }

    // Host-only members below.
    public class_1799 stack() { return stack; }
}
