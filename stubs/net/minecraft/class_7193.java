// Stand-in for Minecraft's GeneratorOptionsHolder (class_7193); handed to a preset editor, unused by the mod.
package net.minecraft;

public final class class_7193 {
}
