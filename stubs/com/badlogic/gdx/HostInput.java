// Stand-in for libGDX's Input (Gdx.input), held by HostGdx.input. The wallpaper
// backend feeds it the engine's touch events and the accelerometer; pointers are Android pointer ids.
package com.badlogic.gdx;

import android.view.MotionEvent;

public final class HostInput {
    private final boolean[] down = new boolean[20];
    private int x;
    private int y;
    private int deltaX;
    private boolean justTouched;
    private float accelX;
    private float accelY;

    public void onTouch(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < e.getPointerCount(); i++) {
                if (e.getPointerId(i) == 0) {
                    deltaX += (int) e.getX(i) - x;
                    x = (int) e.getX(i);
                    y = (int) e.getY(i);
                }
            }
            return;
        }
        int index = e.getActionIndex();
        int id = e.getPointerId(index);
        if (id == 0) {
            x = (int) e.getX(index);
            y = (int) e.getY(index);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            if (id < down.length) {
                down[id] = true;
            }
            justTouched = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
            if (id < down.length) {
                down[id] = false;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            java.util.Arrays.fill(down, false);
        }
    }

    /** After each frame: just-touched and the x moved belong to one frame only. */
    public void frameDone() {
        justTouched = false;
        deltaX = 0;
    }

    public void setAccelerometer(float x, float y) {
        accelX = x;
        accelY = y;
    }

    /** whether finger n is down */
    public boolean isTouched(int finger) {
        return finger < down.length && down[finger];
    }

    /** accelerometer x */
    public float getAccelerometerX() {
        return accelX;
    }

    /** accelerometer y */
    public float getAccelerometerY() {
        return accelY;
    }

    /** touch x */
    public int getX() {
        return x;
    }

    /** touch y */
    public int getY() {
        return y;
    }

    /** touched: any finger down */
    public boolean isTouched() {
        for (boolean d : down) {
            if (d) {
                return true;
            }
        }
        return false;
    }

    /** just touched: a finger went down since the last frame */
    public boolean justTouched() {
        return justTouched;
    }

    /** x moved by the first finger since the last frame */
    public int getDeltaX() {
        return deltaX;
    }
}
