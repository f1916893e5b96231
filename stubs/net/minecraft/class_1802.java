// Stand-in for Minecraft's Items (class_1802): air, the vanilla block items, egg, wooden pickaxe, spawn eggs.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every minecraft block but water and the wall torches gets a plain block item stacking to 64;
 * only eight spawn eggs exist.
 */
public final class class_1802 {
    // Blocks whose item has another id, and blocks with no item of their own.
    private static final Map<String, String> ITEM_IDS = Map.of(
            "potatoes", "potato", "carrots", "carrot", "wheat", "wheat_seeds", "beetroots", "beetroot_seeds");
    private static final Set<String> NO_ITEM = Set.of("air", "water", "wall_torch", "soul_wall_torch");

    public static final class_1792 field_8162 = register("air", new class_1747(class_2246.field_10124, new class_1792.class_1793()));

    static {
        for (class_2248 block : class_7923.field_41175.method_10220().toList()) {
            class_2960 id = class_7923.field_41175.method_10221(block);
            if (!id.method_12836().equals("minecraft") || NO_ITEM.contains(id.method_12832())) continue;
            // Crop items such as potato and carrot are plain block items here, without the food
            // Minecraft gives them.
            register(ITEM_IDS.getOrDefault(id.method_12832(), id.method_12832()),
                    new class_1747(block, new class_1792.class_1793()));
        }
        // A wall torch is placed by the torch item.
        class_1792.BLOCK_ITEMS.put(class_2246.field_10099, class_2246.field_10336.method_8389());
        class_1792.BLOCK_ITEMS.put(class_2246.field_22093, class_2246.field_22092.method_8389());
    }

    public static final class_1792 field_8106 = class_2246.field_10034.method_8389();
    public static final class_1792 field_8803 = register("egg", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8647 = register("wooden_pickaxe", new class_1792(new class_1792.class_1793().method_7895(59)));

    static {
        for (class_1299<?> type : List.of(class_1299.ZOMBIE, class_1299.SKELETON, class_1299.SPIDER, class_1299.CREEPER,
                class_1299.COW, class_1299.PIG, class_1299.SHEEP, class_1299.CHICKEN)) {
            register(class_7923.field_41177.method_10221(type).method_12832() + "_spawn_egg",
                    new class_1826(type, new class_1792.class_1793()));
        }
    }

    private class_1802() {
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_7923.field_41178.register(class_2960.method_60656(id), item);
    }
}
