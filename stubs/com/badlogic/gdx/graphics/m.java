// Stand-in for libGDX's OrthographicCamera, under the name the project uses.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

public class m extends a_2 {
    private final Vector3 direction = new Vector3(0, 0, -1);
    private final Vector3 up = new Vector3(0, 1, 0);
    private final HostMatrix projection = new HostMatrix();
    private final HostMatrix view = new HostMatrix();
    private float viewportWidth;
    private float viewportHeight;

    public m() {
    }

    /** setToOrtho: the viewport is width x height with the position at its centre. */
    public void a(boolean yDown, float width, float height) {
        if (yDown) {
            up.set(0, -1, 0);
            direction.set(0, 0, 1);
        } else {
            up.set(0, 1, 0);
            direction.set(0, 0, -1);
        }
        a.set(width / 2, height / 2, 0);
        viewportWidth = width;
        viewportHeight = height;
        a();
    }

    /** update: near plane 0, far plane 100 */
    @Override
    public void a() {
        projection.setToOrtho(-viewportWidth / 2, viewportWidth / 2, -viewportHeight / 2, viewportHeight / 2, 0, 100);
        view.setToLookAt(a, direction, up);
        f.setToProduct(projection, view);
        g.setToInverse(f);
    }
}
