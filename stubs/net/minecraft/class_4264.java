// Stand-in for Minecraft's PressableWidget (class_4264): a widget that is pressed by a click.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    public class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306();

    @Override
    protected void onClick(double mouseX, double mouseY) {
        method_25306();
    }

    /** A plain button face: a framed fill and the centred message (grey when inactive). */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x, y, x + field_22758, y + height, method_25367() && field_22763 ? 0xFFFFFFFF : 0xFF000000);
        context.method_25294(x + 1, y + 1, x + field_22758 - 1, y + height - 1, field_22763 ? 0xFF6F6F6F : 0xFF3A3A3A);
        class_327 font = class_310.method_1551().field_1772;
        context.method_27534(font, getMessage(), x + field_22758 / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
