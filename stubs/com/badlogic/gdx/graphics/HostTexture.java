// Stand-in for libGDX's Texture (the gdx jar's own needs GL and native code). Its size is read from the image
// asset; the pixels only reach the screen and are not kept.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.HostGdx;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class HostTexture {
    private final String path;
    private final int width;
    private final int height;

    public HostTexture(String internalPath) {
        path = internalPath;
        try (InputStream in = HostGdx.files.internal(internalPath).read()) {
            BufferedImage image = ImageIO.read(in);
            width = image.getWidth();
            height = image.getHeight();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load file: " + internalPath, e);
        }
    }

    /** width */
    public int getWidth() {
        return width;
    }

    /** height */
    public int getHeight() {
        return height;
    }

    /** dispose: no GL texture is held */
    public void dispose() {
    }

    /** setFilter: filtering only reaches the screen */
    public void setFilter(Texture.TextureFilter min, Texture.TextureFilter mag) {
    }

    @Override
    public String toString() {
        return path;
    }
}
