// Stand-in for Minecraft's numeric NBT tags (AbstractNbtNumber, class_2514): byte, int, float and double in one class.
package net.minecraft;

public final class class_2514 implements class_2520 {
    private final Number value;
    private final byte type;

    /** Host-only: a numeric tag of the given type id (1 byte, 3 int, 5 float, 6 double). */
    public class_2514(Number value, int type) {
        this.value = value;
        this.type = (byte) type;
    }

    /** Host-only: the number this tag holds. */
    public Number numberValue() {
        return value;
    }

    @Override
    public byte getType() {
        return type;
    }
}
