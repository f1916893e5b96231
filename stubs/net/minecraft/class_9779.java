// Stand-in for Minecraft's RenderTickCounter (class_9779); the HUD takes it but reads nothing from it.
package net.minecraft;

public interface class_9779 {
}
