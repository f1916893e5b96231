// Stand-in for DataFixerUpper's DynamicOps: reads and builds one data format (JSON, NBT).
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createString(String value);

    T createList(Stream<T> elements);

    /** Builds a map from string keys (DFU takes keys of type T). */
    T createMap(Map<String, T> map);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    /** The value under a key of a map. */
    DataResult<T> get(T input, String key);
}
