// Stand-in for Google Play services' flag registry (a named flag with its default value), under the name the app uses.
package com.google.android.gms.b;

import java.util.HashMap;
import java.util.Map;

public final class adv<T> {
    private static final Map<String, adv<?>> flags = new HashMap<>();
    private final T value;

    private adv(T value) {
        this.value = value;
    }

    public static <T> adv<T> a(String key, T defaultValue) {
        adv<T> flag = new adv<>(defaultValue);
        flags.put(key, flag);
        return flag;
    }

    public T a() {
        return value;
    }
}
