/*
 * Robolectric tests of SceneLoader and of the frames its scene draws. Before each test every
 * public GameConfig field is saved by reflection and the shipped scene is loaded from
 * data/positions.txt; afterwards all fields are written back, so settings changed by one test
 * never reach another. The tests compare the loaded modifiers with the file's object rows, call
 * the private parseCells on rows built by row, and render frames through a DrawTarget whose draws
 * HostBatch records.
 */
package ru.dorveto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.HostFiles;
import com.badlogic.gdx.HostLog;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.HostBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.HostGdx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.dorveto.a.a.a.animation.BlendedAnimation;
import ru.dorveto.a.a.clock.SunClock;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.config.EffectManager;
import ru.dorveto.config.GameConfig;
import ru.dorveto.effect.ColorKeyframe;
import ru.dorveto.effect.Modifier;
import ru.dorveto.effect.RgbaColor;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.effects.*;

/** The shipped scene as GameScreen loads it, and the rules of its format. */
@RunWith(RobolectricTestRunner.class)
public class SceneLoaderTest {
    /**
     * Filled in load, written back in restoreConfig.
     */
    private final Map<Field, Object> config = new HashMap<>();
    private final SceneLoader loader = new SceneLoader();
    private Object[] scene;

    @Before
    public void load() throws Exception {
        for (Field f : GameConfig.class.getFields()) config.put(f, f.get(null));
        // Files and log must be in place before loadScene reads the asset.
        HostGdx.files = new HostFiles(RuntimeEnvironment.getApplication().getAssets());
        HostGdx.app = new HostLog();
        // The casts below treat scene[0] as the SunClock and scene[1] as the EffectManager.
        scene = loader.loadScene("data/positions.txt", false, "");
    }

