// Stand-in for Minecraft's StructureAccessor (class_5138); only used as a type by the void chunk generator.
package net.minecraft;

public final class class_5138 {
}
