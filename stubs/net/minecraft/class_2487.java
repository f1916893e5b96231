// Stand-in for Minecraft's NbtCompound (class_2487). Getters give 0, "" or an empty tag for a missing or mistyped key.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_2487 implements class_2520 {
    /**
     * Keys keep insertion order here, while Minecraft's compound uses a hash map, so its key order
     * is unspecified.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public Set<String> method_10541() {
        return entries.keySet();
    }

    /** Host-only: the raw tag under a key, or null. */
    public class_2520 get(String key) {
        return entries.get(key);
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    public void method_10569(String key, int value) {
        entries.put(key, new class_2514(value, 3));
    }

    public void method_10548(String key, float value) {
        entries.put(key, new class_2514(value, 5));
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, new class_2514((byte) (value ? 1 : 0), 1));
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** Type 99 matches any numeric tag. */
    public boolean method_10573(String key, int type) {
        class_2520 element = entries.get(key);
        if (element == null) {
            return false;
        }
        return element.getType() == type || (type == 99 && element instanceof class_2514);
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof class_2514 n ? n.numberValue().intValue() : 0;
    }

    public float method_10583(String key) {
        return entries.get(key) instanceof class_2514 n ? n.numberValue().floatValue() : 0f;
    }

    public boolean method_10577(String key) {
        return entries.get(key) instanceof class_2514 n && n.numberValue().byteValue() != 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.asString() : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list when its elements have the given type or it is empty; otherwise an empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.getHeldType() == type)) {
            return list;
        }
        return new class_2499();
    }

    @Override
    public byte getType() {
        return 10;
    }
}
