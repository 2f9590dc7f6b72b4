// Stand-in for libGDX's Texture, under the name the project uses. Its size is read from the image
// asset; the pixels only reach the screen and are not kept.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.b.a;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class r {
    private final String path;
    private final int width;
    private final int height;

    public r(String internalPath) {
        path = internalPath;
        try (InputStream in = a.e_3.b(internalPath).read()) {
            BufferedImage image = ImageIO.read(in);
            width = image.getWidth();
            height = image.getHeight();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load file: " + internalPath, e);
        }
    }

    /** width */
    public int b() {
        return width;
    }

    /** height */
    public int d() {
        return height;
    }

    /** dispose: no GL texture is held */
    public void c() {
    }

    /** setFilter: filtering only reaches the screen */
    public void a(s min, s mag) {
    }

    @Override
    public String toString() {
        return path;
    }
}
