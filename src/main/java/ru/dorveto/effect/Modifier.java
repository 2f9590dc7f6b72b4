package ru.dorveto.effect;

import ru.dorveto.core.DrawTarget;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;

/**
 * Effect contract. In SimpleModifier, begin decides whether update and applyToSprite do anything.
 */
public interface Modifier
{
    void applyToSprite(DrawTarget spr);
    void apply(com.badlogic.gdx.assets.HostAssetManager assets);
    void begin(WeatherLayer game, SunState sunstate);
    void update(WeatherLayer game, SunState sunstate);
    float getValue();
}
