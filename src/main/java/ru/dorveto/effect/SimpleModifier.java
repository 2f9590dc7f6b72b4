package ru.dorveto.effect;

import com.badlogic.gdx.assets.HostAssetManager;

import ru.dorveto.config.GameConfig;
import ru.dorveto.core.DrawTarget;
import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.a.a.a.animation.BaseAnimation;

public class SimpleModifier implements Modifier
{
    protected boolean active;
    private float value;
    protected BaseAnimation target;
    protected float startValue, endValue, startIndex, endIndex, curve;

    /**
     * line needs at least 17 columns, and columns 3 to 6 must parse as floats. Columns 14 to 16
     * may be null or empty and then default to scale 1 and size 0. A bad number throws
     * NumberFormatException.
     */
    public SimpleModifier(String[] line, BaseAnimation a)
    {
            this.target = a;
            this.startIndex = Float.parseFloat(line[3]);
            this.endIndex = Float.parseFloat(line[4]);
            this.curve = Float.parseFloat(line[5]);
            this.value = Float.parseFloat(line[6]);
            
            float scale = Float.parseFloat(MathUtils.defaultIfEmpty(line[14], "1"));
            float targetWidth = Float.parseFloat(MathUtils.defaultIfEmpty(line[15], "0"));
            float targetHeight = Float.parseFloat(MathUtils.defaultIfEmpty(line[16], "0"));

            this.target.setPendingScale(scale);
            this.target.setTargetSize(targetWidth, targetHeight);
    }
    
    public SimpleModifier(BaseAnimation a, int sIndex, int eIndex, float curve, float value)
    {
            this.target = a;
            this.startIndex = sIndex;
            this.endIndex = eIndex;
            this.curve = curve;
            this.value = value;
    }

    @Override
    public final float getValue() 
    {
            return this.value;
    }
    
    @Override
    public final void apply(HostAssetManager assets)
    {
        target.loadAssets(assets);
    }
    
    /**
     * Hook for subclasses, called from update before the start and end values are computed.
     */
    public void applyStep(WeatherLayer game, SunState sunstate) {}

    @Override
    public void applyToSprite(DrawTarget spr)
    {
        // The flag is cleared after one application, so the effect reaches a sprite at most once
        // per begin.
        if(active == true)
        {
                target.applyEffect(spr);
                active = false;
        }
    }

    @Override
    public void begin(WeatherLayer game, SunState sunstate)
    {
        // Decides whether update and applyToSprite do any work until the next begin.
        this.active = this.target.update(sunstate, game);
    }

    @Override
    public void update(WeatherLayer game, SunState sunstate)
    {
        if(this.active == true)
        {
            this.applyStep(game, sunstate);

            // A curve of -1 means GameConfig.speedMultiplier is used instead of the stored curve.
            this.startValue = game.getX(this.startIndex, (this.curve != -1.0f) ? this.curve : GameConfig.speedMultiplier);
            this.endValue = game.getY(this.endIndex, (this.curve != -1.0f) ? this.curve : GameConfig.speedMultiplier, this.target.getHeight());

            this.target.resizeSprites(this.startValue, this.endValue);
        }
    }
}
