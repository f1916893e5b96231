// Stand-in for Minecraft's Block (class_2248).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        method_9515(builder);
        field_10647 = builder.build(values -> new class_2680(this, values));
        defaultState = field_10647.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    public class_5250 method_9518() {
        // Builds a literal name from the registry id; Minecraft gives a translatable text from the
        // block's translation key instead.
        return class_2561.method_43470(nameFromId(class_7923.field_41175.method_10221(this)));
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.BLOCK_ITEMS.getOrDefault(this, class_1802.field_8162);
    }

    // Host-only: the block entity placed with this block (null when it has none).
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return null;
    }

    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos,
                                               class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        class_4970.class_2251 settings = state.method_26204().settings;
        List<class_1799> drops = new ArrayList<>();
        // At most one stack of one item, with world, position, block entity, entity and tool
        // unused; Minecraft rolls the block's loot table instead.
        class_2248 source = settings.dropsItemOf != null ? settings.dropsItemOf.get() : state.method_26204();
        class_1792 item = source.method_8389();
        if (item != class_1802.field_8162) drops.add(new class_1799(item));
        return drops;
    }

    // "minecraft:oak_log" -> "Oak Log".
    static String nameFromId(class_2960 id) {
        StringBuilder name = new StringBuilder();
        for (String word : id.method_12832().split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
