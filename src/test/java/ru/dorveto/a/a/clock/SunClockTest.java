package ru.dorveto.a.a.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import ru.dorveto.config.GameConfig;

/** Which timing row of the scene the sun is at: pinned by the setting, or by the clock. */
public class SunClockTest {
    // the shipped rows: morning, day, evening, night with the lanterns lit, night without them
    private final SunPath[] rows = {new SunPath(-10, 20, 1), new SunPath(30, 30, 3), new SunPath(20, -10, 2),
            new SunPath(-20, -20, 4), new SunPath(-20, -20, 4)};
    private final int modeCount = GameConfig.timeOfDay;
    private final boolean toggled = GameConfig.lanternsOff, paused = GameConfig.preview;

    @After
    public void restore() {
        GameConfig.timeOfDay = modeCount;
        GameConfig.lanternsOff = toggled;
        GameConfig.preview = paused;
    }

    @Test
    public void settingPinsTheRowAndUnlitLanternsSwapNightForItsLastRow() {
        SunClock clock = new SunClock(rows);
        GameConfig.preview = false;
        GameConfig.lanternsOff = true;
        GameConfig.timeOfDay = 2;
        SunState state = clock.next(false);
        assertEquals(2, state.startIndex);
        assertEquals(2, state.endIndex);
        assertFalse(state.blending);
        GameConfig.timeOfDay = 3;
        assertEquals(GameConfig.unlitNightPoint, clock.next(false).startIndex);
        assertEquals(4, GameConfig.unlitNightPoint);
        GameConfig.lanternsOff = false;
        assertEquals(3, clock.next(false).startIndex);
    }

    @Test
    public void automaticModeTakesTheRowForTheClockAndFadesBetweenRows() {
        GameConfig.timeOfDay = -1;
        assertEquals(1, at(12, 0).startIndex);
        assertFalse(at(12, 0).blending);
        assertEquals(3, at(2, 0).startIndex);
        assertEquals(0, at(7, 0).startIndex);
        // 09:30 lies between the morning and the day rows
        SunState between = at(9, 30);
        assertTrue(between.blending);
        assertEquals(0, between.startIndex);
        assertEquals(1, between.endIndex);
        assertTrue(between.fade > 0 && between.fade < 1);
        // evening into night
        SunState dusk = at(22, 30);
        assertTrue(dusk.blending);
        assertEquals(2, dusk.startIndex);
        assertEquals(3, dusk.endIndex);
        // a sunset after midnight: at 00:30 the day is nearly over, not just begun
        SunState late = new SunState(0, 0, 0);
        SunPath.compute(new TimeOfDay(0, 30, 0, 0), new TimeOfDay(6, 0, 0, 0), new TimeOfDay(1, 0, 0, 0),
                40, 0, rows, late, true);
        assertEquals(18.5f / 19, late.progress, 1e-4);
        assertEquals(3630500, new TimeOfDay(1, 0, 30, 500).getMillis());
    }

    private SunState at(int hours, int minutes) {
        SunState state = new SunState(0, 0, 0);
        // sunrise and sunset as SunClock takes them from GameConfig.sunriseMinutes and sunsetMinutes
        SunPath.compute(new TimeOfDay(hours, minutes, 0, 0), new TimeOfDay(7, 0, 0, 0), new TimeOfDay(21, 0, 0, 0),
                40, 0, rows, state, true);
        return state;
    }
}
