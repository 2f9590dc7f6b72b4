// Stand-in for libGDX's Camera, under the name the project uses.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.k;

public abstract class a_2 {
    /** position */
    public final k a = new k();
    /** combined: projection * view */
    public final HostMatrix f = new HostMatrix();
    /** inverse of the combined matrix */
    public final HostMatrix g = new HostMatrix();

    /** update */
    public abstract void a();
}
