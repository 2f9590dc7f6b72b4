package ru.dorveto.effect;

import ru.dorveto.core.DrawTarget;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;

/**
 * Passes each call to every child in array order. The array is kept as given.
 */
public class CompositeModifier implements Modifier
{
    protected SimpleModifier[] modifiers;

    public CompositeModifier(SimpleModifier[] modifiers)
    {
        this.modifiers = modifiers;
    }

    @Override
    public final float getValue()
    {
        // Reports only the first child's value. An empty array throws
        // ArrayIndexOutOfBoundsException here, while the loops simply do nothing.
        return this.modifiers[0].getValue();
    }

    @Override
    public final void apply(com.badlogic.gdx.assets.HostAssetManager assets)
    {
        for(int i = 0; i < this.modifiers.length; i++)
        {
                this.modifiers[i].apply(assets);
        }
    }

    @Override
    public final void applyToSprite(DrawTarget spr)
    {
        for(int i = 0; i < this.modifiers.length; i++)
        {
                this.modifiers[i].applyToSprite(spr);	
        }
    }

    @Override
    public final void begin(WeatherLayer game, SunState sunstate)
    {
        for(int i = 0; i < this.modifiers.length; i ++)
        {
                this.modifiers[i].begin(game, sunstate);
        }
    }

    @Override
    public void update(WeatherLayer game, SunState sunstate)
    {
        for(int i = 0; i < this.modifiers.length; i ++)
        {
                this.modifiers[i].update(game, sunstate);
        }
    }
}
