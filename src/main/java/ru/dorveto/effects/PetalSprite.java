/*
 * A single petal that hovers at a fixed origin while its size pulses and it spins. spawn or
 * spawnAt sets a position, then randomize keeps that position as the origin and draws the size,
 * base scale, pulse phase, period and spin. Each update resizes the animation around the origin,
 * copies the emitter's opacity and advances the rotation before handing over to Effect.update.
 */
package ru.dorveto.effects;

import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.a.effect.Effect;

final class PetalSprite extends Effect {
    float originX, originY;
    private float angle, spinSpeed, baseScale, pulse, period;
    private long time;

    private CloudEmitter owner;

    public PetalSprite(CloudEmitter emitter, String[] paths, int start, int end, float depth) {
        super(paths, 0, 0, depth);
        owner = emitter;
    }

    /**
     * Must run after x and y are set, because it copies them into originX and originY. time starts
     * at a random offset up to 5000 so petals do not pulse in step.
     */
    private void randomize() {
        this.size = MathUtils.randomBetween(owner.minSize, owner.scale);
        this.baseScale = MathUtils.ramp(owner.minBaseScale, owner.maxBaseScale, size, owner.minSize, owner.scale);
        this.time = MathUtils.randomInt(0, 5000);
        this.period = MathUtils.randomBetween(6000.0f, 14000.0f);
        this.originX = x;
        this.originY = y;

        spinSpeed = MathUtils.randomBetween(-7.0f, 7.0f);
        angle = MathUtils.randomBetween(0.0f, 180.0f);
    }

    @Override
    public final void spawnAt(WeatherLayer layer, SunState sun, float x, float y) {
        this.x = x;
        this.y = y;

        randomize();
    }

    @Override
    public final void applyTo(WeatherLayer layer, SunState sun, SpriteAnimation animation) {
        this.active = this.animation.update(sun, layer);
    }

    @Override
    public final void update(WeatherLayer layer, SunState sun) {
        time += layer.getFrameMillis();

        // Size pulses between 0.5 and 1.3 of the base scale once per period
        pulse = MathUtils.ramp(0.5f, 1.3f, com.badlogic.gdx.math.MathUtils.sin(com.badlogic.gdx.math.MathUtils.PI2 * time / period), -1, 1);

        // At least 1; x and y then move back by half the size so the petal stays centred, e.g.
        // size 10 puts x at originX - 5.
        float v = Math.max(1, baseScale * pulse);
        animation.setTargetSize(v, v);

        x = originX - v / 2.0f;
        y = originY - v / 2.0f;

        animation.setOpacity(owner.opacity);

        // spinSpeed is applied per 1000 units of layer.getFrameMillis().
        angle += spinSpeed * layer.getFrameMillis() / 1000.0f;
        animation.setRotation(angle);

        super.update(layer, sun);
    }

    /**
     * Always reports active, so the petal is never retired through this check.
     */
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void spawn(WeatherLayer layer, SunState sun) {
        this.x = MathUtils.randomBetween(owner.spawnMinX, owner.spawnMaxX);
        this.y = MathUtils.randomBetween(owner.spawnMinY, owner.spawnMaxY);

        randomize();
    }
}
