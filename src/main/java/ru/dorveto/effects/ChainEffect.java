/*
 * Links several chain sprites so they move as one: only the first is unfrozen, and after each
 * update every other sprite copies its vertices. The constructor needs at least one chain.
 */
package ru.dorveto.effects;

import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.CompositeModifier;

public final class ChainEffect extends CompositeModifier {
    public ChainEffect(ChainSprite[] chains) {
        super(chains);
        chains[0].frozen = false;
    }

    @Override
    public final void update(WeatherLayer world, SunState sunState) {
        super.update(world, sunState);
        float[] headVertices = ((ChainSprite) this.modifiers[0]).getVertices();
        for (int i = 1; i < this.modifiers.length; i++) {
            ((ChainSprite) this.modifiers[i]).applyVertices(headVertices);
        }
    }
}
