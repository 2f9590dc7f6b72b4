/*
 * A pooled particle lives in two stages. spawn or spawnAt sets its scale, depth and start point
 * and calls initialize for fresh random motion. Each update then drifts the base point with the
 * emitter's smoothed wind level and adds wobble and sway on top. The particle leaves play once it
 * passes ±maxY or has faded out above a depth-dependent height.
 */
package ru.dorveto.effects;

import ru.dorveto.config.GameConfig;
import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.a.animation.StaticAnimation;
import ru.dorveto.a.a.a.effect.Effect;

import com.badlogic.gdx.HostGdx;

/**
 * A wind-driven particle. spawn makes an ambient one at the top edge that wraps sideways. spawnAt
 * spawns one at a point; it never wraps and does not count toward the cap.
 */
final class Particle extends Effect {
    private ParticleEmitter emitter;
    private float scale;
    /**
     * The drift position without wobble or sway; posX and posY are rebuilt from it on every
     * update.
     */
    private float baseX;
    private float baseY;
    private float alpha;
    private boolean fromTouch;
    private long ageMillis;
    private float swayAmp;
    private float swayPeriod;
    private boolean fading;
    private float wobbleAmplitude;
    private float wobbleRate;
    private float rotation;
    private float wobblePeriod;
    private float rotationSpeed;

    public Particle(ParticleEmitter emitter, String[] source, int filter, int offset, float depth) {
        super(source, 0, 0, depth);
        this.emitter = emitter;
    }

    /**
     * Resets every motion parameter, so a particle reused from the pool carries nothing over from
     * its last life. Larger particles get larger wobble and sway.
     */
    private void initialize(float particleScale) {
        this.posX = this.baseX;
        this.posY = this.baseY;
        this.wobbleAmplitude = MathUtils.randomBetween(2.8f, 5.2f) * particleScale * GameConfig.speedFactor + 1.0f;
        this.wobblePeriod = MathUtils.randomBetween(400.0f, 600.0f);
        this.wobbleRate = MathUtils.randomBetween(0.6f, 0.9f);
        // signum makes the sway direction +1 or -1 at random, or 0 if the draw is exactly 0.
        this.swayAmp = Math.signum(MathUtils.randomBetween(-1.0f, 1.0f))
                * MathUtils.randomBetween(4.2f, 7.8f)
                * particleScale;
        // A higher speedFactor shortens the sway: 2000 ms at factor 1 gives one full cycle in
        // about 12.6 s (2π * 2000 ms).
        this.swayPeriod = MathUtils.randomBetween(1400.0f, 2600.0f) / GameConfig.speedFactor;
        this.alpha = 1.0f;
        this.sprite.setOpacity(this.alpha);
        this.ageMillis = 0;
        this.fading = false;
        this.sprite.setTargetSize(particleScale, particleScale);
        this.rotation = MathUtils.randomBetween(0.0f, 360.0f);
        this.rotationSpeed = MathUtils.gaussian(0.1f);
        this.active = false;
    }

    @Override
    public final void spawnAt(WeatherLayer world, SunState sunState, float x, float y) {
        // The scale lies between 30 and a lower bound taken from y through two ramps. Drawing the
        // inverse uniformly and taking 1 over it makes small scales more common.
        this.scale = 1.0f / MathUtils.randomBetween(
                1.0f / 30.0f,
                1.0f / MathUtils.ramp(
                        4.0f,
                        MathUtils.ramp(4.0f, 30.0f, 1.0f, 0.7f, 2.0f),
                        y, GameConfig.maxY * 0.16f, 0.0f));
        this.parallax = MathUtils.ramp(0.7f, 2.0f, this.scale, 4.0f, 30.0f);
        this.baseX = world.toSceneX(x, this.parallax);
        this.baseY = world.toSceneY(y, this.parallax);
        this.fromTouch = true;
        initialize(this.scale);
    }

    @Override
    public final void applyTo(WeatherLayer world, SunState sunState, SpriteAnimation srcSprite) {
        this.active = this.sprite.update(sunState, world);
        ((StaticAnimation) this.sprite).setTint(srcSprite.getTint());
    }

