package ru.dorveto.effect;

import ru.dorveto.core.DrawTarget;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;

/**
 * Effect contract. In SimpleModifier, begin decides whether update and draw do anything.
 */
public interface Modifier
{
    void draw(DrawTarget batch);
    void loadAssets(com.badlogic.gdx.assets.HostAssetManager assets);
    void begin(WeatherLayer layer, SunState sunstate);
    void update(WeatherLayer layer, SunState sunstate);
    float getDepth();
}
