// Stand-in for Mojang's DynamicOps (the host's library, not rebuilt): only what the mod calls.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/** A data format the stand-in's codecs read and write: numbers, strings, lists and string-keyed maps. */
public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    T createString(String value);

    T createBoolean(boolean value);

    T createList(List<T> values);

    T createMap(Map<String, T> values);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.intValue() != 0);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }
}
