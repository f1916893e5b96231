// Stand-in for Minecraft's Property (class_2769): a named, finite set of values.
package net.minecraft;

import java.util.List;

/**
 * There is no equals here, so properties match only when they are the same object; Minecraft's
 * Property overrides equals.
 */
public abstract class class_2769<T extends Comparable<T>> {
    final String name;
    final Class<T> type;
    final List<T> values;

    protected class_2769(String name, Class<T> type, List<T> values) {
        this.name = name;
        this.type = type;
        this.values = List.copyOf(values);
    }

    @Override
    public String toString() {
        return name;
    }
}
