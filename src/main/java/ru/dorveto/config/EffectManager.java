/*
 * Keeps scene modifiers in depth order and drives them per frame. The constructor sorts the given
 * array in place, reordering the caller's array too, and queues its assets. update advances the
 * shared wind, then calls begin on every modifier before any update runs; render draws in the same
 * order.
 */
package ru.dorveto.config;

import com.badlogic.gdx.utils.Array;

import ru.dorveto.effects.Wind;
import ru.dorveto.core.DrawTarget;
import ru.dorveto.core.SceneLoader;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.Modifier;

public final class EffectManager {
    private Array<Modifier> effects;

    public EffectManager(Array<Modifier> effects, SceneLoader loader) {
        this.effects = effects;
        this.effects.sort(new DepthComparator(this));
        loader.queueAssets(this.effects);
    }

    public final void render(DrawTarget drawTarget) {
        for (Modifier modifier : effects) {
            modifier.draw(drawTarget);
        }
    }

    public final void update(WeatherLayer weatherLayer, SunState sunState) {
        Wind.update(weatherLayer);
        for (Modifier effect : effects) {
            effect.begin(weatherLayer, sunState);
        }
        for (Modifier effect : effects) {
            effect.update(weatherLayer, sunState);
        }
    }
}
