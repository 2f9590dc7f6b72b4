// Stand-in for libGDX's FreeTypeFontGenerator, under the name the project uses. The font file only
// gives glyphs, which only reach the screen, so it is not read.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.HostFile;

public class b {
    public b(HostFile font) {
    }

    /** generateFont */
    public com.badlogic.gdx.graphics.g2d.b a(e parameter) {
        return new com.badlogic.gdx.graphics.g2d.b(parameter.a);
    }

    /** dispose: the stand-in holds no native face to free. */
    public void c() {
    }
}
