// Stand-in for libGDX's SpriteBatch, the batch that ru.dorveto.core.DrawTarget extends. Nothing is
// rendered: every draw is recorded with its texture, quad, batch colour, blend pair and the hue and
// saturation set at that time, and lastFrame() gives what the last completed frame drew.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.HostMatrix;
import com.badlogic.gdx.graphics.HostTexture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HostBatch {
    /** One recorded draw. */
    public static final class Drawn {
        /** null for text */
        public final HostTexture texture;
        /** null for quads */
        public final String text;
        /** a copy of the 20 quad floats; {x, y} for text */
        public final float[] vertices;
        /** the batch colour */
        public final float r, g, b, a;
        /** the blend pair at draw time */
        public final int src, dst;
        public final float hue, saturation;

        private Drawn(HostTexture texture, String text, float[] vertices, HostBatch batch) {
            this.texture = texture;
            this.text = text;
            this.vertices = vertices;
            r = batch.red;
            g = batch.green;
            b = batch.blue;
            a = batch.alpha;
            src = batch.src;
            dst = batch.dst;
            hue = batch.hue;
            saturation = batch.saturation;
        }
    }

    private static List<Drawn> current = new ArrayList<>();
    private static List<Drawn> last = Collections.emptyList();

    protected float hue = 0, saturation = 1;
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private int src = GL20.GL_SRC_ALPHA, dst = GL20.GL_ONE_MINUS_SRC_ALPHA;

    /** size: the sprites a GL buffer holds, not needed here */
    public HostBatch(int size) {
    }

    /** What the last completed frame drew. */
    public static List<Drawn> lastFrame() {
        return last;
    }

    /** Called by the backend after each render: the current frame becomes the last one. */
    public static void frameDone() {
        last = Collections.unmodifiableList(current);
        current = new ArrayList<>();
    }

    void record(HostTexture texture, String text, float[] vertices) {
        current.add(new Drawn(texture, text, vertices, this));
    }

    public void begin() {
    }

    public void end() {
    }

    /** Sends the queued quads to GL: nothing is queued here. */
    public void flush() {
    }

    public void setColor(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    /** The projection only reaches GL. */
    public void setProjectionMatrix(HostMatrix projection) {
    }

    /** The whole texture at its own size, tinted with the batch colour. */
    public void draw(HostTexture texture, float x, float y) {
        float color = Color.toFloatBits(red, green, blue, alpha);
        float right = x + texture.getWidth(), top = y + texture.getHeight();
        record(texture, null, new float[]{
                x, y, color, 0, 1,
                x, top, color, 0, 0,
                right, top, color, 1, 0,
                right, y, color, 1, 1});
    }

    /** Quads of 20 floats each, as given. */
    public void draw(HostTexture texture, float[] vertices, int offset, int count) {
        for (int i = offset; i + 20 <= offset + count; i += 20) {
            float[] quad = new float[20];
            System.arraycopy(vertices, i, quad, 0, 20);
            record(texture, null, quad);
        }
    }

    public int getBlendSrc() {
        return src;
    }

    public int getBlendDst() {
        return dst;
    }

    public void setBlendFunction(int src, int dst) {
        this.src = src;
        this.dst = dst;
    }

    public void dispose() {
    }
}
