// Stand-in for Minecraft's EnderDragonFight (class_2881); the host only keeps whether a world has one.
package net.minecraft;

public class class_2881 {
}
