// Stand-in for libGDX's Sprite (the gdx jar's own needs GL and native code). getVertices() gives the quad's 20
// floats (x, y, colour, u, v for the bottom-left, top-left, top-right and bottom-right corners); the
// corner positions are recomputed from position, size, origin and rotation (degrees) only after
// one of them changed, so values a caller writes into the array are drawn as written.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.HostTexture;
import com.badlogic.gdx.math.MathUtils;

public class HostSprite extends HostTextureRegion {
    private final float[] vertices = new float[20];
    private float x, y, width, height, originX, originY, rotation;
    private float red, green, blue, alpha;
    private boolean dirty = true;

    public HostSprite() {
        setColor(1, 1, 1, 1);
    }

    public HostSprite(HostTexture texture) {
        super(texture);
        init();
    }

    public HostSprite(HostTextureRegion region) {
        super(region);
        init();
    }

    private void init() {
        writeUv();
        setColor(1, 1, 1, 1);
        setSize(regionWidth, regionHeight);
        setOrigin(width / 2, height / 2);
    }

    public void setRegion(HostTextureRegion region) {
        copyRegion(region);
        writeUv();
    }

    private void writeUv() {
        float[] u = {this.u, this.u, u2, u2};
        float[] v = {v2, this.v, this.v, v2};
        for (int corner = 0; corner < 4; corner++) {
            vertices[corner * 5 + 3] = u[corner];
            vertices[corner * 5 + 4] = v[corner];
        }
    }

    /** rotate90: turns the texture a quarter turn round the corners */
    public void rotate90(boolean clockwise) {
        float[] old = vertices.clone();
        for (int corner = 0; corner < 4; corner++) {
            int from = (clockwise ? corner + 3 : corner + 1) % 4;
            vertices[corner * 5 + 3] = old[from * 5 + 3];
            vertices[corner * 5 + 4] = old[from * 5 + 4];
        }
    }

    public void setOrigin(float originX, float originY) {
        if (originX != this.originX || originY != this.originY) {
            this.originX = originX;
            this.originY = originY;
            dirty = true;
        }
    }

    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        dirty = true;
    }

    public void setSize(float width, float height) {
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            dirty = true;
        }
    }

    /** Moves the quad as it stands, so values written into its corners move with it. */
    public void setPosition(float x, float y) {
        if (!dirty) {
            for (int corner = 0; corner < 4; corner++) {
                vertices[corner * 5] += x - this.x;
                vertices[corner * 5 + 1] += y - this.y;
            }
        }
        this.x = x;
        this.y = y;
    }

    /** degrees, counter-clockwise round the origin */
    public void setRotation(float degrees) {
        if (degrees != rotation) {
            rotation = degrees;
            dirty = true;
        }
    }

    /** setOriginCenter, after a resize */
    public void setOriginCenter() {
        setOrigin(width / 2, height / 2);
    }

    public void setColor(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
        writeColor();
    }

    public void setAlpha(float a) {
        alpha = a;
        writeColor();
    }

    private void writeColor() {
        float packed = Color.toFloatBits(red, green, blue, alpha);
        for (int corner = 0; corner < 4; corner++) {
            vertices[corner * 5 + 2] = packed;
        }
    }

    public void draw(HostBatch batch) {
        batch.draw(texture, getVertices(), 0, 20);
    }

    public float[] getVertices() {
        if (dirty) {
            float left = -originX, bottom = -originY, right = left + width, top = bottom + height;
            corner(0, left, bottom);
            corner(1, left, top);
            corner(2, right, top);
            corner(3, right, bottom);
            dirty = false;
        }
        return vertices;
    }

    private void corner(int corner, float localX, float localY) {
        float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
        vertices[corner * 5] = x + originX + localX * cos - localY * sin;
        vertices[corner * 5 + 1] = y + originY + localX * sin + localY * cos;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
