// Stand-in for Minecraft's NbtDouble (class_2489).
package net.minecraft;

public final class class_2489 extends class_2514 {
    private final double value;

    public class_2489(double value) {
        this.value = value;
    }

    @Override
    public Number numberValue() {
        return value;
    }

    @Override
    public byte getType() {
        return 6;
    }
}
