// Stand-in for libGDX's GL20 (Gdx.gl), held by HostGdx.gl. Nothing is rendered
// here, so the calls that only reach the screen are dropped.
package com.badlogic.gdx;

public final class HostGl {
    public void glClearColor(float r, float g, float b, float a) {
    }

    public void glClear(int mask) {
    }
}
