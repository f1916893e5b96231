// Stand-in for Minecraft's AbstractNbtNumber (class_2514), the base of the numeric tags.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    /** Host-only: the number this tag holds. */
    public abstract Number numberValue();
}
