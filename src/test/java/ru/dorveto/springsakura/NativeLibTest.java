package ru.dorveto.springsakura;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** native-lib's frame rules, called as WallpaperListener.onFrame calls them. */
@RunWith(RobolectricTestRunner.class)
public class NativeLibTest {
    private WallpaperListener listener;

    @Before
    public void create() {
        listener = new WallpaperListener(RuntimeEnvironment.getApplication());
        listener.c();
    }

    /** A frame of a 2048 wide scene on a 720 wide screen of base width 540, tilt amount 4. */
    private float[] frame(int launcherOffset, boolean touched, boolean justTouched, float accelX, long now) {
        return listener.b(launcherOffset, touched, justTouched, touched ? 1 : 0, 0, 0, accelX, 0, true, 2048, 720, 540, 4,
                now, now, RuntimeEnvironment.getApplication());
    }

    @Test
    public void frameTimeAndTouchFade() {
        float[] first = frame(0, true, true, 0, 1000);
        assertEquals(0, first[6], 0);
        assertEquals(1, first[7], 0);
        float[] next = frame(0, false, false, 0, 1030);
        assertEquals(30, next[6], 0);
        assertEquals(0.97f, next[7], 1e-5);
        next = frame(0, false, false, 0, 5000);
        assertEquals(100, next[6], 0);
        assertEquals(0.87f, next[7], 1e-5);
        for (int i = 1; i <= 9; i++) next = frame(0, false, false, 0, 5000 + 100 * i);
        assertEquals(0, next[7], 0);

        frame(0, true, true, 0, 7000);
        listener.c();
        next = frame(0, false, false, 0, 7050);
        assertEquals(0, next[6], 0);
        assertEquals(0, next[7], 0);
    }

    @Test
    public void doubleTapWindow() {
        assertEquals(0, frame(0, true, true, 0, 1000)[5], 0);
        assertEquals(1, frame(0, true, true, 0, 1400)[5], 0);
        // the double tap used the tap: the next one starts anew
        assertEquals(0, frame(0, true, true, 0, 1500)[5], 0);
        assertEquals(0, frame(0, true, true, 0, 1901)[5], 0);
        assertEquals(0, frame(0, true, false, 0, 2000)[5], 0);
        assertEquals(1, frame(0, true, true, 0, 2100)[5], 0);

        frame(0, true, true, 0, 3000);
        listener.c();
        assertEquals(0, frame(0, true, true, 0, 3100)[5], 0);
    }

    @Test
    public void scrollBoundsTiltAndKeyCheck() {
        // the first page shows the scene's left part, (2048 - 720) / 2
        assertEquals(664, frame(0, false, false, 0, 1000)[0], 0);
        // each launcher pixel moves it by 720 / 540
        assertEquals(264, frame(-300, false, false, 0, 1010)[0], 0);
        assertEquals(-664, frame(-5000, false, false, 0, 1020)[0], 0);
        assertEquals(664, frame(300, false, false, 0, 1030)[0], 0);

        // 1 g is eased in by a quarter of the gap each frame
        float before = frame(0, false, false, 9.80665f, 1040)[1];
        assertEquals(before + (1 - before) / 4, frame(0, false, false, 9.80665f, 1050)[1], 1e-5);

        // the project holds no key: the check fails, unsigned or signed
        assertEquals(-1, frame(0, false, false, 0, 1060)[8], 0);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {48, 1, 2})};
        assertEquals(-1, frame(0, false, false, 0, 1070)[8], 0);
    }
}
