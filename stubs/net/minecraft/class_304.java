// Stand-in for Minecraft's KeyBinding (class_304): a named key that is held down or not.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private final String category;
    private boolean pressed;

    public class_304(String translationKey, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public boolean method_1434() { return pressed; }

    public void method_23481(boolean pressed) { this.pressed = pressed; }

    @Override
    public String toString() {
        return translationKey + " (key " + code + ", " + category + ")";
    }
}
