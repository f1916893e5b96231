// Stand-in for Minecraft's TypeFilter (class_5575).
package net.minecraft;

public interface class_5575<B, T extends B> {
    /** Host-only: the object as T, or null when it is not one. */
    T method_31796(B object);

    static <B, T extends B> class_5575<B, T> method_31795(Class<T> type) {
        return object -> type.isInstance(object) ? type.cast(object) : null;
    }
}
