/*
 * Groups several SimpleModifiers behind the Modifier interface, passing each asset, begin, update
 * and draw call to every child in array order. The children keep their own active flags, so the
 * usual begin, update, draw order per frame must still be followed.
 */
package ru.dorveto.effect;

import ru.dorveto.core.DrawTarget;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;

public class CompositeModifier implements Modifier
{
    protected SimpleModifier[] modifiers;

    public CompositeModifier(SimpleModifier[] modifiers)
    {
        this.modifiers = modifiers;
    }

    @Override
    public final float getDepth()
    {
        // Depth is read from the first child only, so the array must not be empty.
        return this.modifiers[0].getDepth();
    }

    @Override
    public final void loadAssets(com.badlogic.gdx.assets.HostAssetManager assets)
    {
        for(int i = 0; i < this.modifiers.length; i++)
        {
                this.modifiers[i].loadAssets(assets);
        }
    }

    @Override
    public final void draw(DrawTarget batch)
    {
        for(int i = 0; i < this.modifiers.length; i++)
        {
                this.modifiers[i].draw(batch);	
        }
    }

    @Override
    public final void begin(WeatherLayer layer, SunState sunstate)
    {
        // Each child's begin sets its own active flag; without this call its update and draw do
        // nothing.
        for(int i = 0; i < this.modifiers.length; i ++)
        {
                this.modifiers[i].begin(layer, sunstate);
        }
    }

    @Override
    public void update(WeatherLayer layer, SunState sunstate)
    {
        for(int i = 0; i < this.modifiers.length; i ++)
        {
                this.modifiers[i].update(layer, sunstate);
        }
    }
}
