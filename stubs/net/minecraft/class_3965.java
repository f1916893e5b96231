// Stand-in for Minecraft's BlockHitResult (class_3965): the crosshair is on a block.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 pos;

    /** Host: a hit on the block at pos. */
    public class_3965(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 method_17777() { return pos; }

    /**
     * Fixed here. Minecraft's hit result reports a miss type when it missed.
     */
    public class_240 method_17783() { return class_240.field_1332; }
}
