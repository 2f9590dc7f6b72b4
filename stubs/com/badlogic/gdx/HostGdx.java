// Stand-in for libGDX's Gdx statics: set by the wallpaper backend when the application starts.
package com.badlogic.gdx;

public final class HostGdx {
    public static HostLog app;
    public static HostGraphics graphics;
    public static HostInput input;
    public static HostFiles files;
    public static HostGl gl;
}
