// Stand-in for Minecraft's EntityType (class_1299): a few vanilla types, registered under their ids.
package net.minecraft;

import java.util.function.BiFunction;

/**
 * Only eleven types exist, and every mob type builds a plain mob entity rather than Minecraft's
 * zombie, cow and other per-type classes.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1308> ZOMBIE = register("zombie", class_1311.field_6302, class_1308::new);
    public static final class_1299<class_1308> SKELETON = register("skeleton", class_1311.field_6302, class_1308::new);
    public static final class_1299<class_1308> SPIDER = register("spider", class_1311.field_6302, class_1308::new);
    public static final class_1299<class_1308> CREEPER = register("creeper", class_1311.field_6302, class_1308::new);
    public static final class_1299<class_1308> COW = register("cow", class_1311.CREATURE, class_1308::new);
    public static final class_1299<class_1308> PIG = register("pig", class_1311.CREATURE, class_1308::new);
    public static final class_1299<class_1308> SHEEP = register("sheep", class_1311.CREATURE, class_1308::new);
    public static final class_1299<class_1308> CHICKEN = register("chicken", class_1311.CREATURE, class_1308::new);
    public static final class_1299<class_1542> ITEM = register("item", class_1311.field_17715, null);
    public static final class_1299<class_1540> FALLING_BLOCK = register("falling_block", class_1311.field_17715, null);
    public static final class_1299<class_1657> PLAYER = register("player", class_1311.field_17715, null);

    private final BiFunction<class_1299<T>, class_1937, T> factory;
    private final class_1311 spawnGroup;

    public class_1299(BiFunction<class_1299<T>, class_1937, T> factory, class_1311 spawnGroup) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1311 group,
                                                                 BiFunction<class_1299<T>, class_1937, T> factory) {
        class_1299<T> type = new class_1299<>(factory, group);
        class_7923.field_41177.register(class_2960.method_60656(id), type);
        return type;
    }

    public T method_5883(class_1937 world) {
        // The item and falling-block types have no factory here, so they give null where Minecraft
        // builds the entity.
        return factory == null ? null : factory.apply(this, world);
    }

    public class_1311 method_5891() {
        return spawnGroup;
    }

    public class_2561 method_5897() {
        return class_2561.method_43470(class_2248.nameFromId(class_7923.field_41177.method_10221(this)));
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }
}
