// Stand-in for Minecraft's RegistryWrapper (class_7225) and its WrapperLookup (class_7874); only used as types.
package net.minecraft;

public interface class_7225<T> {
    interface class_7874 {
    }
}
