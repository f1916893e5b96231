// Stand-in for Minecraft's Structure (class_3195); only used as a type by the void chunk generator.
package net.minecraft;

public abstract class class_3195 {
}
