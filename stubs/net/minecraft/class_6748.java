// Stand-in for Minecraft's Blender (class_6748); only used as a type by the void chunk generator.
package net.minecraft;

public final class class_6748 {
}
