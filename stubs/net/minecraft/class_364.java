// Stand-in for Minecraft's Element (class_364): something on a screen that takes input.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    default boolean method_25406(double mouseX, double mouseY, int button) { return false; }

    default boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    default boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    /** Host: a key press (GLFW key code). */
    default boolean keyPressed(int keyCode) { return false; }

    /** Host: a typed character. */
    default boolean charTyped(char chr) { return false; }

    /** Host: whether the mouse is over this element. */
    default boolean isMouseOver(double mouseX, double mouseY) { return false; }

    /** Host: focus flag. */
    default void setFocused(boolean focused) {}
}
