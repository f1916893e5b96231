/*
 * One 18-pixel grid cell for an item: it draws the item's stack on a dark square that turns light
 * on hover, and clicking it passes the item to onPick. Its message, used for narration, is the
 * item's name as returned by method_7864 for its default stack.
 */
package com.zenreria.onevoid.client;

import java.util.function.Consumer;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_6382;

/** Twin of {@link IconButton}, but for an item. */
public class ItemIconButton extends class_4264 {
    public static final int SIZE = 18;
    private final class_1792 item;
    private final class_1799 stack;
    private final Consumer<class_1792> onPick;

    public ItemIconButton(class_1792 item, Consumer<class_1792> onPick) {
        super(0, 0, SIZE, SIZE, item.method_7864(item.method_7854()));
        this.item = item;
        this.stack = new class_1799(item);
        this.onPick = onPick;
    }

    public class_1792 getItem() { return item; }
    public class_1799 getStack() { return stack; }

    @Override
    public void method_25306() {
        onPick.accept(item);
    }

    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float partialTick) {
        int x = method_46426(), y = method_46427();
        // Half-white background while hovered, a faint dark one otherwise.
        int bg = method_25367() ? 0x80FFFFFF : 0x40000000;
        g.method_25294(x, y, x + SIZE, y + SIZE, bg);
        // The 16-pixel item sits 1 pixel in from each edge of the 18-pixel cell.
        g.method_51427(stack, x + 1, y + 1);
    }

    @Override
    protected void method_47399(class_6382 output) {
        method_37021(output);
    }
}
