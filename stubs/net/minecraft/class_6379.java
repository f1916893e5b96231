// Stand-in for Minecraft's Selectable (class_6379): a marker for elements that can be selected (narrated).
package net.minecraft;

public interface class_6379 {
}
