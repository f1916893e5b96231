// Stand-in for Minecraft's NbtOps (class_2509): DynamicOps over NBT tags.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    private class_2509() {
    }

    /** NBT has no null here; an empty compound stands in. */
    @Override
    public class_2520 empty() {
        // Gives an empty compound, while Minecraft's NbtOps gives the end tag.
        return new class_2487();
    }

    /** Numbers from other formats become doubles. */
    @Override
    public class_2520 createNumeric(Number value) {
        return new class_2514(value.doubleValue(), 6);
    }

    @Override
    public class_2520 createBoolean(boolean value) {
        return new class_2514((byte) (value ? 1 : 0), 1);
    }

    @Override
    public class_2520 createString(String value) {
        return class_2519.method_23256(value);
    }

    @Override
    public class_2520 createList(Stream<class_2520> elements) {
        class_2499 list = new class_2499();
        elements.forEach(list::add);
        return list;
    }

    @Override
    public class_2520 createMap(Map<String, class_2520> map) {
        class_2487 compound = new class_2487();
        map.forEach(compound::method_10566);
        return compound;
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        return input instanceof class_2514 n ? DataResult.success(n.numberValue()) : DataResult.error(() -> "Not a number");
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 s ? DataResult.success(s.asString()) : DataResult.error(() -> "Not a string");
    }

    @Override
    public DataResult<class_2520> get(class_2520 input, String key) {
        if (input instanceof class_2487 c && c.method_10545(key)) {
            return DataResult.success(c.get(key));
        }
        return DataResult.error(() -> "No key " + key);
    }

    /** Compounds to maps, lists to lists, strings to strings, numbers to numbers of the same kind. */
    public <U> U method_29146(DynamicOps<U> outOps, class_2520 input) {
        if (input instanceof class_2487 c) {
            Map<String, U> map = new LinkedHashMap<>();
            for (String key : c.method_10541()) {
                map.put(key, method_29146(outOps, c.get(key)));
            }
            return outOps.createMap(map);
        }
        if (input instanceof class_2499 list) {
            return outOps.createList(list.stream().map(e -> method_29146(outOps, e)));
        }
        if (input instanceof class_2519 s) {
            return outOps.createString(s.asString());
        }
        // Any numeric tag goes through createNumeric, while Minecraft calls createByte, createInt,
        // createFloat or createDouble according to the tag's type.
        return outOps.createNumeric(((class_2514) input).numberValue());
    }
}
