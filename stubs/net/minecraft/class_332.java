// Stand-in for Minecraft's DrawContext (class_332): records every draw.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class class_332 {
    /**
     * One recorded draw, its top-left corner in screen pixels after the matrix transform. kind is "fill",
     * "text", "item" or "tooltip"; text is the string (the item's name for items).
     */
    public record Draw(String kind, int x1, int y1, String text) {}

    /** Every draw in order. */
    public final List<Draw> draws = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    /** Host: a context for a screen. */
    public class_332() {
    }

    public class_4587 method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int[] a = matrices.apply(Math.min(x1, x2), Math.min(y1, y2));
        int[] b = matrices.apply(Math.max(x1, x2), Math.max(y1, y2));
        int[] clip = scissors.peek();
        if (clip != null) {
            a = new int[] {Math.max(a[0], clip[0]), Math.max(a[1], clip[1])};
            b = new int[] {Math.min(b[0], clip[2]), Math.min(b[1], clip[3])};
        }
        if (a[0] < b[0] && a[1] < b[1]) draws.add(new Draw("fill", a[0], a[1], null));
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        int w = font.method_1727(text);
        record("text", x, y, w, font.field_2000, text);
        return x + w + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public int method_25303(class_327 font, String text, int x, int y, int color) {
        return method_51433(font, text, x, y, color, true);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        method_51433(font, s, centerX - font.method_1727(s) / 2, y, color, true);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        record("item", x, y, 16, 16, itemName(stack));
    }

    public void method_51446(class_327 font, class_1799 stack, int x, int y) {
        drawTooltip(itemName(stack), x, y);
    }

    /** Host: a tooltip box near the mouse; tooltips are not clipped. */
    public void drawTooltip(String text, int mouseX, int mouseY) {
        int x = mouseX + 12, y = mouseY - 12;
        draws.add(new Draw("tooltip", x, y, text));
    }

    /** Scissors nest: the new box is cut to the current one. */
    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] a = matrices.apply(x1, y1);
        int[] b = matrices.apply(x2, y2);
        int[] box = {a[0], a[1], b[0], b[1]};
        int[] outer = scissors.peek();
        if (outer != null) {
            box = new int[] {Math.max(box[0], outer[0]), Math.max(box[1], outer[1]),
                    Math.min(box[2], outer[2]), Math.min(box[3], outer[3])};
        }
        scissors.push(box);
    }

    public void method_44380() {
        // An unmatched pop throws NoSuchElementException here; Minecraft's scissor stack throws
        // IllegalStateException.
        scissors.pop();
    }

    /** Host: whether a point is inside the current scissor (always, with none). */
    public boolean isInScissor(double x, double y) {
        int[] c = scissors.peek();
        return c == null || (x >= c[0] && x < c[2] && y >= c[1] && y < c[3]);
    }

    /** Host: the strings of every text draw, in order. */
    public List<String> texts() {
        return draws.stream().filter(d -> d.kind().equals("text")).map(Draw::text).toList();
    }

    private static String itemName(class_1799 stack) {
        return stack.method_7960() ? "" : stack.getItem().method_7864(stack).getString();
    }

    /** Records a box of the given size at (x, y) through the transform; dropped when wholly outside the scissor. */
    private void record(String kind, int x, int y, int w, int h, String text) {
        int[] a = matrices.apply(x, y);
        int[] b = matrices.apply(x + w, y + h);
        int[] clip = scissors.peek();
        // A draw partly inside the scissor is kept whole; Minecraft clips it to the pixel.
        if (clip != null && (b[0] <= clip[0] || a[0] >= clip[2] || b[1] <= clip[1] || a[1] >= clip[3])) return;
        draws.add(new Draw(kind, a[0], a[1], text));
    }
}
