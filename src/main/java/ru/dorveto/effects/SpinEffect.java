/*
 * Spins its sprite at a base speed from args[7], starting at a random angle between 0 and 90, and
 * adds a temporary boost while the touch region lies inside its box.
 */
package ru.dorveto.effects;

import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.a.a.a.animation.BaseAnimation;

public final class SpinEffect extends SimpleModifier {
    private float baseSpeed;
    private float boost;
    private float angle;

    public SpinEffect(String[] args, BaseAnimation animation) {
        super(args, animation);
        this.baseSpeed = Float.parseFloat(args[7]);
        this.boost = 0.0f;
        this.angle = MathUtils.randomBetween(0.0f, 90.0f);
    }

    @Override
    public final void applyStep(WeatherLayer world, SunState sunState) {
        boolean near = false;
        if (world.isVisible()) {
            // The touch is converted to scene units at this effect's depth, so it can be compared
            // with sceneX, sceneY and the sprite size.
            float touchX = world.toSceneX(world.getRegion().x, this.parallaxDepth);
            float touchY = world.toSceneY(world.getRegion().y, this.parallaxDepth);
            if (touchX >= this.sceneX && touchX <= this.sceneX + this.target.getWidth()
                    && touchY >= this.sceneY && touchY <= this.sceneY + this.target.getHeight()) {
                near = true;
                this.boost += 0.4f;
            }
        }
        // Each touched frame adds 0.4 and each untouched frame takes away 0.5, floored at 0: ten
        // touched frames give a boost of 4, which is gone again after eight untouched frames.
        if (!near && this.boost != 0.0f) {
            this.boost -= 0.5f;
            if (this.boost < 0.0f) {
                this.boost = 0.0f;
            }
        }
        // getFrameMillis gives the elapsed milliseconds, so speed 90 over 16 ms adds 1.44 degrees. The
        // angle is negated when applied.
        this.angle += 1.0f * (this.baseSpeed + this.boost) * world.getFrameMillis() / 1000.0f;
        this.angle %= 360.0f;
        this.target.setRotation(-this.angle);
    }
}
