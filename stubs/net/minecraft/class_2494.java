// Stand-in for Minecraft's NbtFloat (class_2494).
package net.minecraft;

public final class class_2494 extends class_2514 {
    private final float value;

    public class_2494(float value) {
        this.value = value;
    }

    @Override
    public Number numberValue() {
        return value;
    }

    @Override
    public byte getType() {
        return 5;
    }
}
