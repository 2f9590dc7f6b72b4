// Stand-in for libGDX's MathUtils, under the name the project uses.
package com.badlogic.gdx.math;

public final class c {
    /** sin of radians */
    public static float a(float radians) {
        return (float) Math.sin(radians);
    }

    /** cos of radians */
    public static float b(float radians) {
        return (float) Math.cos(radians);
    }

    /** sin of degrees */
    public static float c(float degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }

    /** cos of degrees */
    public static float d(float degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }
}
