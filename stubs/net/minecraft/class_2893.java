// Stand-in for Minecraft's GenerationStep (class_2893); only its Carver enum is used, as a type.
package net.minecraft;

public final class class_2893 {
    private class_2893() {
    }

    /**
     * This enum has no constants, unlike Minecraft's carver steps.
     */
    public enum class_2894 {
    }
}
