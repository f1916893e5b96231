// Stand-in for Minecraft's Util (class_156): no desktop here, so opening a URI prints and records it.
package net.minecraft;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class class_156 {
    private class_156() {
    }

    public static class_158 method_668() {
        return class_158.INSTANCE;
    }

    /** Stand-in for Util.OperatingSystem (class_158). */
    public enum class_158 {
        INSTANCE;

        /** Host-only: every URI asked to be opened, in order. */
        public final List<URI> opened = new ArrayList<>();

        public void method_673(URI uri) {
            opened.add(uri);
            System.out.println("Would open " + uri);
        }
    }
}
