// Stand-in for Minecraft's BlockState (class_2680): an immutable value per block and property values.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public boolean method_26229() {
        return block.settings.randomTicks;
    }

    public boolean method_51367() {
        return !block.settings.notSolid;
    }

    public void method_26199(class_3218 world, class_2338 pos, class_5819 random) {
        // Only records the position in world.randomTicks, while Minecraft runs the block's own
        // randomTick behaviour.
        world.randomTicks.add(pos.method_10062());
    }

    public boolean method_28498(class_2769<?> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException(block + " has no " + property);
        }
        return property.type.cast(value);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        Comparable<?> current = values.get(property);
        if (current == null) {
            throw new IllegalArgumentException(block + " has no " + property);
        }
        if (!property.values.contains(value)) {
            throw new IllegalArgumentException(value + " is not a value of " + property);
        }
        if (current.equals(value)) return this;
        Map<class_2769<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return block.field_10647.stateFor(next);
    }

    @Override
    public String toString() {
        // Properties print as a map in braces, while Minecraft prints name=value pairs in square
        // brackets.
        return block + (values.isEmpty() ? "" : values.toString());
    }
}
