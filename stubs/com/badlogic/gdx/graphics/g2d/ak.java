// Stand-in for libGDX's TextureAtlas.AtlasRegion, under the name the project uses.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.r;

public class ak extends ap {
    /** offsetX, offsetY */
    public float c, d;
    /** packedWidth, packedHeight */
    public int e, f;
    /** originalWidth, originalHeight */
    public int g, h;
    /** rotate: packed a quarter turn round */
    public boolean i;

    ak(r texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
        e = g = width;
        f = h = height;
    }
}
