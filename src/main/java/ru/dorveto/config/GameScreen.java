/*
 * Runs the app's frame loop on libGDX's ApplicationAdapter. create builds the camera, batch,
 * splash textures and font. render then walks a loading state machine: the first frame draws only
 * the splash, the second loads the scene through SceneLoader, and later frames show load progress
 * until the loader reports done. From then on each frame unprojects the touch, advances the sun
 * clock, notifies the listener, updates and draws the EffectManager, checks the flag hot spots and
 * sleeps to hold the target frame rate. Settings and run-time flags live in GameConfig's statics.
 */
package ru.dorveto.config;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.HostOrthographicCamera;
import com.badlogic.gdx.graphics.HostTexture;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.HostGdx;

import ru.dorveto.core.DrawTarget;
import ru.dorveto.core.MathUtils;
import ru.dorveto.core.SceneLoader;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunClock;
import ru.dorveto.a.a.clock.SunState;

public class GameScreen extends ApplicationAdapter {
    protected int frameCount;
    private long lastFrameTime;
    private HostOrthographicCamera camera;
    private Vector3 touchPoint;
    private DrawTarget batch;
    private HostTexture logoTexture;
    private HostTexture previewTexture;
    private com.badlogic.gdx.graphics.g2d.HostBitmapFont font;
    private boolean loaded;
    private boolean firstFrame;
    private WeatherLayer world;
    private SceneLoader loader;
    private EffectManager effects;
    private SunClock sunClock;
    private long lastTick = System.currentTimeMillis();
    private long frameTime;
    private GameListener listener;

