// Stand-in for Minecraft's NbtInt (class_2497).
package net.minecraft;

public final class class_2497 extends class_2514 {
    private final int value;

    public class_2497(int value) {
        this.value = value;
    }

    @Override
    public Number numberValue() {
        return value;
    }

    @Override
    public byte getType() {
        return 3;
    }
}
