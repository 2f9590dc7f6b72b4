// Stand-in for libGDX's TextureRegion, under the name the project uses: a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.r;

public class ap {
    r texture;
    float u, v, u2, v2;
    int regionWidth, regionHeight;

    ap() {
    }

    ap(r texture) {
        this(texture, 0, 0, texture.b(), texture.d());
    }

    ap(r texture, int x, int y, int width, int height) {
        this.texture = texture;
        u = x / (float) texture.b();
        v = y / (float) texture.d();
        u2 = (x + width) / (float) texture.b();
        v2 = (y + height) / (float) texture.d();
        regionWidth = width;
        regionHeight = height;
    }

    ap(ap region) {
        copyRegion(region);
    }

    final void copyRegion(ap region) {
        texture = region.texture;
        u = region.u;
        v = region.v;
        u2 = region.u2;
        v2 = region.v2;
        regionWidth = region.regionWidth;
        regionHeight = region.regionHeight;
    }

    /** region width */
    public int j() {
        return regionWidth;
    }

    /** region height */
    public int k() {
        return regionHeight;
    }

    public r getTexture() {
        return texture;
    }
}