    @After
    public void restoreConfig() throws Exception {
        // Every saved field is reset, including those changed by the loader rather than by the
        // test.
        for (Map.Entry<Field, Object> e : config.entrySet()) e.getKey().set(null, e.getValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void shippedSceneHoldsOneModifierPerObjectRowInDepthOrder() throws Exception {
        Map<String, Class<?>> types = new HashMap<>();
        Class<?>[] classes = {SimpleModifier.class, SwingSprite.class, ChainEffect.class, ChainSprite.class,
                ScrollEffect.class, SpinEffect.class, CloudEmitter.class, BubbleEmitter.class, ShowerEmitter.class,
                SwingEffect.class, FlightController.class, ScaleAnimator.class, LeafEmitter.class,
                StretchEffect.class, BlendEffect.class, ParticleEmitter.class};
        String[] names = {"ImageObject", "Sun", "CombinedTree", "Tree", "Cloud", "Blade", "Stars", "Rain", "Snow",
                "Haze", "Moon", "MoonShine", "Raindrop", "Ground", "Blending", "Leaves"};
        // Pairs each object type name found in column 1 with the class it must load as.
        for (int i = 0; i < names.length; i++) types.put(names[i], classes[i]);
        String file = HostGdx.files.internal("data/positions.txt").readString(null);
        // Only the object section is taken, split on CRLF; rows[0] is the start_objects line
        // itself.
        String[] rows = file.substring(file.indexOf("start_objects"), file.indexOf("end_objects")).split("\r\n");
        // the first row names the columns in fewer than 19 of them: the loader must skip it
        assertTrue(rows[1].split("\t").length < 19);
        List<String> expected = new ArrayList<>();
        // Starting at 2 skips the marker line and the header row.
        for (int i = 2; i < rows.length; i++) {
            String[] cols = rows[i].split("\t");
            expected.add(types.get(cols[1]).getSimpleName());
            // The rows counted in column 7 belong to the CombinedTree and are skipped: with 3
            // there, i moves past the next three rows.
            if (cols[1].equals("CombinedTree")) i += Integer.parseInt(cols[7]);
        }
        // All 16 type names occur in the file, and the 16 class simple names are distinct.
        assertEquals(names.length, new java.util.HashSet<>(expected).size());

        assertTrue(scene[0] instanceof SunClock);
        Field f = EffectManager.class.getDeclaredField("effects");
        f.setAccessible(true);
        Array<Modifier> list = (Array<Modifier>) f.get(scene[1]);
        List<String> actual = new ArrayList<>();
        for (int i = 0; i < list.size; i++) {
            actual.add(list.get(i).getClass().getSimpleName());
            // Strictly increasing, so no two modifiers may share a depth.
            if (i > 0) assertTrue(list.get(i - 1).getDepth() < list.get(i).getDepth());
        }
        expected.sort(null);
        actual.sort(null);
        // Both lists are sorted because the loader orders by depth, not by file order; this
        // compares them as multisets.
        assertEquals(expected, actual);
    }

    @Test
    public void cellsTakeTheirTintByRunLengthWithStyleAppendedAndSourcesCopied() throws Exception {
        // The 18 passed below is the spec column of the rows built by row.
        Method parse = SceneLoader.class.getDeclaredMethod("parseCells", String[].class, int.class);
        parse.setAccessible(true);
        // five cells a row: one level, one day mode, five timing rows
        ColorKeyframe[] k = (ColorKeyframe[]) parse.invoke(loader,
                row("a.png", "", "51", "10,20", "255,0,51", "255,0,51,102", "255,0,51,102,7,8"), 18);
        tint(k[0], 1, 1, 1, .2f, 0, 1);
        tint(k[1], 1, 1, 1, 1, 10, 20);
        tint(k[2], 1, 0, .2f, 1, 0, 1);
        tint(k[3], 1, 0, .2f, .4f, 0, 1);
        // Expected forms: one value is alpha on white (51/255 = .2); two are hue and saturation;
        // three are rgb; four add alpha (102/255 = .4); six add hue 7 and saturation 8. Unset hue
        // and saturation stay 0 and 1.
        tint(k[4], 1, 0, .2f, .4f, 7, 8);
        // The keyframe's tag is the spec's file name.
        assertEquals("a.png", k[4].getTag());
        // Cells of no known form: seven numbers, and a file name among numbers; the asserts expect
        // the first to give the default white, the second to keep only its leading 51.
        k = (ColorKeyframe[]) parse.invoke(loader, row("a.png", "", "1,2,3,4,5,6,7", "51,b.png,255", "255,0,51,7,8", ""), 18);
        tint(k[0], 1, 1, 1, 1, 0, 1);
        tint(k[1], 1, 1, 1, .2f, 0, 1);
        tint(k[2], 1, 0, .2f, 1, 7, 8);
        tint(k[3], 1, 1, 1, 1, 0, 1);
        // An all-empty row yields no keyframe at all.
        assertNull(((ColorKeyframe[]) parse.invoke(loader, row("", "", "", "", "", "", ""), 18))[0]);

        // the shipped style "daylight" holds 255,235,235 then 255,255,255; it goes after a cell's own values
        k = (ColorKeyframe[]) parse.invoke(loader, row("scene.atlas,tree", "daylight", "", "51", "", "", ""), 18);
        tint(k[0], 1, 235 / 255f, 235 / 255f, 1, 0, 1);
        // Style values follow the cell's own: an empty cell plus 255,235,235 is rgb; 51 plus
        // 255,255,255 becomes the four-value form, red .2, alpha 1.
        tint(k[1], .2f, 1, 1, 1, 0, 1);
        // The spec is split on its comma; the name is the part before it.
        assertEquals("scene.atlas", k[0].getName());
        // the shipped source "skycolors" starts with sky.png,255,190,170; a style on one use must not stick to it
        k = (ColorKeyframe[]) parse.invoke(loader, row("skycolors", "daylight", "", "", "", "", ""), 18);
        // The source's 255,190,170 plus the style's 255,235,235 makes six values: rgb, alpha 1,
        // hue 235, saturation 235.
        tint(k[0], 1, 190 / 255f, 170 / 255f, 1, 235, 235);
        k = (ColorKeyframe[]) parse.invoke(loader, row("skycolors", "", "", "", "", "", ""), 18);
        // Without the style the shared source yields the defaults again, proving the first call
        // changed no stored copy.
        tint(k[0], 1, 190 / 255f, 170 / 255f, 1, 0, 1);
        assertEquals("sky.png", k[0].getTag());
    }

    @Test
    public void nightDrawsTheLanternGlowAddedOnlyWhileTheLanternsAreLit() {
        WeatherLayer layer = new WeatherLayer(loader);
        while (!loader.isLoaded()) ;
        MathUtils.setApplicationSize(540, 960);
        GameConfig.timeOfDay = 3;
        GameConfig.preview = false;
        GameConfig.lanternsOff = false;
        // This first frame is only rendered; the lit state is read from the second.
        frame(layer);
        List<HostBatch.Drawn> lit = frame(layer);
        HostBatch.Drawn glow = drawn(lit, "data/lantern.png");
        assertEquals(770, glow.src);
        // The glow alone uses the pair 770 and 1, unlike the batch's 770 and 771.
        assertEquals(1, glow.dst);
        // the petals of the last modifier come after the glow, drawn with the batch's pair again
        HostBatch.Drawn last = lit.get(lit.size() - 1);
        assertEquals("data/scene.png", String.valueOf(last.texture));
        assertEquals(770, last.src);
        assertEquals(771, last.dst);
        HostBatch.Drawn sky = drawn(lit, "data/sky.png");
        color(sky, 40, 50, 110);
        assertEquals(1, sky.saturation, 0);

        GameConfig.lanternsOff = true;
        List<HostBatch.Drawn> dark = frame(layer);
        assertNull(drawn(dark, "data/lantern.png"));
        sky = drawn(dark, "data/sky.png");
        color(sky, 25, 30, 80);
        // Same night row with the lanterns off: no glow, a darker sky and saturation .6.
        assertEquals(.6f, sky.saturation, 1e-6);
        assertFalse(dark.isEmpty());
    }

    @Test
    public void cloudsScrollAndLayerPlacesEveryDepth() {
        WeatherLayer layer = new WeatherLayer(loader);
        while (!loader.isLoaded()) ;
        MathUtils.setApplicationSize(540, 960);
        // 100 ms since the last frame: the cloud (speed 1) moves 20 scene units a second
        layer.configure(0, 0, 0, false, false, null, false, 100, 0);
        float x = drawn(frame(layer), "data/cloud.png").vertices[0];
        // Worked: 20 units a second times 0.1 s gives 2 units per frame.
        assertEquals(x + 2, drawn(frame(layer), "data/cloud.png").vertices[0], 1e-3);
        // a negative depth places a sprite like any other, never at NaN
        assertEquals(GameConfig.maxY - 15, layer.getY(10, -0.5f, 5), 0);
        // With 5 as its last argument getY lands 5 below toSceneY for the same inputs.
        assertEquals(GameConfig.maxY - 10, layer.toSceneY(10, -0.5f), 0);
        // Equal bounds must always return that bound.
        for (int i = 0; i < 20; i++) assertEquals(7, MathUtils.randomInt(7, 7));
    }

    @Test
    public void blendedAnimationShowsTheSecondDayModeWhereTheFirstHasNoFrame() {
        WeatherLayer layer = new WeatherLayer(loader);
        while (!loader.isLoaded()) ;
        // Two day modes, so the animation reads ten keyframes, five each.
        GameConfig.dayModeCount = 2;
        // five sun states a day mode: day mode 0 empty, day mode 1 the sky
        ColorKeyframe[] states = new ColorKeyframe[10];
        for (int i = 5; i < 10; i++) states[i] = new ColorKeyframe("", "sky.png", new RgbaColor(1f));
        BlendedAnimation animation = new BlendedAnimation(states);
        // Update succeeds and yields one sprite even though the first day mode's slots are null.
        assertTrue(animation.update(new SunState(0, 0, 0), layer));
        assertEquals(1, animation.getSprites().size);
    }

    private List<HostBatch.Drawn> frame(WeatherLayer layer) {
        // Forces the manager to recompute its tints from the current GameConfig before this frame.
        GameConfig.refreshPending = true;
        EffectManager manager = (EffectManager) scene[1];
        manager.update(layer, ((SunClock) scene[0]).next(false));
        // A new batch per frame, so no state carries over between frames.
        DrawTarget batch = new DrawTarget(100);
        HostBatch.frameDone();
        batch.begin();
        manager.render(batch);
        batch.end();
        HostBatch.frameDone();
        assertEquals(770, batch.getBlendSrc());
        // After end the batch is back on its own pair, even though the glow drew with another.
        assertEquals(771, batch.getBlendDst());
        // a frame of 0 ms (as the first one is) places every corner
        for (HostBatch.Drawn d : HostBatch.lastFrame()) for (float v : d.vertices) assertFalse(Float.isNaN(v));
        return HostBatch.lastFrame();
    }

    private static HostBatch.Drawn drawn(List<HostBatch.Drawn> frame, String texture) {
        // First draw with that texture, or null when there is none, which the lanterns-off check
        // relies on.
        for (HostBatch.Drawn d : frame) if (String.valueOf(d.texture).equals(texture)) return d;
        return null;
    }

    private static void color(HostBatch.Drawn d, int r, int g, int b) {
        Color c = new Color();
        // vertices[2] is the first vertex's packed color; a tolerance of .005 is a little over one
        // step of 255.
        Color.abgr8888ToColor(c, d.vertices[2]);
        assertEquals(r / 255f, c.r, .005f);
        assertEquals(g / 255f, c.g, .005f);
        assertEquals(b / 255f, c.b, .005f);
    }

    /** An object row: spec at 18, style at 19, cells from 20. */
    private static String[] row(String spec, String style, String... cells) {
        String[] row = new String[20 + cells.length];
        // Every column starts empty, so only the spec, the style and the given cells hold text.
        java.util.Arrays.fill(row, "");
        row[18] = spec;
        row[19] = style;
        System.arraycopy(cells, 0, row, 20, cells.length);
        return row;
    }

    /**
     * Compares all six channels of the keyframe's color to within 1e-6.
     */
    private static void tint(ColorKeyframe k, float r, float g, float b, float alpha, float hue, float saturation) {
        RgbaColor c = k.getColor();
        assertEquals(r, c.getRed(), 1e-6);
        assertEquals(g, c.getGreen(), 1e-6);
        assertEquals(b, c.getBlue(), 1e-6);
        assertEquals(alpha, c.getAlpha(), 1e-6);
        assertEquals(hue, c.getHue(), 1e-6);
        assertEquals(saturation, c.getSaturation(), 1e-6);
    }
}
