// Stand-in for libGDX's AndroidLiveWallpaperService, under the name the project uses. It sets the
// engine statics, creates and resizes the listener, then renders it once per frame on the main
// looper until the service is destroyed. Its Engine passes touches, launcher offsets and the
// preview state on.
package com.badlogic.gdx.backends.android;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.HostFiles;
import com.badlogic.gdx.HostGl;
import com.badlogic.gdx.HostGraphics;
import com.badlogic.gdx.HostInput;
import com.badlogic.gdx.HostLog;
import com.badlogic.gdx.c_2;
import com.badlogic.gdx.graphics.g2d.HostBatch;
import com.badlogic.gdx.utils.b.a;

public class r extends WallpaperService {
    private c_2 listener;
    private HostInput input;
    private SensorManager sensors;
    private Handler handler;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            listener.b();
            HostBatch.frameDone();
            input.frameDone();
            handler.postDelayed(this, 16);
        }
    };
    private final SensorEventListener accelerometer = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            input.setAccelerometer(event.values[0], event.values[1]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        a();
    }

    /** Called once when the service is created. */
    public void a() {
    }

    /** Starts the application. */
    public void a(c_2 listener, b config) {
        this.listener = listener;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        input = new HostInput();
        a.a_3 = new HostLog();
        a.b = new HostGraphics(metrics.widthPixels, metrics.heightPixels);
        a.d_3 = input;
        a.e_3 = new HostFiles(getAssets());
        a.f = new HostGl();
        sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensors.registerListener(accelerometer, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        listener.a();
        listener.a(metrics.widthPixels, metrics.heightPixels);
        handler = new Handler(Looper.getMainLooper());
        handler.post(frame);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(frame);
            sensors.unregisterListener(accelerometer);
        }
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new HostEngine();
    }

    private final class HostEngine extends Engine {
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            input.onTouch(event);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            if (listener instanceof ab) {
                ((ab) listener).a(xPixelOffset);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible && listener instanceof ab) {
                ((ab) listener).setPaused(isPreview());
            }
        }
    }
}
