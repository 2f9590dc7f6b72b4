// Stand-in for libGDX's AndroidLiveWallpaperService. It sets the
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
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.graphics.g2d.HostBatch;
import com.badlogic.gdx.HostGdx;

public class AndroidLiveWallpaperService extends WallpaperService {
    private ApplicationAdapter listener;
    private HostInput input;
    private SensorManager sensors;
    private Handler handler;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            listener.render();
            HostBatch.frameDone();
            input.frameDone();
            // Frames run every 16 ms from a Handler on the main looper, whereas libGDX renders on
            // its GL thread.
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
        onCreateApplication();
    }

    /** Called once when the service is created. */
    public void onCreateApplication() {
    }

    /** Starts the application. */
    public void initialize(ApplicationAdapter listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        input = new HostInput();
        HostGdx.app = new HostLog();
        HostGdx.graphics = new HostGraphics(metrics.widthPixels, metrics.heightPixels);
        HostGdx.input = input;
        HostGdx.files = new HostFiles(getAssets());
        HostGdx.gl = new HostGl();
        sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensors.registerListener(accelerometer, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        listener.create();
        listener.resize(metrics.widthPixels, metrics.heightPixels);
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
            // Only the x pixel offset reaches the listener here; libGDX's offsetChange receives
            // all six offset values.
            if (listener instanceof AndroidWallpaperListener) {
                ((AndroidWallpaperListener) listener).offsetChange(xPixelOffset);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible && listener instanceof AndroidWallpaperListener) {
                ((AndroidWallpaperListener) listener).setPaused(isPreview());
            }
        }
    }
}
