/*
 * Shared wind model with only static state. update, called once per frame, builds a looping
 * 64-entry noise table on first use and eases the speed towards GameConfig.windSpeed. sample reads
 * the table at a screen x, so update must run once before it.
 */
package ru.dorveto.effects;

import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.config.GameConfig;

public final class Wind {
    private static float[] wave;
    private static float smoothedSpeed, targetSpeed, strength;
    private static long phase;
    private static float cycle;
    private static long wavePeriod = 50000;
    private static boolean initialized = false;

    public static float sample(float x) {
        // The table position shifts with x by up to cycle, so a gust moves across the screen as
        // phase grows.
        float u = cycle * x / GameConfig.maxX;
        u = (phase - u) % wavePeriod / wavePeriod * wave.length;
        float a, b, t;
        a = wave[(int) u];
        b = wave[(((int) u + 1) % wave.length)];

        // Cosine interpolation between neighbouring wave samples
        t = (1 - com.badlogic.gdx.math.MathUtils.cos(u % 1 * com.badlogic.gdx.math.MathUtils.PI)) * 0.5f;

        return MathUtils.lerp(MathUtils.lerp(-strength, -strength * 0.3f, strength), strength, t * b + a * (1 - t));
    }

    public static void update(WeatherLayer layer) {
        if (!initialized) {
            float u, v, w;
            wave = new float[64];

            for (int i = 0; i < wave.length; i++)
                wave[i] = MathUtils.randomBetween(0.0f, 1.0f);

            // Pull every odd sample towards the mean of its neighbours
            for (int i = 1; i < wave.length; i += 2) {
                u = wave[i - 1];
                // The last odd index wraps to entry 0, so the table joins up where sample wraps
                // its index.
                v = wave[(i + 1) >= wave.length ? 0 : i + 1];

                w = (u + v) / 2;
                wave[i] = (w + wave[i]) / 2;
            }
            phase = wavePeriod;
            initialized = true;
        }

        targetSpeed = GameConfig.windSpeed;
        // Closes one fifteenth of the gap per call, e.g. target 10 from 0 gives 0.667 after one
        // call.
        smoothedSpeed += (targetSpeed - smoothedSpeed) / 15;

        strength = smoothedSpeed / 10;

        phase += layer.getFrameMillis() * MathUtils.lerp(0.7f, 1.3f, strength);
        cycle = MathUtils.lerp(4500, 3000, strength);
    }
}
