/*
 * Sways a group of sprites like a hanging chain by tilting their top edge back and forth about the
 * bottom centre of the first sprite. Each applyStep call adds the frame time to a counter, turns
 * the counter into a fraction of the cycle and takes a small cosine swing angle from it. It writes
 * the turned top corners into the first sprite's vertex array, then copies them to the other
 * sprites, so all of them share one top edge. A frozen instance skips all of this, so its sprites
 * keep their own vertices and getVertices stays null.
 */
package ru.dorveto.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;

import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.effect.TintedSprite;
import ru.dorveto.a.a.a.animation.BaseAnimation;

public final class ChainSprite extends SimpleModifier {
    /**
     * swingOffset and amplitude are angles in radians; period is the cycle length in the same
     * units as layer.getFrameMillis().
     */
    private float swingOffset, period, amplitude;
    private long elapsed;
    boolean frozen;
    private float[] vertices;

    /**
     * frozen is fixed here; when false, elapsed starts at a random point inside the first period
     * so that several chains do not swing in step.
     */
    public ChainSprite(String[] args, BaseAnimation animation, boolean frozen) {
        super(args, animation);

        this.frozen = frozen;

        if (!frozen) {
            reset();
            elapsed = (long) MathUtils.randomBetween(0, period);
        }

        // Amplitude is drawn from the range bounded by 0.0015 and 0.002, so the tilt stays a small
        // fraction of a radian.
        amplitude = MathUtils.randomBetween(0.002f, 0.0015f);
    }

    private void reset() {
        elapsed = 0;
        period = MathUtils.randomBetween(3600.0f, 4000.0f);
    }

    /**
     * Copies only the two top corners of v onto every sprite and leaves the bottom corners as each
     * sprite set them; v should be a full vertex array such as one returned by getVertices.
     */
    public final void applyVertices(float[] v) {
        Array<TintedSprite> sprites = target.getSprites();

        for (int i = 0; i < sprites.size; i++) {
            float[] spriteVertices = sprites.get(i).getVertices();
            spriteVertices[Batch.X2] = v[Batch.X2];
            spriteVertices[Batch.X3] = v[Batch.X3];
            spriteVertices[Batch.Y2] = v[Batch.Y2];
            spriteVertices[Batch.Y3] = v[Batch.Y3];
        }
    }

    /**
     * Holds the array returned by the first sprite's getVertices on the last unfrozen step that
     * had at least one sprite; null before that.
     */
    public final float[] getVertices() {
        return vertices;
    }

    @Override
    public final void applyStep(WeatherLayer layer, SunState sun) {
        if (!frozen) {

            elapsed += layer.getFrameMillis();

            float u = (float) elapsed / period;

            // Past the end of a cycle, or before the first period is set (u is then NaN), elapsed
            // restarts at 0 with a fresh period, so u becomes 0 and each cycle has a slightly
            // different length.
            if (!(u >= 0 && u <= 1)) {
                reset();
                u = (float) elapsed / period;
            }

            // Swing angle in radians, one full oscillation per period
            swingOffset = (amplitude * com.badlogic.gdx.math.MathUtils.cos(u * com.badlogic.gdx.math.MathUtils.PI2));
            float rotation = swingOffset;
            Array<TintedSprite> sprites = target.getSprites();

            if (sprites.size > 0) {
                TintedSprite s = sprites.get(0);
                float height = s.getHeight();
                float halfWidth = (s.getWidth() / 2.0f);
                // At rotation 0 the formulas below give X2 = x, X3 = x + width and Y2 = Y3 = y +
                // height, the unturned top edge; a positive rotation moves both top corners right
                // by sin(rotation) * height.
                vertices = s.getVertices();

                // Vertices 2 and 3 are turned around the point (x + halfWidth, y)
                vertices[Batch.X2] = s.getX() + (halfWidth) + com.badlogic.gdx.math.MathUtils.sin(rotation) * height - com.badlogic.gdx.math.MathUtils.cos(rotation) * halfWidth;
                vertices[Batch.X3] = s.getX() + (halfWidth) + com.badlogic.gdx.math.MathUtils.sin(rotation) * height + com.badlogic.gdx.math.MathUtils.cos(rotation) * halfWidth;
                vertices[Batch.Y2] = s.getY() + com.badlogic.gdx.math.MathUtils.cos(rotation) * height + com.badlogic.gdx.math.MathUtils.sin(rotation) * halfWidth;
                vertices[Batch.Y3] = s.getY() + height * com.badlogic.gdx.math.MathUtils.cos(rotation) - com.badlogic.gdx.math.MathUtils.sin(rotation) * halfWidth;

                // Index 0 was written above; the remaining sprites receive the same top corners.
                for (int i = 1; i < sprites.size; i++) {
                    float[] spriteVertices = sprites.get(i).getVertices();
                    spriteVertices[Batch.X2] = vertices[Batch.X2];
                    spriteVertices[Batch.X3] = vertices[Batch.X3];
                    spriteVertices[Batch.Y2] = vertices[Batch.Y2];
                    spriteVertices[Batch.Y3] = vertices[Batch.Y3];
                }
            }
        }
    }
}