    @Override
    public final boolean isActive() {
        if (this.posY > GameConfig.maxY || this.posY < -GameConfig.maxY || (this.fading && this.alpha <= 0.05)) {
            return false;
        }
        return true;
    }

    @Override
    public final void update(WeatherLayer world, SunState sunState) {
        this.ageMillis += world.getFrameMillis();
        // Example: a 20 ms frame with level 1, scale 10 and speed 1 moves baseX by 10 and baseY by
        // 1, so larger particles drift faster.
        this.baseX += world.getFrameMillis() / 1000.0f * this.emitter.smoothedLevel * 50.0f * this.scale * GameConfig.speedFactor;
        this.baseY += world.getFrameMillis() / 1000.0f * this.emitter.smoothedLevel * 5.0f * this.scale * GameConfig.speedFactor;
        // Besides the periodic term, posY grows with age. At an age equal to wobblePeriod, that adds
        // 1.3 * wobbleAmplitude.
        this.posY = this.baseY + this.wobbleAmplitude * (com.badlogic.gdx.math.MathUtils.sin(this.wobbleRate * ((float) this.ageMillis) / this.wobblePeriod) + ((float) this.ageMillis * 1.3f) / this.wobblePeriod);
        this.posX = this.baseX + this.swayAmp * com.badlogic.gdx.math.MathUtils.sin(((float) this.ageMillis) / this.swayPeriod);
        this.screenX = world.getX(this.posX, this.parallax);
        // drifting particles wrap around the screen edges
        if (!this.fromTouch && this.screenX < -this.scale) {
            this.posX += (float) GameConfig.screenWidth;
            this.baseX += (float) GameConfig.screenWidth;
            this.screenX += (float) GameConfig.screenWidth;
        }
        if (!this.fromTouch && this.screenX > ((float) GameConfig.screenWidth)) {
            this.posX -= (float) GameConfig.screenWidth;
            this.baseX -= (float) GameConfig.screenWidth;
            this.screenX -= (float) GameConfig.screenWidth;
        }
        // The height at which fading starts comes from parallax through a ramp between 0.85 * maxY
        // and 2 * maxY.
        if (!this.fading && this.posY > 0.85f && this.posY > MathUtils.ramp(0.85f * ((float) GameConfig.maxY), ((float) GameConfig.maxY) * 2.0f, this.parallax, 0.7f, 2.0f)) {
            this.fading = true;
        }
        if (this.fading) {
            // Fading is counted in frames, not time: from 1 it takes about 19 frames to reach the
            // 0.05 that isActive treats as gone.
            this.alpha = (float) (this.alpha - 0.05d);
            this.sprite.setOpacity(this.alpha);
        }
        if (this.alpha < 0.01d) {
            HostGdx.app.log("sd", "" + this.alpha);
        }
        if (!this.fromTouch) {
            this.emitter.ambientCount++;
        }
        this.screenY = world.getY(this.posY, this.parallax, this.sprite.getHeight());
        this.sprite.setPosition(this.screenX, this.screenY);
        // rotationSpeed is in degrees per millisecond; % keeps the angle within ±360 and keeps its
        // sign.
        this.rotation += this.rotationSpeed * world.getFrameMillis();
        this.rotation %= 360.0f;
        this.sprite.setRotation(this.rotation);
    }

    @Override
    public final void spawn(WeatherLayer world, SunState sunState) {
        // Scale is 1 over a draw in 1/30..0.25, so it falls between 4 and 30.
        this.scale = 1.0f / MathUtils.randomBetween(0.033333335f, 0.25f);
        this.parallax = MathUtils.ramp(0.7f, 2.0f, this.scale, 4.0f, 30.0f);
        this.baseX = world.toSceneX(MathUtils.randomBetween(-this.scale, (float) GameConfig.screenWidth), this.parallax);
        this.baseY = -this.scale;
        this.fromTouch = false;
        initialize(this.scale);
    }
}
