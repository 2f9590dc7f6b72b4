package ru.dorveto.effects;

import ru.dorveto.config.GameConfig;
import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.a.a.a.animation.BaseAnimation;

public final class ScrollEffect extends SimpleModifier {
    private float currentScale;
    private float maxScale;
    private float currentY;
    // The opacity the last stepped ScrollEffect applied, shared by all of them; 1 before any step.
    private static float lastOpacity = 1.0f;

    /**
     * args[7] to args[9] must be present and parse as floats.
     */
    public ScrollEffect(String[] args, BaseAnimation animation) {
        super(args, animation);
        this.currentScale = Float.parseFloat(args[7]);
        this.maxScale = Float.parseFloat(args[8]);
        this.currentY = Float.parseFloat(args[9]);
    }

    @Override
    public final void applyStep(WeatherLayer world, SunState sunState) {
        // x grows by 20 * currentY per second, as y drops below. Past maxX the position restarts
        // at -width, just outside the left edge; below -width it restarts at maxX.
        if (GameConfig.reverseScroll) {
            this.sceneX += this.currentY * 20f * (float) world.getFrameMillis() / 1000.0f;
            if (this.sceneX > GameConfig.maxX) {
                this.sceneX = -this.target.getWidth();
            }
            if (this.sceneX < -this.target.getWidth()) {
                this.sceneX = GameConfig.maxX;
            }
        } else {
            // y drops by 20 * currentY per second. With currentY 1 and a 16 ms frame, that is
            // 0.32. It wraps between -height and maxY like x.
            this.sceneY -= 20f * this.currentY * (float) world.getFrameMillis() / 1000.0f;
            if (this.sceneY > GameConfig.maxY) {
                this.sceneY = -this.target.getHeight();
            }
            if (this.sceneY < -this.target.getHeight()) {
                this.sceneY = GameConfig.maxY;
            }
        }
        float opacity = MathUtils.ramp(0.0f, 1.0f, 0.0f, this.currentScale, this.maxScale);
        this.target.setOpacity(opacity);
        lastOpacity = opacity;
    }

    public static float lastOpacity() {
        return lastOpacity;
    }
}
