package ru.dorveto.effects;

import com.badlogic.gdx.utils.Array;

import ru.dorveto.config.GameConfig;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.a.effect.EffectGroup;

/**
 * Spawns wind-driven particles from a pool. begin samples the wind and sets the ambient cap. step
 * adds one ambient particle per frame while the count is under the cap, and while the world
 * reports a reversed region it also asks emitAt for 7 at that point.
 */
public final class ParticleEmitter extends EffectGroup {
    int ambientCount;
    /**
     * Read by each Particle update; begin moves it 1/50 of the way toward the sampled level, so
     * going from 0 toward 1 it reaches 0.02, then about 0.04.
     */
    float smoothedLevel;
    private float currentLevel;
    private int maxParticles;

    public ParticleEmitter(String[] args, SpriteAnimation animation) {
        super(args, animation);
        this.effects = new Array<>();
        this.pool = new ParticlePool(this);
    }

    @Override
    public final void begin(WeatherLayer world, SunState sunState) {
        super.begin(world, sunState);
        this.currentLevel = Wind.sample(world.toSceneX(0.0f, 1.0f));
        this.smoothedLevel += (this.currentLevel - this.smoothedLevel) / 50.0f;
        // 100 petals on a 540-wide screen give 26 (100 * 540 / 2048 = 26.4, truncated).
        this.maxParticles = (int) (GameConfig.petalAmount * GameConfig.screenWidth / GameConfig.maxX);
    }

    @Override
    public final void step(WeatherLayer world, SunState sunState) {
        // ambientCount is filled by ambient particles during their update and reset here. One
        // particle at most is added per frame while the count is under the cap.
        if (this.ambientCount < this.maxParticles) {
            emit(world, sunState, 1);
        }
        if (world.isReversed() && GameConfig.petalAmount > 5.0f && world.getRegion() != null) {
            emitAt(world, sunState, world.getRegion().x, world.getRegion().y, 7);
        }
        this.ambientCount = 0;
    }
}
