// Stand-in for libGDX's FreeTypeFontGenerator (the gdx-freetype extension). The font file only
// gives glyphs, which only reach the screen, so it is not read.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.HostFile;

public class FreeTypeFontGenerator {
    public FreeTypeFontGenerator(HostFile font) {
    }

    public com.badlogic.gdx.graphics.g2d.HostBitmapFont generateFont(FreeTypeFontParameter parameter) {
        return new com.badlogic.gdx.graphics.g2d.HostBitmapFont(parameter.size);
    }

    /** dispose: the stand-in holds no native face to free. */
    public void dispose() {
    }

    public static class FreeTypeFontParameter {
        /** size in pixels */
        public int size;
    }
}
