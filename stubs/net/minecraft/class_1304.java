// Stand-in for Minecraft's EquipmentSlot (class_1304): MAINHAND.
package net.minecraft;

public enum class_1304 {
    field_6173
}
