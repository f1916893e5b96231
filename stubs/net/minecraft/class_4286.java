// Stand-in for Minecraft's CheckboxWidget (class_4286): a box that flips and reports its new value.
package net.minecraft;

public class class_4286 extends class_4264 {
    private static final int BOX = 17;
    private boolean checked;
    private final class_8930 callback;

    private class_4286(int x, int y, int width, class_2561 message, boolean checked, class_8930 callback) {
        super(x, y, width, BOX, message);
        this.checked = checked;
        this.callback = callback;
    }

    public static class_8929 method_54787(class_2561 message, class_327 textRenderer) {
        return new class_8929(message, textRenderer);
    }

    @Override
    public void method_25306() {
        checked = !checked;
        if (callback != null) callback.onValueChange(this, checked);
    }

    /** The box (filled inside when checked) and the label right of it. */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x, y, x + BOX, y + BOX, method_25367() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + BOX - 1, y + BOX - 1, 0xFF000000);
        if (checked) context.method_25294(x + 4, y + 4, x + BOX - 4, y + BOX - 4, 0xFFFFFFFF);
        class_327 font = class_310.method_1551().field_1772;
        context.method_51439(font, getMessage(), x + BOX + 4, y + (BOX - 8) / 2, 0xFFE0E0E0, false);
    }

    @FunctionalInterface
    public interface class_8930 {
        void onValueChange(class_4286 checkbox, boolean checked);
    }

    public static class class_8929 {
        private final class_2561 message;
        private final class_327 textRenderer;
        private int x;
        private int y;
        private boolean checked;
        private class_8930 callback;
        private class_7919 tooltip;

        class_8929(class_2561 message, class_327 textRenderer) {
            this.message = message;
            this.textRenderer = textRenderer;
        }

        public class_8929 method_54789(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_8929 method_54794(boolean checked) {
            this.checked = checked;
            return this;
        }

        public class_8929 method_54791(class_8930 callback) {
            this.callback = callback;
            return this;
        }

        public class_8929 method_54793(class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        /** Width: the box, a 4 px gap and the label. */
        public class_4286 method_54788() {
            int width = BOX + 4 + textRenderer.method_1727(message.getString());
            class_4286 box = new class_4286(x, y, width, message, checked, callback);
            box.setTooltip(tooltip);
            return box;
        }
    }
}
