// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and a damage value.
package net.minecraft;

import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0, 0);

    private final class_1792 item;
    private int count;
    private int damage;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item.method_8389(), count, 0);
    }

    private class_1799(class_1792 item, int count, int damage) {
        this.item = item;
        this.count = count;
        this.damage = damage;
    }

    // Host-only: the item (air when empty).
    public class_1792 getItem() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public int method_7914() {
        return getItem().maxCount;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1799 method_46651(int newCount) {
        return method_7960() ? field_8037 : new class_1799(item, newCount, damage);
    }

    public boolean method_7963() {
        return !method_7960() && item.maxDamage > 0;
    }

    // Adds damage unless the player is in creative; at max damage the stack breaks (count - 1) and
    // the callback gets the item.
    public void method_7956(int amount, class_3218 world, class_3222 player, Consumer<class_1792> breakCallback) {
        if (!method_7963() || (player != null && player.method_31549().field_7477)) return;
        damage += amount;
        if (damage >= item.maxDamage) {
            count--;
            damage = 0;
            breakCallback.accept(item);
        }
    }

    // Host-only: the damage taken so far.
    public int damage() {
        return damage;
    }
}
