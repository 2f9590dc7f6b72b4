/*
 * Shrinks its sprite's height toward minimumScale from args[7] as blendFactor rises and, while
 * that factor is above 0, tints the sprite with a mix of its own animation's colours and a second
 * animation's. begin updates the morph target and the colour source on every frame, so both are
 * current when applyStep blends them.
 */
package ru.dorveto.effects;

import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.RgbaColor;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.a.a.a.animation.SpriteAnimation;

public final class SwingEffect extends SimpleModifier {
    private float minimumScale;
    private float blendFactor;
    private SpriteAnimation sourceSprite;
    private float baseY;
    private float baseHeight;
    private float baseWidth;
    private SpriteAnimation morphTarget;
    private RgbaColor tintBuffer;

    public SwingEffect(String[] args, SpriteAnimation animation, SpriteAnimation morphAnimation) {
        super(args, animation);
        // -1 marks the base size as not yet captured; the first applyStep records height, width
        // and sceneY + height.
        this.baseY = -1.0f;
        this.minimumScale = Float.parseFloat(args[7]);
        // Colour source for the blend; begin updates it together with the morph target.
        this.sourceSprite = animation.copy();
        this.morphTarget = morphAnimation;
        this.tintBuffer = new RgbaColor((byte) 0);
    }

    @Override
    public final void begin(WeatherLayer world, SunState sunState) {
        super.begin(world, sunState);
        this.morphTarget.update(sunState, world);
        this.sourceSprite.update(sunState, world);
    }

    @Override
    public final void applyStep(WeatherLayer world, SunState sunState) {
        this.blendFactor = MathUtils.clamp(0.0f);
        // At factor 0 the tint is left as the animation set it.
        if (this.blendFactor > 0.0f) {
            this.morphTarget.update(sunState, world);
            RgbaColor sourceColor = this.sourceSprite.getTint();
            RgbaColor targetColor = this.morphTarget.getTint();
            this.tintBuffer.blend(this.blendFactor, sourceColor, targetColor);
            ((SpriteAnimation) this.target).setTint(this.tintBuffer);
        }
        // sceneY + height stays fixed as the height shrinks. With base 100, minimumScale 0.5 and
        // factor 1, height becomes 50 and sceneY rises by 50.
        if (this.baseY == -1.0f) {
            this.baseHeight = this.target.getHeight();
            this.baseWidth = this.target.getWidth();
            this.baseY = this.sceneY + this.baseHeight;
        }
        if (this.baseY != -1.0f) {
            // Interpolates from 1 toward minimumScale: factor 0.5 with minimumScale 0.5 gives 0.75
            // of the base height.
            float targetHeight = this.baseHeight * MathUtils.lerp(1.0f, this.minimumScale, this.blendFactor);
            this.target.setTargetSize(this.baseWidth, targetHeight);
            this.sceneY = this.baseY - targetHeight;
        }
    }
}
