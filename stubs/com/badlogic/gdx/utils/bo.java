// Stand-in for libGDX's JsonReader, under the name the project uses; the parsing is the real gdx JsonReader's.
package com.badlogic.gdx.utils;

public class bo {
    /** parse */
    public bp a(String json) {
        return new bp(new JsonReader().parse(json));
    }
}
