// Stand-in for Minecraft's TextRenderer (class_327): a fixed font, 9 px high and 6 px per character.
package net.minecraft;

public class class_327 {
    private static final int CHAR_WIDTH = 6;
    public final int field_2000 = 9;

    public int method_1727(String text) {
        // Duplicate property names are accepted here; Minecraft's builder throws for a duplicate
        // property.
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    /** The longest start of the text that fits in the width. */
    public String method_27523(String text, int maxWidth) {
        int chars = Math.max(0, Math.min(text.length(), maxWidth / CHAR_WIDTH));
        return text.substring(0, chars);
    }
}
