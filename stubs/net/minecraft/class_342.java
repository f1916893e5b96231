// Stand-in for Minecraft's TextFieldWidget (class_342): one line of editable text, typed at the end.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean editable = true;
    private Predicate<String> predicate = s -> true;
    private Consumer<String> listener;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    /** Refused when the predicate fails; cut to the max length; the listener always hears it. */
    public void method_1852(String text) {
        if (!predicate.test(text)) return;
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changed();
    }

    public String method_1882() { return text; }

    public void method_1863(Consumer<String> listener) { this.listener = listener; }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            changed();
        }
    }

    public void method_1888(boolean editable) { this.editable = editable; }

    public void method_1890(Predicate<String> predicate) { this.predicate = predicate; }

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    private boolean takesInput() {
        return field_22764 && isFocused() && editable;
    }

    private void replace(String next) {
        if (next.length() > maxLength || !predicate.test(next)) return;
        text = next;
        changed();
    }

    private void changed() {
        if (listener != null) listener.accept(text);
    }

    /**
     * Typing only ever appends at the end of the text, since this stub keeps no cursor or
     * selection, unlike Minecraft's text field, which inserts at the cursor and replaces any
     * selection.
     */
    @Override
    public boolean charTyped(char chr) {
        if (!takesInput() || Character.isISOControl(chr)) return false;
        replace(text + chr);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode) {
        // Backspace is the only key handled here; Minecraft's text field also handles cursor
        // movement, Delete, select-all, copy, cut and paste.
        if (!takesInput() || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!text.isEmpty()) replace(text.substring(0, text.length() - 1));
        return true;
    }

    /** A framed box with the text (or the grey placeholder when empty and unfocused) 4 px in. */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x - 1, y - 1, x + field_22758 + 1, y + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + field_22758, y + height, 0xFF000000);
        int textY = y + (height - 8) / 2;
        if (text.isEmpty() && !isFocused() && placeholder != null) {
            context.method_51439(textRenderer, placeholder, x + 4, textY, 0xFF707070, false);
            return;
        }
        String shown = textRenderer.method_27523(text + (isFocused() ? "_" : ""), field_22758 - 8);
        context.method_51433(textRenderer, shown, x + 4, textY, editable ? 0xFFE0E0E0 : 0xFF707070, false);
    }
}
