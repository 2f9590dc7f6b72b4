// Stand-in for libGDX's application log (Gdx.app.log), held by com.badlogic.gdx.utils.b.a.a_3.
package com.badlogic.gdx;

import android.util.Log;

public final class HostLog {
    public void log(String tag, String message) {
        Log.i(tag, message);
    }
}
