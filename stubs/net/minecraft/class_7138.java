// Stand-in for Minecraft's NoiseConfig (class_7138); only used as a type by the void chunk generator.
package net.minecraft;

public final class class_7138 {
}
