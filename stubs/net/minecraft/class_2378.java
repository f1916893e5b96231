// Stand-in for Minecraft's Registry (class_2378): ids to values, in registration order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public interface class_2378<T> {
    T method_10223(class_2960 id);

    Optional<T> method_17966(class_2960 id);

    class_2960 method_10221(T value);

    Stream<T> method_10220();

    /** Host-only: adds an entry and returns the value. */
    <V extends T> V register(class_2960 id, V value);

    /** A plain map-backed registry. */
    class Simple<T> implements class_2378<T> {
        private final Map<class_2960, T> byId = new LinkedHashMap<>();
        private final Map<T, class_2960> idOf = new LinkedHashMap<>();

        @Override
        public T method_10223(class_2960 id) {
            return byId.get(id);
        }

        @Override
        public Optional<T> method_17966(class_2960 id) {
            return Optional.ofNullable(byId.get(id));
        }

        @Override
        public class_2960 method_10221(T value) {
            return idOf.get(value);
        }

        @Override
        public Stream<T> method_10220() {
            return byId.values().stream();
        }

        @Override
        public <V extends T> V register(class_2960 id, V value) {
            if (byId.containsKey(id)) {
                throw new IllegalStateException("Duplicate registration: " + id);
            }
            byId.put(id, value);
            // A value registered under a second id is not refused and is simply mapped to the new
            // id, while Minecraft's registry throws for a duplicate value.
            idOf.put(value, id);
            return value;
        }
    }
}
