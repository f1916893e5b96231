// Stand-in for Minecraft's Heightmap (class_2902); only its Type enum is used, as a type.
package net.minecraft;

public final class class_2902 {
    private class_2902() {
    }

    /**
     * This enum has no constants, unlike Minecraft's heightmap types.
     */
    public enum class_2903 {
    }
}
