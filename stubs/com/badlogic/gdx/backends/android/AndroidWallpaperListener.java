// Stand-in for libGDX's AndroidWallpaperListener.
package com.badlogic.gdx.backends.android;

public interface AndroidWallpaperListener {
    /** the launcher's x pixel offset */
    void offsetChange(int xPixelOffset);

    void setPaused(boolean preview);
}
