// Stand-in for Minecraft's MatrixStack (class_4587): a stack of 2D translate+scale transforms (z is ignored).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    /** Each entry: translate x, translate y, scale x, scale y. */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[] {0f, 0f, 1f, 1f});
    }

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        float[] m = stack.peek();
        m[0] += x * m[2];
        m[1] += y * m[3];
    }

    public void method_22905(float x, float y, float z) {
        float[] m = stack.peek();
        m[2] *= x;
        m[3] *= y;
    }

    /** Host: a point through the current transform. */
    public int[] apply(float x, float y) {
        float[] m = stack.peek();
        return new int[] {Math.round(m[0] + x * m[2]), Math.round(m[1] + y * m[3])};
    }
}
