// Stand-in for libGDX's ApplicationAdapter, under the name the project uses.
package com.badlogic.gdx;

public class c_2 {
    /** create */
    public void a() {
    }

    /** resize */
    public void a(int width, int height) {
    }

    /** render */
    public void b() {
    }

    /** dispose */
    public void d() {
    }
}
