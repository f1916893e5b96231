// Stand-in for Minecraft's VerticalBlockSample (class_4966): a column of block states from a start y.
package net.minecraft;

public final class class_4966 {
    private final int startY;
    private final class_2680[] states;

    public class_4966(int startY, class_2680[] states) {
        this.startY = startY;
        this.states = states;
    }
}