    @Override
    public void create() {
        // The camera below is sized from GameConfig.screenWidth and screenHeight, not from these
        // arguments.
        MathUtils.setApplicationSize(GameConfig.baseWidth, GameConfig.baseHeight);
        this.camera = new HostOrthographicCamera();
        this.camera.setToOrtho(false, (float) GameConfig.screenWidth, (float) GameConfig.screenHeight);
        this.touchPoint = new Vector3();
        this.batch = new DrawTarget(1000);
        this.logoTexture = new HostTexture("logo.png");
        this.previewTexture = new HostTexture("preview.jpg");
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator generator = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator(HostGdx.files.internal("fonts/font.otf"));
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter params = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
        params.size = 28;
        this.font = generator.generateFont(params);
        // The generator is only needed to build the font, so it is disposed right after
        // generateFont.
        generator.dispose();
        // Both flags drive the loading state machine in render: loaded false with firstFrame true
        // means nothing has been shown yet.
        this.loaded = false;
        this.firstFrame = true;
    }

    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);
        MathUtils.setApplicationSize(width, height);
        this.camera.setToOrtho(false, (float) GameConfig.screenWidth, (float) GameConfig.screenHeight);
        // Centres the camera vertically on the scene: maxY 1280 gives y 640, whatever the screen
        // height.
        this.camera.position.y = (float) (GameConfig.maxY / 2);
    }

    public final void setListener(GameListener l) {
        this.listener = l;
    }

    /**
     * The listener is told only when the preview starts; leaving it sends nothing.
     */
    public void setPaused(boolean preview) {
        GameConfig.preview = preview;
        if (preview && this.listener != null) {
            this.listener.onResume();
        }
    }

    @Override
    public final void render() {
        Vector3 point;
        float width;
        float height;
        float flippedY;
        float w;
        float invW;
        float unprojectedX;
        float[] matrix;
        float unprojectedY;
        float unprojectedZ;
        HostGdx.gl.glClearColor(0.234f, 0.246f, 0.254f, 1.0f);
        HostGdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        // Raw pointer position in window pixels with y pointing down; the steps below turn it into
        // world coordinates in place.
        this.touchPoint.set(HostGdx.input.getX(), HostGdx.input.getY(), 0.0f);
        // unproject the touch point from screen into world coordinates
        point = this.touchPoint;
        width = HostGdx.graphics.getWidth();
        height = HostGdx.graphics.getHeight();
        // Flips y so 0 is the bottom row, then maps both axes to -1..1: on a 540-wide window x 0
        // becomes -1 and x 540 becomes 1; z 0 becomes -1, the near plane.
        flippedY = HostGdx.graphics.getHeight() - point.y - 1.0f;
        point.x = ((point.x * 2.0f) / width) - 1.0f;
        point.y = ((flippedY * 2.0f) / height) - 1.0f;
        point.z = (point.z * 2.0f) - 1.0f;
        // Multiplies by the inverse projection-view matrix in column-major order and divides x, y
        // and z by the resulting w; z gets its division in the final set.
        matrix = this.camera.invProjectionView.val;
        w = (point.x * matrix[3]) + (point.y * matrix[7]) + (point.z * matrix[11]) + matrix[15];
        invW = 1.0f / w;
        unprojectedX = ((point.x * matrix[0]) + (point.y * matrix[4]) + (point.z * matrix[8]) + matrix[12]) * invW;
        unprojectedY = ((point.x * matrix[1]) + (point.y * matrix[5]) + (point.z * matrix[9]) + matrix[13]) * invW;
        unprojectedZ = (point.x * matrix[2]) + (point.y * matrix[6]) + (point.z * matrix[10]) + matrix[14];
        point.set(unprojectedX, unprojectedY, invW * unprojectedZ);
        float progress;
        SunState current;
        // Both must hold: loaded means loadScene has run, and the loader must also report every
        // queued asset done.
        if (this.loaded && this.loader.isLoaded()) {
            current = this.sunClock.next(GameConfig.preview);
            if (this.listener != null) {
                this.listener.onFrame(this.world, current, this.touchPoint);
            }
            // Mode 1 fires onTrigger whenever the world reports isDynamic; mode 2 fires only when
            // isComplete holds and no click block is set. Other modes never fire.
            if ((GameConfig.inputMode == 1 && this.world.isDynamic()) || (GameConfig.inputMode == 2 && this.world.isComplete() && !GameConfig.clickBlocked)) {
                if (this.listener != null) {
                    this.listener.onTrigger();
                }
            }
            // A non-zero opacity forces a refresh before effects see this state.
            if (this.world.getOpacity() != 0.0f) {
                current.refresh = true;
            }
            // update runs before the batch opens, so every modifier sees this frame's state before
            // it draws.
            this.effects.update(this.world, current);
            this.batch.begin();
            this.effects.render(this.batch);
            this.batch.end();
            // When the world is reversed and has a region point, that point is converted to scene
            // units at depth 0.63 and tested against two fixed rectangles; a hit toggles
            // lanternsOff, forces a refresh and reports the new lit state, the negation of
            // lanternsOff.
            if (this.world.isReversed() && this.world.getRegion() != null) {
                Vector3 region = this.world.getRegion();
                float flagX = this.world.toSceneX(region.x, 0.63f);
                float flagY = this.world.toSceneY(region.y, 0.63f);
                if ((flagX > 425.0f && flagX < 612.0f && flagY > 515.0f && flagY < 690.0f) || (flagX > 1430.0f && flagX < 1500.0f && flagY > 580.0f && flagY < 650.0f)) {
                    GameConfig.lanternsOff = !GameConfig.lanternsOff;
                    current.refresh = true;
                    if (this.listener != null) {
                        this.listener.onFlagChanged(!GameConfig.lanternsOff);
                    }
                }
            }
            // A gap of more than a second since the previous loaded frame clears clickBlocked, so
            // mode-2 triggers resume after a pause in rendering.
            if (System.currentTimeMillis() - this.lastFrameTime > 1000) {
                GameConfig.clickBlocked = false;
            }
            this.lastFrameTime = System.currentTimeMillis();
            this.frameTime = System.currentTimeMillis() - this.lastTick;
            // Example: at 45 fps the budget is 22 ms, so a 10 ms frame sleeps 12 ms. Frames of 0
            // ms, of 50 ms or more, or at or over budget are not delayed.
            long sleepTime = 1000 / GameConfig.targetFps;
            if (this.frameTime > 0 && this.frameTime < 50 && this.frameTime < sleepTime) {
                try {
                    Thread.sleep(sleepTime - this.frameTime);
                } catch (InterruptedException ignored) {
                }
            }
            // Taken after the sleep, so the next frameTime measures only that frame's work.
            this.lastTick = System.currentTimeMillis();
        } else {
            // the first frame only shows the splash, the scene is loaded on the next one
            if (!this.loaded && this.firstFrame) {
                this.firstFrame = false;
                progress = 0.0f;
            } else if (this.loaded || this.firstFrame) {
                progress = this.loaded ? this.loader.getProgress() : 0.0f;
            } else {
                // Reached on the second frame only, with loaded false and firstFrame already
                // cleared. Builds loader and world, loads the scene file, and takes the sun clock
                // and effect manager from the first two result slots.
                this.loader = new SceneLoader();
                this.world = new WeatherLayer(this.loader);
                Object[] result = this.loader.loadScene("data/positions.txt", false, "scene-key-placeholder");
                this.sunClock = (SunClock) result[0];
                this.effects = (EffectManager) result[1];
                if (this.listener != null) {
                    this.listener.onLevelLoaded(this.sunClock);
                }
                // Resizes to the base portrait resolution, which also re-centres the camera on the
                // scene.
                resize(GameConfig.baseWidth, GameConfig.baseHeight);
                this.loaded = true;
                progress = 0.0f;
            }
            this.batch.begin();
            DrawTarget sb = this.batch;
            WeatherLayer map = this.world;
            // Brightness of the preview image: progress 0 gives 0.3 grey, 0.5 gives 0.65 and 1
            // gives full white.
            float f = MathUtils.lerp(0.3f, 1.0f, progress);
            sb.setColor(f, f, f, 1.0f);
            // Before loading the world is null, so the preview is drawn at x 0; afterwards it
            // follows world.getX at depth 1.
            sb.draw(this.previewTexture, map == null ? 0.0f : map.getX(0.0f, 1.0f), 0.0f);
            sb.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            // Centres the logo using integer halves: a 101-pixel-wide logo on a 540 screen starts
            // at 270 - 50 = 220.
            sb.draw(this.logoTexture, (float) ((GameConfig.screenWidth / 2) - (this.logoTexture.getWidth() / 2)), (float) ((GameConfig.screenHeight / 2) - (this.logoTexture.getHeight() / 2)));
            if (progress > 0.0f) {
                // The percent text sits two space widths left of centre, one line height plus 20
                // below the logo's bottom edge; progress 0.456 rounds to "46%".
                this.font.draw(sb, Math.round(progress * 100.0f) + "%", ((float) (GameConfig.screenWidth / 2)) - (this.font.getSpaceXadvance() * 2.0f), ((((float) (GameConfig.screenHeight / 2)) - (this.logoTexture.getHeight() / 2)) - this.font.getLineHeight()) - 20);
            } else {
                this.font.draw(sb, "", ((float) (GameConfig.screenWidth / 2)) - (this.font.getSpaceXadvance() * 2.0f), ((((float) (GameConfig.screenHeight / 2)) - (this.logoTexture.getHeight() / 2)) - this.font.getLineHeight()) - 20);
            }
            this.batch.end();
        }
    }

    @Override
    public final void dispose() {
        super.dispose();
        this.batch.dispose();
        this.world.getLoader().dispose();
        this.font.dispose();
        this.logoTexture.dispose();
        this.previewTexture.dispose();
    }
}
