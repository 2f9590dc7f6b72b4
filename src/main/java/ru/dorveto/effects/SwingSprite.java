package ru.dorveto.effects;

import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.a.a.a.animation.BaseAnimation;

public final class SwingSprite extends SimpleModifier {
    private static float easeExponent = 2.5f;

    private int minX, minY, maxX, maxY;
    private float startAngle, midAngle, endAngle, tiltAmount, rotation, spinRate, spinAngle, speed, clampedSpeed;

    public SwingSprite(String[] aTail, BaseAnimation aAnimation) {
        super(aTail, aAnimation);

        // Requires at least 14 entries in aTail. A short array or a non-numeric entry throws here.
        this.minX = Integer.parseInt(aTail[3]);
        this.minY = Integer.parseInt(aTail[4]);
        this.maxX = Integer.parseInt(aTail[7]);
        this.maxY = Integer.parseInt(aTail[8]);
        this.startAngle = Float.parseFloat(aTail[9]);
        this.midAngle = Float.parseFloat(aTail[10]);
        this.endAngle = Float.parseFloat(aTail[11]);
        this.tiltAmount = Float.parseFloat(aTail[12]);
        this.spinRate = Float.parseFloat(aTail[13]);
        this.spinAngle = 0;
    }

    @Override
    public final void applyStep(WeatherLayer layer, SunState sun) {
        // Position and scale change only on refresh frames. The spin below keeps running
        // either way.
        if (sun.refresh) {
            // Speeds above 20 are scaled down to the 0..20 range
            if (sun.maxX > 20) {
                // E.g. maxX 40 and sunX 10 give speed 5 and clampedSpeed 20.
                speed = sun.sunX * 20 / sun.maxX;
                clampedSpeed = 20;
            } else {
                speed = sun.sunX;
                clampedSpeed = sun.maxX;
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
            if (speed >= 0)
                sceneY = MathUtils.curvedRamp(maxY, minY, speed, 20, 0, easeExponent);
            else {
                // At speed -90 this extends past minY by 4.5 times the gap, e.g. minY 100 and maxY
                // 80 give 190.
                sceneY = MathUtils.curvedRamp(minY + (minY - maxY) * 90 / 20.0f, minY, speed, -90, 0, easeExponent);
            }
            // Offsets by half the target size so that both indices refer to its centre.
            sceneY -= target.getHeight() / 2.0f;
            sceneX -= target.getWidth() / 2.0f;

            if (sun.risingFlag)
                rotation = MathUtils.ramp(startAngle, midAngle, speed, 0, clampedSpeed);
            else
                rotation = MathUtils.ramp(midAngle, endAngle, speed, clampedSpeed, 0);

            rotation *= MathUtils.lerp(1.0f, tiltAmount, 0.0f);
            target.setPendingScale(rotation);
        }

        spinAngle += spinRate * layer.getFrameMillis() / 1000.0f;
        // Java % keeps the sign, so the angle stays within -360 to 360.
        spinAngle = (spinAngle) % 360.0f;
        target.setRotation(spinAngle);
    }
}
