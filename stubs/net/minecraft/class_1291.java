// Stand-in for Minecraft's StatusEffect (class_1291); StatusEffects holds each one in a keyed registry entry.
package net.minecraft;

public class class_1291 {
    class_1291() {
    }
}
