// Stand-in for Minecraft's NbtElement (class_2520).
package net.minecraft;

public interface class_2520 {
    /** Host-only: the NBT type id (1 byte, 3 int, 5 float, 6 double, 8 string, 9 list, 10 compound). */
    byte getType();
}
