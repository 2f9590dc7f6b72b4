// Stand-in for libGDX's application log (Gdx.app.log), held by HostGdx.app.
package com.badlogic.gdx;

import android.util.Log;

public final class HostLog {
    public void log(String tag, String message) {
        Log.i(tag, message);
    }
}
