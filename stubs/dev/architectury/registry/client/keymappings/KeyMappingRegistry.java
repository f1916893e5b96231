// Stand-in for Architectury's KeyMappingRegistry: keeps every registered key binding.
package dev.architectury.registry.client.keymappings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_304;

public final class KeyMappingRegistry {
    private static final List<class_304> BINDINGS = new ArrayList<>();

    private KeyMappingRegistry() {}

    public static void register(class_304 binding) {
        BINDINGS.add(binding);
    }

    /** Host: the registered bindings, in order. */
    public static List<class_304> registered() {
        return Collections.unmodifiableList(BINDINGS);
    }
}
