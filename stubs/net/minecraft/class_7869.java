// Stand-in for Minecraft's StructurePlacementCalculator (class_7869); only used as a type by the void chunk generator.
package net.minecraft;

public final class class_7869 {
}
