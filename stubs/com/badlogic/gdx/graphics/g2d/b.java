// Stand-in for libGDX's BitmapFont, under the name the project uses. Its glyphs only reach the
// screen; a draw is recorded in the batch with its text and position, and the metrics follow
// plainly from the pixel size: a line is one size high, a glyph half a size wide.
package com.badlogic.gdx.graphics.g2d;

public class b {
    private final float size;

    public b(int size) {
        this.size = size;
    }

    /** draw */
    public void a(HostBatch batch, String text, float x, float y) {
        batch.record(null, text, new float[]{x, y});
    }

    /** line height */
    public float a() {
        return size;
    }

    /** glyph width */
    public float b() {
        return size / 2;
    }

    /** dispose */
    public void c() {
    }
}
