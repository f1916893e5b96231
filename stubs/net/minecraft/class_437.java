// Stand-in for Minecraft's Screen (class_437): a full-window parent element with drawn and clickable children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 implements class_4069, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Host: what setScreen does; clears the children and builds them again. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {}

    protected void method_41843() {
        children.clear();
        drawables.clear();
        method_25395(null);
        method_25426();
    }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    protected <T extends class_364 & class_6379> T method_25429(T child) {
        children.add(child);
        return child;
    }

    protected void method_48265(class_364 element) {
        method_25395(element);
    }

    @Override
    public List<? extends class_364> method_25396() { return children; }

    @Override
    public class_364 method_25399() { return focused; }

    @Override
    public void method_25395(class_364 element) {
        focused = class_4069.switchFocus(focused, element);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** Escape closes the screen; other keys go to the focused child. */
    @Override
    public boolean keyPressed(int keyCode) {
        // Escape always closes here. Minecraft first asks shouldCloseOnEsc and also moves focus
        // with Tab and arrows.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return class_4069.super.keyPressed(keyCode);
    }

    /** The background, then every drawn child in the order added. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : drawables) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    /** A translucent dark wash over the whole screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Minecraft draws its own background rather than this fill.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }
}
