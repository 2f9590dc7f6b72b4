/*
 * Creates Particle instances for the emitter's pool when none are free, giving each a randomly
 * chosen entry of the emitter's dataPaths and the emitter's depth.
 */
package ru.dorveto.effects;

import com.badlogic.gdx.utils.Pool;

import ru.dorveto.core.MathUtils;

final class ParticlePool extends Pool {
    private ParticleEmitter emitter;

    ParticlePool(ParticleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    protected final Particle newObject() {
        ParticleEmitter e = this.emitter;
        String[] dataPath = e.dataPaths[MathUtils.randomInt(0, e.dataPaths.length - 1)];
        return new Particle(this.emitter, dataPath, 0, 0, e.depth);
    }
}
