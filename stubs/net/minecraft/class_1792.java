// Stand-in for Minecraft's Item (class_1792) and its Settings (class_1793).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    // Block -> its item form; filled by BlockItem (and the wall-torch aliases in Items).
    static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    final int maxCount;
    final int maxDamage;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    public class_2561 method_7864(class_1799 stack) {
        // Builds a literal name from the id, where Minecraft gives a translatable text.
        return class_2561.method_43470(class_2248.nameFromId(class_7923.field_41178.method_10221(this)));
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;

        public class_1793 method_7889(int count) {
            maxCount = count;
            return this;
        }

        // A damageable item stacks to 1.
        public class_1793 method_7895(int damage) {
            maxDamage = damage;
            maxCount = 1;
            return this;
        }
    }
}
