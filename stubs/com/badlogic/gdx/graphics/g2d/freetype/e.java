// Stand-in for libGDX's FreeTypeFontGenerator.FreeTypeFontParameter, under the name the project uses.
package com.badlogic.gdx.graphics.g2d.freetype;

public class e {
    /** size in pixels */
    public int a;
}
