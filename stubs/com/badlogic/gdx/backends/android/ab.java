// Stand-in for libGDX's AndroidWallpaperListener, under the name the project uses.
package com.badlogic.gdx.backends.android;

public interface ab {
    /** the launcher's x pixel offset */
    void a(int xPixelOffset);

    void setPaused(boolean preview);
}
