// Stand-in for libGDX's AndroidApplicationConfiguration, under the name the project uses: plain fields.
package com.badlogic.gdx.backends.android;

public class b {
    /** colour bits */
    public int a;
    public int b;
    public int c;
    public int d;
    public boolean h;
    public boolean j;
    public boolean l;
    public boolean o;
}
