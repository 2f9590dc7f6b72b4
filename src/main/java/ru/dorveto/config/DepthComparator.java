/*
 * Orders modifiers by ascending getDepth using Float.compare; EffectManager sorts its list with it
 * once, which fixes the order in which effects update and draw.
 */
package ru.dorveto.config;

import java.util.Comparator;

import ru.dorveto.effect.Modifier;

public final class DepthComparator implements Comparator<Modifier> {
    public DepthComparator(EffectManager manager) {
    }

    @Override
    public final int compare(Modifier a, Modifier b) {
        // Orders by getDepth ascending. Equal values give 0.
        return Float.compare(a.getDepth(), b.getDepth());
    }
}
