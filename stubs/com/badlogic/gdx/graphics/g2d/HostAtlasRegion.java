// Stand-in for libGDX's TextureAtlas.AtlasRegion (the gdx jar's own needs GL and native code).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.HostTexture;

public class HostAtlasRegion extends HostTextureRegion {
    /** offsetX, offsetY */
    public float offsetX, offsetY;
    /** packedWidth, packedHeight */
    public int packedWidth, packedHeight;
    /** originalWidth, originalHeight */
    public int originalWidth, originalHeight;
    /** rotate: packed a quarter turn round */
    public boolean rotate;

    HostAtlasRegion(HostTexture texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
        packedWidth = originalWidth = width;
        packedHeight = originalHeight = height;
    }
}
