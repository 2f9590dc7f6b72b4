// Stand-in for libGDX's Graphics (Gdx.graphics), held by HostGdx.graphics: the surface size.
package com.badlogic.gdx;

public final class HostGraphics {
    private final int width;
    private final int height;

    public HostGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** width in pixels */
    public int getWidth() {
        return width;
    }

    /** height in pixels */
    public int getHeight() {
        return height;
    }
}
