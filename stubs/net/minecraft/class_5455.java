// Stand-in for Minecraft's DynamicRegistryManager (class_5455); only used as a parameter type.
package net.minecraft;

public interface class_5455 {
}
