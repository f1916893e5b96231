// Stand-in for Minecraft's RegistryEntry (class_6880).
package net.minecraft;

public interface class_6880<T> {
    boolean method_40225(class_5321<T> key);

    /** Host-only: an entry that holds a value under a key. */
    static <T> class_6880<T> reference(class_5321<T> key, T value) {
        return new Reference<>(key, value);
    }

    record Reference<T>(class_5321<T> key, T value) implements class_6880<T> {
        @Override
        public boolean method_40225(class_5321<T> other) {
            return key == other;
        }
    }
}
