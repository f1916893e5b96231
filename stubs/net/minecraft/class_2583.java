// Stand-in for Minecraft's Style (class_2583): the host draws no colours, so a style keeps nothing.
package net.minecraft;

public final class class_2583 {
    private class_2583() {
    }

    public class_2583 method_36139(int rgb) {
        return this;
    }
}
