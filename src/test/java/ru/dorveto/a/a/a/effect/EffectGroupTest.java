/*
 * Checks that an EffectGroup moves a finished effect back into its pool during update and hands
 * that same object out on the next emit. Dot is an Effect whose hooks do nothing, so its only
 * behaviour is isActive, driven by the alive flag the test flips. Dots swaps in a plain Array and
 * a Pool that creates Dots. The three GameConfig counts are static and shared, so the test sets
 * them to 1 and puts them back in finally.
 */
package ru.dorveto.a.a.a.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import org.junit.Test;

import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.config.GameConfig;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.effect.ColorKeyframe;
import ru.dorveto.effect.RgbaColor;

public class EffectGroupTest {
    static final class Dot extends Effect {
        boolean alive = true;

        Dot(String[] path) {
            super(path, 0, 0, 1);
        }

        @Override public void begin(WeatherLayer layer, SunState sunState) {}
        @Override public void update(WeatherLayer layer, SunState sunState) {}
        @Override public void applyTo(WeatherLayer layer, SunState sunState, SpriteAnimation source) {}
        @Override public void spawnAt(WeatherLayer layer, SunState sunState, float x, float y) {}
        @Override public void spawn(WeatherLayer layer, SunState sunState) {}
        @Override public boolean isActive() { return alive; }
    }

    static final class Dots extends EffectGroup {
        Dots(SpriteAnimation source) {
            super(new String[]{"", "Dots", "", "", "", "", "1", "2"}, source);
            // Set after super, replacing whatever the group's constructor stored; the pool builds
            // each new Dot from the first path row.
            effects = new Array<>();
            pool = new Pool<Effect>() {
                @Override
                protected Effect newObject() {
                    return new Dot(dataPaths[0]);
                }
            };
        }

        /**
         * An empty step leaves update's own bookkeeping as the only thing under test.
         */
        @Override public void step(WeatherLayer layer, SunState sunState) {}
    }

    @Test
    public void finishedEffectGoesBackToThePoolAndIsReused() {
        int combo = GameConfig.sunPointCount, levels = GameConfig.levelCount, lives = GameConfig.dayModeCount;
        GameConfig.sunPointCount = GameConfig.levelCount = GameConfig.dayModeCount = 1;
        try {
            Dots group = new Dots(new SpriteAnimation("", "dot0.png",
                    new ColorKeyframe[]{new ColorKeyframe("", "dot0.png", new RgbaColor((byte) 0))}));
            // the group's paths are numbered from 1
            assertEquals("dot1.png", group.dataPaths[0][1]);
            assertEquals("dot2.png", group.dataPaths[1][1]);
            // Null layer and state are enough because every Dot hook ignores them.
            group.emit(null, null, 2);
            Dot done = (Dot) group.effects.get(0);
            done.alive = false;
            // Update should drop the inactive Dot: effects go from 2 to 1 and the pool's free
            // count from 0 to 1.
            group.update(null, null);
            assertEquals(1, group.effects.size);
            assertEquals(1, group.pool.getFree());
            group.emit(null, null, 1);
            // The emitted Dot is the one freed above, taken from the pool rather than newly
            // created, and appended after the surviving effect at index 1.
            assertSame(done, group.effects.get(1));
            assertEquals(0, group.pool.getFree());
        } finally {
            // Restored in finally, so a failing assertion cannot leave the shared counts at 1.
            GameConfig.sunPointCount = combo;
            GameConfig.levelCount = levels;
            GameConfig.dayModeCount = lives;
        }
    }
}
