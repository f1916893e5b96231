// Stand-in for Minecraft's StructureWorldAccess (class_5281); a type for the void chunk generator (ServerWorld implements it).
package net.minecraft;

public interface class_5281 {
}
