// Stand-in for Minecraft's ParentElement (class_4069): an element with children and one focused child.
package net.minecraft;

import java.util.List;

public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396();

    class_364 method_25399();

    void method_25395(class_364 focused);

    /** The first child that takes the click becomes focused. */
    @Override
    default boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : method_25396()) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean method_25406(double mouseX, double mouseY, int button) {
        // This goes to the focused child. Minecraft's parent sends the release to the child under
        // the mouse.
        class_364 f = method_25399();
        return f != null && f.method_25406(mouseX, mouseY, button);
    }

    @Override
    default boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        class_364 f = method_25399();
        return f != null && button == 0 && f.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    /** Scrolling goes to the first child under the mouse that takes it. */
    @Override
    default boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (class_364 child : method_25396()) {
            if (child.isMouseOver(mouseX, mouseY) && child.method_25401(mouseX, mouseY, scrollX, scrollY)) return true;
        }
        return false;
    }

    @Override
    default boolean keyPressed(int keyCode) {
        class_364 f = method_25399();
        return f != null && f.keyPressed(keyCode);
    }

    @Override
    default boolean charTyped(char chr) {
        class_364 f = method_25399();
        return f != null && f.charTyped(chr);
    }

    /** Losing focus clears the focused child (and so its own focus). */
    @Override
    default void setFocused(boolean focused) {
        if (!focused) method_25395(null);
    }

    /** Shared setter body: unfocus the old child, focus the new one. */
    static class_364 switchFocus(class_364 old, class_364 now) {
        if (old != null && old != now) old.setFocused(false);
        if (now != null) now.setFocused(true);
        return now;
    }
}
