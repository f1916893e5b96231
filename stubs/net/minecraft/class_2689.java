// Stand-in for Minecraft's StateManager (class_2689): every state of one owner, one per value combination.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class class_2689<O, S> {
    private final Map<Map<class_2769<?>, Comparable<?>>, S> states;
    private final S defaultState;

    private class_2689(Map<Map<class_2769<?>, Comparable<?>>, S> states) {
        this.states = states;
        this.defaultState = states.values().iterator().next();
    }

    public S method_11664() {
        return defaultState;
    }

    S stateFor(Map<class_2769<?>, Comparable<?>> values) {
        return states.get(values);
    }

    public static class class_2690<O, S> {
        private final List<class_2769<?>> properties = new ArrayList<>();

        /**
         * Unlike Minecraft, which throws IllegalArgumentException for a duplicate property name or
         * a property with fewer than two values, this stub adds properties unchecked.
         */
        public class_2690<O, S> method_11667(class_2769<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        class_2689<O, S> build(Function<Map<class_2769<?>, Comparable<?>>, S> factory) {
            List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
            combos.add(new LinkedHashMap<>());
            for (class_2769<?> property : properties) {
                List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                    for (Comparable<?> value : property.values) {
                        Map<class_2769<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
                        extended.put(property, value);
                        next.add(extended);
                    }
                }
                combos = next;
            }
            Map<Map<class_2769<?>, Comparable<?>>, S> states = new LinkedHashMap<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) states.put(combo, factory.apply(combo));
            return new class_2689<>(states);
        }
    }
}
