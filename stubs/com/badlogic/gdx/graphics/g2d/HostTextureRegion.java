// Stand-in for libGDX's TextureRegion (the gdx jar's own needs GL and native code): a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.HostTexture;

/**
 * A 1 by 1 region keeps its edge UVs in this stub, unlike libGDX, which moves them a quarter texel
 * inward.
 */
public class HostTextureRegion {
    HostTexture texture;
    float u, v, u2, v2;
    int regionWidth, regionHeight;

    HostTextureRegion() {
    }

    HostTextureRegion(HostTexture texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    HostTextureRegion(HostTexture texture, int x, int y, int width, int height) {
        this.texture = texture;
        u = x / (float) texture.getWidth();
        v = y / (float) texture.getHeight();
        u2 = (x + width) / (float) texture.getWidth();
        v2 = (y + height) / (float) texture.getHeight();
        regionWidth = width;
        regionHeight = height;
    }

    HostTextureRegion(HostTextureRegion region) {
        copyRegion(region);
    }

    final void copyRegion(HostTextureRegion region) {
        texture = region.texture;
        u = region.u;
        v = region.v;
        u2 = region.u2;
        v2 = region.v2;
        regionWidth = region.regionWidth;
        regionHeight = region.regionHeight;
    }

    /** region width */
    public int getRegionWidth() {
        return regionWidth;
    }

    /** region height */
    public int getRegionHeight() {
        return regionHeight;
    }

    public HostTexture getTexture() {
        return texture;
    }
}
