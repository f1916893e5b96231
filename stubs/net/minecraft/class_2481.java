// Stand-in for Minecraft's NbtByte (class_2481).
package net.minecraft;

public final class class_2481 extends class_2514 {
    private final byte value;

    public class_2481(byte value) {
        this.value = value;
    }

    @Override
    public Number numberValue() {
        return value;
    }

    @Override
    public byte getType() {
        return 1;
    }
}
