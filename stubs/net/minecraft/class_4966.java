// Stand-in for Minecraft's VerticalBlockSample (class_4966): the host reads no column sample, so none is kept.
package net.minecraft;

public final class class_4966 {
    public class_4966(int startY, class_2680[] states) {
    }
}
