// Stand-in for libGDX's Vector3, under the name the project uses.
package com.badlogic.gdx.math;

public class k {
    public float a;
    public float b;
    public float c;

    public k() {
    }

    /** set */
    public k a(float x, float y, float z) {
        a = x;
        b = y;
        c = z;
        return this;
    }
}
