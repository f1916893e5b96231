package com.zenreria.onevoid.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_350;
import net.minecraft.class_364;
import net.minecraft.class_4069;

/** Test helpers: find widgets on the client's screen the way they are drawn, and use them with the mouse and keyboard. */
final class Screens {
    private Screens() {}

    /** Full-window background fills in one frame of the open screen. */
    static long backgrounds(class_310 client) {
        // One full-window background is a fill drawn at 0,0 with no text.
        return client.renderScreen(0, 0).draws.stream().filter(new class_332.Draw("fill", 0, 0, null)::equals).count();
    }

    static List<String> texts(class_310 client) {
        return client.renderScreen(0, 0).texts();
    }

    /** Visible widgets with this message, in input order (rendered first, so list rows are placed). */
    static List<class_339> all(class_310 client, String message) {
        // Rendering first gives list rows their positions before they are searched.
        client.renderScreen(0, 0);
        List<class_339> found = new ArrayList<>();
        collect(client.getCurrentScreen().method_25396(), message, found);
        return found;
    }

    private static void collect(List<? extends class_364> children, String message, List<class_339> found) {
        for (class_364 child : children) {
            // A hidden widget is skipped with all its children, even if it is a container.
            if (child instanceof class_339 w && !w.field_22764) continue;
            if (child instanceof class_339 w && w.getMessage().getString().equals(message)) found.add(w);
            if (child instanceof class_4069 p) collect(p.method_25396(), message, found);
        }
    }

    /** The nth visible widget with this message. */
    static class_339 widget(class_310 client, String message, int nth) {
        List<class_339> found = all(client, message);
        // Fails, naming the message, when there are not enough matches.
        assertTrue(nth < found.size(), message);
        return found.get(nth);
    }

    /** Clicks the centre of the nth visible widget with this message; true when the click was taken. */
    static boolean click(class_310 client, String message, int nth) {
        class_339 w = widget(client, message, nth);
        // Double halves keep the centre exact for odd sizes: x 10 and width 21 give 20.5.
        return client.click(w.method_46426() + w.getWidth() / 2.0, w.method_46427() + w.method_25364() / 2.0);
    }

    static boolean click(class_310 client, String message) {
        return click(client, message, 0);
    }

    static class_342 field(class_310 client, String message, int nth) {
        return (class_342) widget(client, message, nth);
    }

    /** Clicks a text field, erases it with Backspace and types the text. */
    static void retype(class_310 client, String message, int nth, String text) {
        class_342 f = field(client, message, nth);
        assertTrue(click(client, message, nth));
        // One Backspace per character the field holds.
        clear(client, f.method_1882().length());
        client.type(text);
    }

    static void clear(class_310 client, int n) {
        for (int i = 0; i < n; i++) client.pressBackspace();
    }

    /** The names on the picker's icons, in grid order. */
    static List<String> icons(class_310 client) {
        List<String> out = new ArrayList<>();
        for (class_364 c : client.getCurrentScreen().method_25396()) {
            // Only list widgets hold icons. Each row's children are read as widgets, in row order.
            if (!(c instanceof class_350<?> grid)) continue;
            for (var row : grid.method_25396()) {
                for (class_364 b : ((class_4069) row).method_25396()) out.add(((class_339) b).getMessage().getString());
            }
        }
        return out;
    }
}
