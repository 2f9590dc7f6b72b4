// Stand-in for libGDX's OrthographicCamera (the gdx jar's own needs GL and native code).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

public class HostOrthographicCamera extends HostCamera {
    private final Vector3 direction = new Vector3(0, 0, -1);
    private final Vector3 up = new Vector3(0, 1, 0);
    private final HostMatrix projection = new HostMatrix();
    private final HostMatrix view = new HostMatrix();
    private float viewportWidth;
    private float viewportHeight;

    public HostOrthographicCamera() {
    }

    /** setToOrtho: the viewport is width x height with the position at its centre. */
    public void setToOrtho(boolean yDown, float width, float height) {
        if (yDown) {
            up.set(0, -1, 0);
            direction.set(0, 0, 1);
        } else {
            up.set(0, 1, 0);
            direction.set(0, 0, -1);
        }
        position.set(width / 2, height / 2, 0);
        viewportWidth = width;
        viewportHeight = height;
        update();
    }

    /** update: near plane 0, far plane 100 */
    @Override
    public void update() {
        projection.setToOrtho(-viewportWidth / 2, viewportWidth / 2, -viewportHeight / 2, viewportHeight / 2, 0, 100);
        view.setToLookAt(position, direction, up);
        combined.setToProduct(projection, view);
        invProjectionView.setToInverse(combined);
    }
}
