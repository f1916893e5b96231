// Stand-in for Minecraft's ChunkRegion (class_3233); only used as a type by the void chunk generator.
package net.minecraft;

public final class class_3233 {
}
