package ru.dorveto.config;

/**
 * Global mutable settings, read and written by screens and effects alike.
 */
public final class GameConfig {
    /**
     * World bounds. Scrolling effects and particles wrap or cull at them.
     */
    public static int maxX = 2048;
    public static int maxY = 1280;
    public static int baseWidth = 540;
    public static int baseHeight = 960;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean paused = false;
    /**
     * Sets the frame budget, 1000 / 45 = 22 ms. Must not be 0, since GameScreen divides by it.
     */
    public static int targetFps = 45;
    public static int levelIndex = 1;
    public static int comboLimit = 6;
    public static int lives = 2;
    public static boolean clickBlocked = false;
    /**
     * In mode 1 a dynamic world fires onTrigger every frame. In mode 2 a complete world fires it
     * unless clickBlocked is set.
     */
    public static int inputMode = 1;
    public static int modeCount = 1;
    public static boolean toggled = true;
    public static int sampleRate = 4;
    public static float scale = 1.0f;
    public static boolean debugEnabled = true;
    public static float zoomFactor = 3.0f;
    public static float speedFactor = 1.0f;
    public static float scrollRange = 100.0f;
    public static int zoneMin = 420;
    public static int zoneMax = 1260;
    public static int gridSize = 29;
    public static int offsetX = 0;
    public static float jitterAmount = 0.05f;
    public static boolean hasIntro = true;
    public static int scoreA = 0;
    public static int scoreB = 0;
    public static float fadeAmount = 0.0f;
    public static int coinCount = 50;
    public static float gravity = 1.8f;
    public static float tiltLimit = 33.0f;
    public static long startTime = 0L;
    public static long timeLimit = 60000L;
    public static boolean reverseScroll = true;
    public static float gainA = 1.0f;
    public static float gainB = 1.0f;
    public static float gainC = 1.0f;
    public static float gainD = 1.0f;
    public static float bias = 0.0f;
    public static float volume = 1.0f;
    public static float speedMultiplier = 1.0f;
    /**
     * BlendEffect uses this when its code is -1. The tens digit selects the source factor and the
     * units digit the destination factor.
     */
    public static int defaultBlend = 1;
}
