// Stand-in for Minecraft's SpawnEggItem (class_1826): one per entity type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Here an egg spawns nothing; it only maps types.
 */
public class class_1826 extends class_1792 {
    private static final Map<class_1299<?>, class_1826> EGGS = new HashMap<>();

    public class_1826(class_1299<?> type, class_1792.class_1793 settings) {
        super(settings);
        EGGS.put(type, this);
    }

    public static class_1826 method_8019(class_1299<?> type) {
        return EGGS.get(type);
    }
}
