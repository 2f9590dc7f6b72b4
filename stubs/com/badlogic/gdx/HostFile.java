// Stand-in for libGDX's FileHandle on an internal (asset) file, as HostFiles.internal(path) returns it.
package com.badlogic.gdx;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class HostFile {
    private final AssetManager assets;
    private final String path;

    HostFile(AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    public InputStream read() {
        try {
            return assets.open(path);
        } catch (IOException e) {
            throw new RuntimeException("Error reading file: " + path, e);
        }
    }

    /** The whole file as a string; a null charset is UTF-8. */
    public String readString(String charset) {
        try (InputStream in = read()) {
            return new String(in.readAllBytes(), Charset.forName(charset == null ? "UTF-8" : charset));
        } catch (IOException e) {
            throw new RuntimeException("Error reading file: " + path, e);
        }
    }
}
