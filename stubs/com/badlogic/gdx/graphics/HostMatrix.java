// Stand-in for libGDX's Matrix4 (the camera's matrices): 16 floats, column-major, a[column * 4 + row].
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

public final class HostMatrix {
    public final float[] val = new float[16];

    public HostMatrix() {
        val[0] = val[5] = val[10] = val[15] = 1;
    }

    void setToOrtho(float left, float right, float bottom, float top, float near, float far) {
        java.util.Arrays.fill(val, 0);
        val[0] = 2 / (right - left);
        val[5] = 2 / (top - bottom);
        val[10] = -2 / (far - near);
        val[12] = -(right + left) / (right - left);
        val[13] = -(top + bottom) / (top - bottom);
        val[14] = -(far + near) / (far - near);
        val[15] = 1;
    }

    /** The view from position looking along direction with the given up. */
    void setToLookAt(Vector3 position, Vector3 direction, Vector3 up) {
        float[] z = normal(-direction.x, -direction.y, -direction.z);
        float[] x = normal(up.y * z[2] - up.z * z[1], up.z * z[0] - up.x * z[2], up.x * z[1] - up.y * z[0]);
        float[] y = {z[1] * x[2] - z[2] * x[1], z[2] * x[0] - z[0] * x[2], z[0] * x[1] - z[1] * x[0]};
        float[][] rows = {x, y, z};
        java.util.Arrays.fill(val, 0);
        for (int row = 0; row < 3; row++) {
            val[row] = rows[row][0];
            val[4 + row] = rows[row][1];
            val[8 + row] = rows[row][2];
            val[12 + row] = -(rows[row][0] * position.x + rows[row][1] * position.y + rows[row][2] * position.z);
        }
        val[15] = 1;
    }

    private static float[] normal(float x, float y, float z) {
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        return new float[]{x / length, y / length, z / length};
    }

    /** this = left * right */
    void setToProduct(HostMatrix left, HostMatrix right) {
        float[] product = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                for (int i = 0; i < 4; i++) {
                    product[col * 4 + row] += left.val[i * 4 + row] * right.val[col * 4 + i];
                }
            }
        }
        System.arraycopy(product, 0, val, 0, 16);
    }

    /** this = the inverse of m, by Gauss-Jordan elimination */
    void setToInverse(HostMatrix m) {
        double[][] work = new double[4][8];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                work[row][col] = m.val[col * 4 + row];
            }
            work[row][4 + row] = 1;
        }
        for (int col = 0; col < 4; col++) {
            int pivot = col;
            for (int row = col + 1; row < 4; row++) {
                if (Math.abs(work[row][col]) > Math.abs(work[pivot][col])) {
                    pivot = row;
                }
            }
            double[] swap = work[col];
            work[col] = work[pivot];
            work[pivot] = swap;
            // A singular matrix gives a zero pivot, and dividing by it fills the result with
            // infinities or NaN, whereas libGDX's Matrix4.inv throws on a matrix it cannot invert.
            double p = work[col][col];
            for (int i = 0; i < 8; i++) {
                work[col][i] /= p;
            }
            for (int row = 0; row < 4; row++) {
                if (row != col) {
                    double factor = work[row][col];
                    for (int i = 0; i < 8; i++) {
                        work[row][i] -= factor * work[col][i];
                    }
                }
            }
        }
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                val[col * 4 + row] = (float) work[row][4 + col];
            }
        }
    }
}
