// Stand-in for Minecraft's StructureTemplateManager (class_3485); only used as a type by the void chunk generator.
package net.minecraft;

public final class class_3485 {
}
