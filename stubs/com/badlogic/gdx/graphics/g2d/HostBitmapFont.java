// Stand-in for libGDX's BitmapFont (the gdx jar's own needs GL and native code). Its glyphs only reach the
// screen; a draw is recorded in the batch with its text and position, and the metrics follow
// plainly from the pixel size: a line is one size high, a glyph half a size wide.
package com.badlogic.gdx.graphics.g2d;

public class HostBitmapFont {
    private final float size;

    public HostBitmapFont(int size) {
        this.size = size;
    }

    public void draw(HostBatch batch, String text, float x, float y) {
        batch.record(null, text, new float[]{x, y});
    }

    /** line height */
    public float getLineHeight() {
        return size;
    }

    /** glyph width */
    public float getSpaceXadvance() {
        return size / 2;
    }

    public void dispose() {
    }
}
