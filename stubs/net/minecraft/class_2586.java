// Stand-in for Minecraft's BlockEntity (class_2586).
package net.minecraft;

public abstract class class_2586 {
    /** The host keeps no block entity across a save, so there is nothing to mark. */
    public void method_5431() {
    }
}
