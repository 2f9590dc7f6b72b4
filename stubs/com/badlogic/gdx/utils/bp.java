// Stand-in for libGDX's JsonValue, under the name the project uses, over the real gdx JsonValue.
package com.badlogic.gdx.utils;

public class bp {
    private final JsonValue value;

    bp(JsonValue value) {
        this.value = value;
    }

    /** The items of the named array; none when there is no such array. */
    public Array<bp> b(String name) {
        Array<bp> items = new Array<>();
        JsonValue list = value.get(name);
        for (JsonValue item = list == null ? null : list.child; item != null; item = item.next) {
            items.add(new bp(item));
        }
        return items;
    }

    /** The named child as a string, or the default when there is none. */
    public String a(String name, String defaultValue) {
        return value.getString(name, defaultValue);
    }
}
