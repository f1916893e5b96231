// Stand-in for Minecraft's RegistryEntryList (class_6885); only used as a parameter type.
package net.minecraft;

public interface class_6885<T> {
}
