package ru.dorveto.effects;

import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.a.a.a.animation.BaseAnimation;

public final class SwingSprite extends SimpleModifier {
    private static float easeExponent = 2.5f;

    private int minX, minY, maxX, maxY;
    private float startScale, midScale, endScale, tiltAmount, scale, spinRate, spinAngle, elevation, maxElevation;

    public SwingSprite(String[] args, BaseAnimation animation) {
        super(args, animation);

        // Requires at least 14 entries in args. A short array or a non-numeric entry throws here.
        this.minX = Integer.parseInt(args[3]);
        this.minY = Integer.parseInt(args[4]);
        this.maxX = Integer.parseInt(args[7]);
        this.maxY = Integer.parseInt(args[8]);
        this.startScale = Float.parseFloat(args[9]);
        this.midScale = Float.parseFloat(args[10]);
        this.endScale = Float.parseFloat(args[11]);
        this.tiltAmount = Float.parseFloat(args[12]);
        this.spinRate = Float.parseFloat(args[13]);
        this.spinAngle = 0;
    }

    @Override
    public final void applyStep(WeatherLayer layer, SunState sun) {
        // Position and scale change only on refresh frames. The spin below keeps running
        // either way.
        if (sun.refresh) {
            // Speeds above 20 are scaled down to the 0..20 range
            if (sun.maxX > 20) {
                // E.g. maxX 40 and sunX 10 give elevation 5 and maxElevation 20.
                elevation = sun.sunX * 20 / sun.maxX;
                maxElevation = 20;
            } else {
                elevation = sun.sunX;
                maxElevation = sun.maxX;
            }

            if (sun.progress >= 0) {
                if (sun.progress <= 0.5f)
                    sceneX = MathUtils.curvedRamp((maxX + minX) / 2, minX, sun.progress, 0.5f, 0, easeExponent);
                else
                    sceneX = MathUtils.curvedRamp((maxX + minX) / 2, maxX, sun.progress, 0.5f, 1, easeExponent);
            } else {
                // Negative progress snaps to an edge instead of easing: from -0.5 to 0 gives maxX,
                // below -0.5 gives minX.
                if (sun.progress >= -0.5f) sceneX = maxX;
                else sceneX = minX;
            }
            if (elevation >= 0)
                sceneY = MathUtils.curvedRamp(maxY, minY, elevation, 20, 0, easeExponent);
            else {
                // At elevation -90 this extends past minY by 4.5 times the gap, e.g. minY 100 and maxY
                // 80 give 190.
                sceneY = MathUtils.curvedRamp(minY + (minY - maxY) * 90 / 20.0f, minY, elevation, -90, 0, easeExponent);
            }
            // Offsets by half the target size so that both indices refer to its centre.
            sceneY -= target.getHeight() / 2.0f;
            sceneX -= target.getWidth() / 2.0f;

            if (sun.risingFlag)
                scale = MathUtils.ramp(startScale, midScale, elevation, 0, maxElevation);
            else
                scale = MathUtils.ramp(midScale, endScale, elevation, maxElevation, 0);

            scale *= MathUtils.lerp(1.0f, tiltAmount, 0.0f);
            target.setPendingScale(scale);
        }

        spinAngle += spinRate * layer.getFrameMillis() / 1000.0f;
        // Java % keeps the sign, so the angle stays within -360 to 360.
        spinAngle = (spinAngle) % 360.0f;
        target.setRotation(spinAngle);
    }
}
