// Stand-in for libGDX's AndroidApplicationConfiguration: plain fields.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    /** colour bits */
    public int r;
    public int g;
    public int b;
    public int a;
    public boolean h;
    public boolean j;
    public boolean l;
    public boolean o;
}
