// Stand-in for libGDX's Camera, under the name the project uses.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

public abstract class a_2 {
    /** position */
    public final Vector3 a = new Vector3();
    /** combined: projection * view */
    public final HostMatrix f = new HostMatrix();
    /** inverse of the combined matrix */
    public final HostMatrix g = new HostMatrix();

    /** update */
    public abstract void a();
}
