package com.zenreria.onevoid.client;

import java.util.function.Consumer;

import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_6382;

/** A vanilla-looking button showing the item render rather than text. Extends the
 *  vanilla abstract button so it participates in focus/keyboard nav and the
 *  standard mouse-click path — no manual mouse-click override needed. */
public class IconButton extends class_4264 {
    public static final int SIZE = 18;
    private final class_2248 block;
    private final class_1799 stack;
    private final Consumer<class_2248> onPick;

    public IconButton(class_2248 block, Consumer<class_2248> onPick) {
        // The block's display name becomes the button message, though only the icon is drawn.
        super(0, 0, SIZE, SIZE, class_2561.method_43470(block.method_9518().getString()));
        this.block = block;
        this.stack = new class_1799(block);
        this.onPick = onPick;
    }

    public class_2248 getBlock() { return block; }
    public class_1799 getStack() { return stack; }

    @Override
    public void method_25306() {
        onPick.accept(block);
    }

    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float partialTick) {
        int x = method_46426(), y = method_46427();
        // Lighter background when method_25367 is true, and a faint dark one otherwise.
        int bg = method_25367() ? 0x80FFFFFF : 0x40000000;
        g.method_25294(x, y, x + SIZE, y + SIZE, bg);
        // The 16 px item sits 1 px inside the 18 px square.
        g.method_51427(stack, x + 1, y + 1);
    }

    @Override
    protected void method_47399(class_6382 output) {
        method_37021(output);
    }
}
