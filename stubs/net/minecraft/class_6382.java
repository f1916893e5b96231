// Stand-in for Minecraft's NarrationMessageBuilder (class_6382): collects the parts a widget narrates.
package net.minecraft;

public interface class_6382 {
    /** Host: add one narration part, e.g. ("title", the widget's message). */
    void put(String part, class_2561 text);
}
