// Stand-in for Minecraft's DefaultedRegistry (class_7922): unknown ids give the default entry.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {

    /** A registry whose default entry is looked up by its id when needed. */
    class Simple<T> extends class_2378.Simple<T> implements class_7922<T> {
        private final class_2960 defaultId;

        public Simple(class_2960 defaultId) {
            this.defaultId = defaultId;
        }

        @Override
        public T method_10223(class_2960 id) {
            T value = super.method_10223(id);
            return value != null ? value : super.method_10223(defaultId);
        }

        @Override
        public class_2960 method_10221(T value) {
            class_2960 id = super.method_10221(value);
            return id != null ? id : defaultId;
        }
    }
}
