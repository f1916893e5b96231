// Stand-in for Minecraft's SpawnGroup (class_1311): MONSTER, CREATURE, MISC.
package net.minecraft;

public enum class_1311 {
    field_6302,
    CREATURE,
    field_17715
}
