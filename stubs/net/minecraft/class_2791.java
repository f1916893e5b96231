// Stand-in for Minecraft's Chunk (class_2791); only used as a type by the void chunk generator.
package net.minecraft;

public abstract class class_2791 {
}
