/*
 * Square 18-pixel button for one entity type: it draws a translucent square, lighter white when
 * method_25367 is true and faint black otherwise, with the type's MobEggs stack inside, and passes
 * the type to onPick when pressed.
 */
package com.zenreria.onevoid.client;

import java.util.function.Consumer;

import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_6382;

/** 18x18 icon button showing the mob's spawn egg; emits the wrapped entity
 *  type when pressed. */
public class MobIconButton extends class_4264 {

    public static final int SIZE = 18;

    private final class_1299<?> type;
    private final class_1799 egg;
    private final Consumer<class_1299<?>> onPick;

    public MobIconButton(class_1299<?> type, Consumer<class_1299<?>> onPick) {
        super(0, 0, SIZE, SIZE, type.method_5897());
        this.type = type;
        this.egg = MobEggs.eggFor(type);
        this.onPick = onPick;
    }

    public class_1299<?> getType() { return this.type; }
    public class_1799 getStack() { return this.egg; }

    @Override
    public void method_25306() {
        this.onPick.accept(this.type);
    }

    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float partial) {
        int x = this.method_46426(), y = this.method_46427();
        // ARGB colors: 0x80 alpha is about half opaque and 0x40 about a quarter.
        int color = this.method_25367() ? 0x80FFFFFF : 0x40000000;
        g.method_25294(x, y, x + SIZE, y + SIZE, color);
        // The 1-pixel offset centers a 16-pixel icon inside the 18-pixel square.
        g.method_51427(this.egg, x + 1, y + 1);
    }

    @Override
    protected void method_47399(class_6382 out) {
        this.method_37021(out);
    }
}
