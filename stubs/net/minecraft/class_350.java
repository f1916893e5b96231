// Stand-in for Minecraft's EntryListWidget (class_350): a scrolling column of rows of equal height.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_350<E extends class_350.class_351<E>> extends class_339 implements class_4069 {
    /** Space above the first row and below the last. */
    private static final int PADDING = 4;
    private static final int SCROLLBAR_W = 6;
    protected final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;
    private E focused;
    private boolean scrolling;

    /**
     * The client argument is ignored in this stub, whereas Minecraft's list keeps it in a field.
     */
    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.itemHeight = itemHeight;
    }

    public void method_57714(int width, int height, int y) {
        this.field_22758 = width;
        this.height = height;
        method_46421(0);
        method_46419(y);
        method_25307(scrollAmount);
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected void method_25339() {
        entries.clear();
        focused = null;
    }

    public int method_25322() { return 220; }

    protected int method_25329() { return method_46426() + field_22758 / 2 + method_25322() / 2 + 6; }

    @Override
    public List<E> method_25396() { return entries; }

    public E method_25336() { return focused; }

    @Override
    public class_364 method_25399() { return method_25336(); }

    @Override
    @SuppressWarnings("unchecked")
    public void method_25395(class_364 element) {
        focused = (E) class_4069.switchFocus(focused, element);
    }

    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        if (!focused) method_25395(null);
    }

    /** The largest scroll offset (content taller than the list, else 0). */
    private int getMaxScroll() {
        return Math.max(0, entries.size() * itemHeight + 2 * PADDING - height);
    }

    public void method_25307(double amount) {
        scrollAmount = Math.max(0, Math.min(getMaxScroll(), amount));
    }

    /** The left edge of the rows. */
    private int getRowLeft() { return method_46426() + (field_22758 - method_25322()) / 2; }

    /** The top of row i on screen. */
    private int getRowTop(int index) {
        return method_46427() + PADDING - (int) scrollAmount + index * itemHeight;
    }

    /** The entry under the mouse, or null. */
    private E getEntryAt(double mouseX, double mouseY) {
        int left = getRowLeft();
        if (mouseX < left || mouseX >= left + method_25322()) return null;
        if (mouseY < method_46427() || mouseY >= method_46427() + height) return null;
        int offset = (int) Math.floor(mouseY - method_46427() - PADDING + scrollAmount);
        int index = offset < 0 ? -1 : offset / itemHeight;
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    /** Rows that show, clipped to the list, then the scroll bar when the content overflows. */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        E hoveredEntry = isMouseOver(mouseX, mouseY) ? getEntryAt(mouseX, mouseY) : null;
        context.method_44379(x, y, x + field_22758, y + height);
        int rowWidth = method_25322();
        for (int i = 0; i < entries.size(); i++) {
            int top = getRowTop(i);
            if (top + itemHeight < y || top > y + height) continue;
            E entry = entries.get(i);
            entry.method_25343(context, i, top, getRowLeft(), rowWidth, itemHeight - 4, mouseX, mouseY, entry == hoveredEntry, delta);
        }
        context.method_44380();
        int max = getMaxScroll();
        if (max > 0) {
            int barX = method_25329();
            int thumbH = thumbHeight();
            int thumbY = y + (int) (scrollAmount * (height - thumbH) / max);
            context.method_25294(barX, y, barX + SCROLLBAR_W, y + height, 0xFF000000);
            context.method_25294(barX, thumbY, barX + SCROLLBAR_W, thumbY + thumbH, 0xFF808080);
        }
    }

    private int thumbHeight() {
        int content = entries.size() * itemHeight + 2 * PADDING;
        return Math.max(32, Math.min(height, height * height / Math.max(1, content)));
    }

    /** A click on the scroll bar starts dragging it; otherwise it goes to the row under the mouse. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        int barX = method_25329();
        scrolling = button == 0 && getMaxScroll() > 0 && mouseX >= barX && mouseX < barX + SCROLLBAR_W;
        if (scrolling) return true;
        E entry = getEntryAt(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            method_25395(entry);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (scrolling && button == 0) {
            int track = Math.max(1, height - thumbHeight());
            method_25307(scrollAmount + dragY * getMaxScroll() / track);
            return true;
        }
        return class_4069.super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (scrolling && button == 0) {
            scrolling = false;
            return true;
        }
        return class_4069.super.method_25406(mouseX, mouseY, button);
    }

    /** One wheel notch scrolls half a row. */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        method_25307(scrollAmount - scrollY * itemHeight / 2.0);
        return true;
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                                          int mouseX, int mouseY, boolean hovered, float tickDelta);
    }
}
