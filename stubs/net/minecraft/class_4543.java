// Stand-in for Minecraft's BiomeAccess (class_4543); only used as a type by the void chunk generator.
package net.minecraft;

public final class class_4543 {
}
