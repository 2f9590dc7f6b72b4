/*
 * Receives callbacks from GameScreen: once after the scene loads, on every loaded frame, when the
 * flag toggles, on trigger input and when preview starts.
 */
package ru.dorveto.config;

import com.badlogic.gdx.math.Vector3;

import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunClock;
import ru.dorveto.a.a.clock.SunState;

/**
 * Callback interface for game events.
 */
public interface GameListener {
    void onLevelLoaded(SunClock sunClock);
    void onFrame(WeatherLayer world, SunState sunState, Vector3 touchPoint);
    void onFlagChanged(boolean newFlagState);
    void onTrigger();
    void onResume();
}
