// Stand-in for DataFixerUpper's JsonOps over gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    @Override
    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    @Override
    public JsonElement createNumeric(Number value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createList(Stream<JsonElement> elements) {
        JsonArray array = new JsonArray();
        elements.forEach(array::add);
        return array;
    }

    @Override
    public JsonElement createMap(Map<String, JsonElement> map) {
        JsonObject object = new JsonObject();
        map.forEach(object::add);
        return object;
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && p.isNumber()) {
            return DataResult.success(p.getAsNumber());
        }
        if (input instanceof JsonPrimitive p && p.isBoolean()) {
            return DataResult.success(p.getAsBoolean() ? 1 : 0);
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && p.isString()) {
            return DataResult.success(p.getAsString());
        }
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<JsonElement> get(JsonElement input, String key) {
        if (input instanceof JsonObject o && o.has(key)) {
            return DataResult.success(o.get(key));
        }
        return DataResult.error(() -> "No key " + key + " in " + input);
    }

    /** Objects to maps, arrays to lists, strings, booleans and numbers to their own kind. */
    public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
        if (input instanceof JsonObject o) {
            Map<String, U> map = new LinkedHashMap<>();
            o.entrySet().forEach(e -> map.put(e.getKey(), convertTo(outOps, e.getValue())));
            return outOps.createMap(map);
        }
        if (input instanceof JsonArray a) {
            return outOps.createList(a.asList().stream().map(e -> convertTo(outOps, e)));
        }
        if (input instanceof JsonPrimitive p) {
            if (p.isString()) {
                return outOps.createString(p.getAsString());
            }
            if (p.isBoolean()) {
                return outOps.createBoolean(p.getAsBoolean());
            }
            // Hands over gson's number unchanged; DataFixerUpper first narrows it to the smallest
            // fitting integer or floating type.
            return outOps.createNumeric(p.getAsNumber());
        }
        return outOps.empty();
    }
}
