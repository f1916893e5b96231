// Stand-in for Minecraft's ClickableWidget (class_339): a positioned widget with a message.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_6379 {
    private int x;
    private int y;
    protected int field_22758;
    protected int height;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private boolean hovered;
    private boolean focused;
    private class_2561 message;
    private class_7919 tooltip;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.height = height;
        this.message = message;
    }

    /** Draws the widget when visible and remembers whether the mouse is over it; a hovered tooltip is drawn too. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        hovered = context.isInScissor(mouseX, mouseY)
                && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + height;
        method_48579(context, mouseX, mouseY, delta);
        if (hovered && tooltip != null) context.drawTooltip(tooltip.text.getString(), mouseX, mouseY);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /** Nothing narrates here; widgets that add parts override this. */
    protected void method_47399(class_6382 builder) {}

    protected void method_37021(class_6382 builder) {
        // Only the title is given; Minecraft also adds a usage hint when the widget is active.
        builder.put("title", message);
    }

    /** A left click on an active, visible widget under the mouse is taken. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // No click sound is played here, unlike Minecraft's widget.
        onClick(mouseX, mouseY);
        return true;
    }

    /** Host: what a taken click does. */
    protected void onClick(double mouseX, double mouseY) {}

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_22763 && field_22764
                && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + height;
    }

    @Override
    public void setFocused(boolean focused) { this.focused = focused; }

    public boolean isFocused() { return focused; }

    public boolean method_25367() { return hovered || focused; }

    public boolean method_49606() { return hovered; }

    public void method_25355(class_2561 message) { this.message = message; }

    /** Host: the message. */
    public class_2561 getMessage() { return message; }

    /** Host: the tooltip shown while hovered. */
    public void setTooltip(class_7919 tooltip) { this.tooltip = tooltip; }

    public void method_25358(int width) { this.field_22758 = width; }

    public void method_46421(int x) { this.x = x; }

    public void method_46419(int y) { this.y = y; }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public int method_25364() { return height; }

    public int getWidth() { return field_22758; }
}
