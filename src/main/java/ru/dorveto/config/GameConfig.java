/*
 * Process-wide settings held in mutable public static fields with no synchronization; GameScreen,
 * the effects and the particle code read them every frame, and some, such as lanternsOff and
 * clickBlocked, change at run time.
 */
package ru.dorveto.config;

public final class GameConfig {
    /**
     * Scene size in scene units; particles leave play past ±maxY (±1280), and the camera is
     * centred vertically at maxY / 2.
     */
    public static int maxX = 2048;
    public static int maxY = 1280;
    public static int baseWidth = 540;
    public static int baseHeight = 960;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean preview = false;
    /**
     * Frame limit for GameScreen: 1000 / 45 gives a 22 ms budget by integer division.
     */
    public static int targetFps = 45;
    public static int levelCount = 1;
    public static int sunPointCount = 6;
    public static int dayModeCount = 2;
    /**
     * GameScreen clears it after a gap of over a second between loaded frames, and mode-2 triggers
     * wait while it is set.
     */
    public static boolean clickBlocked = false;
    public static int inputMode = 1;
    public static int timeOfDay = 1;
    public static boolean lanternsOff = true;
    public static int unlitNightPoint = 4;
    public static float tintBrightness = 1.0f;
    public static boolean refreshPending = true;
    public static float windSpeed = 3.0f;
    public static float speedFactor = 1.0f;
    public static float petalAmount = 100.0f;
    public static int sunriseMinutes = 420;
    public static int sunsetMinutes = 1260;
    public static int flightFrameCount = 29;
    public static int offsetX = 0;
    public static float jitterAmount = 0.05f;
    public static boolean hasIntro = true;
    public static int scoreA = 0;
    public static int scoreB = 0;
    public static float fadeAmount = 0.0f;
    public static int nearParallaxShift = 50;
    public static float nearDepthLimit = 1.8f;
    public static float tiltLimit = 33.0f;
    public static long lastAdShowTime = 0L;
    public static long adIntervalMillis = 60000L;
    public static boolean reverseScroll = true;
    public static float defaultRed = 1.0f;
    public static float defaultGreen = 1.0f;
    public static float defaultBlue = 1.0f;
    public static float defaultAlpha = 1.0f;
    public static float bias = 0.0f;
    public static float defaultSaturation = 1.0f;
    public static float defaultParallaxDepth = 1.0f;
    public static int defaultBlend = 1;
}
