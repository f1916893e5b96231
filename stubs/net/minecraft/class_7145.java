// Stand-in for Minecraft's WorldPreset (class_7145); the project only uses it as a type (registry keys, entries).
package net.minecraft;

public class class_7145 {
}
