/*
 * Skews its sprites after each normal update: the top edge is placed horizontally at a separate
 * depth taken from args[7], so it shifts with parallax differently from the bottom edge.
 */
package ru.dorveto.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;

import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.effect.TintedSprite;
import ru.dorveto.a.a.a.animation.BaseAnimation;

public final class StretchEffect extends SimpleModifier {
    private float topEdgeDepth;

    public StretchEffect(String[] args, BaseAnimation animation) {
        super(args, animation);
        this.topEdgeDepth = Float.parseFloat(args[7]);
    }

    @Override
    public final void update(WeatherLayer world, SunState sunState) {
        super.update(world, sunState);
        Array<TintedSprite> sprites = this.target.getSprites();
        if (sprites.size > 0) {
            TintedSprite firstSprite = sprites.get(0);
            float[] vertices = firstSprite.getVertices();
            // In libGDX's sprite vertex layout X2 and X3 are the top-left and top-right corners;
            // setting X3 to X2 plus the width keeps the top edge's length. An empty sprite list
            // leaves everything unchanged.
            vertices[Batch.X2] = world.getX(this.sceneX, this.topEdgeDepth);
            vertices[Batch.X3] = vertices[Batch.X2] + firstSprite.getWidth();
            // the other sprites share the vertex offsets of the first one
            for (int i = 1; i < sprites.size; i++) {
                TintedSprite sprite = sprites.get(i);
                float[] otherVertices = sprite.getVertices();
                otherVertices[Batch.X2] = vertices[Batch.X2];
                otherVertices[Batch.X3] = vertices[Batch.X3];
            }
        }
    }
}
