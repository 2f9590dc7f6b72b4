/*
 * Places and draws one BaseAnimation in a WeatherLayer. begin asks the animation whether it is
 * active for the frame. update then runs the applyStep hook and moves the animation to the layer's
 * parallax-adjusted position. draw renders it once and clears the flag. Calls must come in that
 * order each frame for anything to appear.
 */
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
    private float depth;
    protected BaseAnimation target;
    protected float drawX, drawY, sceneX, sceneY, parallaxDepth;

    /**
     * The line must have at least 17 entries. Indexes 3 and 4 are scene position, 5 parallax
     * depth, 6 depth, 14 scale and 15 and 16 target size. Empty scale becomes 1 and empty sizes 0;
     * other text that is not a number throws NumberFormatException.
     */
    public SimpleModifier(String[] line, BaseAnimation animation)
    {
            this.target = animation;
            this.sceneX = Float.parseFloat(line[3]);
            this.sceneY = Float.parseFloat(line[4]);
            this.parallaxDepth = Float.parseFloat(line[5]);
            this.depth = Float.parseFloat(line[6]);
            
            float scale = Float.parseFloat(MathUtils.defaultIfEmpty(line[14], "1"));
            float targetWidth = Float.parseFloat(MathUtils.defaultIfEmpty(line[15], "0"));
            float targetHeight = Float.parseFloat(MathUtils.defaultIfEmpty(line[16], "0"));

            this.target.setPendingScale(scale);
            this.target.setTargetSize(targetWidth, targetHeight);
    }
    
    /**
     * This constructor sets neither scale nor target size on the animation.
     */
    public SimpleModifier(BaseAnimation animation, int sceneX, int sceneY, float parallaxDepth, float depth)
    {
            this.target = animation;
            this.sceneX = sceneX;
            this.sceneY = sceneY;
            this.parallaxDepth = parallaxDepth;
            this.depth = depth;
    }

    @Override
    public final float getDepth() 
    {
            return this.depth;
    }
    
    @Override
    public final void loadAssets(HostAssetManager assets)
    {
        target.loadAssets(assets);
    }
    
    /**
     * Hook for subclasses, called in update before the position is computed.
     */
    public void applyStep(WeatherLayer layer, SunState sunstate) {}

    @Override
    public void draw(DrawTarget batch)
    {
        if(active == true)
        {
                target.draw(batch);
                // Clearing the flag means the animation draws at most once per begin.
                active = false;
        }
    }

    @Override
    public void begin(WeatherLayer layer, SunState sunstate)
    {
        // Decides whether update and draw do any work until the next begin.
        this.active = this.target.update(sunstate, layer);
    }

    @Override
    public void update(WeatherLayer layer, SunState sunstate)
    {
        if(this.active == true)
        {
            this.applyStep(layer, sunstate);

            // A parallax depth of -1 means GameConfig.defaultParallaxDepth is used instead of the stored one.
            this.drawX = layer.getX(this.sceneX, (this.parallaxDepth != -1.0f) ? this.parallaxDepth : GameConfig.defaultParallaxDepth);
            // The animation's height is also passed to the layer when computing Y.
            this.drawY = layer.getY(this.sceneY, (this.parallaxDepth != -1.0f) ? this.parallaxDepth : GameConfig.defaultParallaxDepth, this.target.getHeight());

            this.target.setPosition(this.drawX, this.drawY);
        }
    }
}
