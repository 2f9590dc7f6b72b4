// Stand-in for Google Play services' flag registry (a named flag with its default value).
package com.google.android.gms.common.config;

import java.util.HashMap;
import java.util.Map;

public final class GservicesValue<T> {
    private static final Map<String, GservicesValue<?>> flags = new HashMap<>();
    private final T value;

    private GservicesValue(T value) {
        this.value = value;
    }

    public static <T> GservicesValue<T> value(String key, T defaultValue) {
        GservicesValue<T> flag = new GservicesValue<>(defaultValue);
        flags.put(key, flag);
        return flag;
    }

    public T get() {
        return value;
    }
}
