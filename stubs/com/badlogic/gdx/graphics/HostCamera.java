// Stand-in for libGDX's Camera (the gdx jar's own needs GL and native code).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

public abstract class HostCamera {
    /** position */
    public final Vector3 position = new Vector3();
    /** combined: projection * view */
    public final HostMatrix combined = new HostMatrix();
    /** inverse of the combined matrix */
    public final HostMatrix invProjectionView = new HostMatrix();

    public abstract void update();
}
