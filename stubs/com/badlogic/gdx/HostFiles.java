// Stand-in for libGDX's Files (Gdx.files), held by HostGdx.files: handles on the app's assets.
package com.badlogic.gdx;

import android.content.res.AssetManager;

public final class HostFiles {
    private final AssetManager assets;

    public HostFiles(AssetManager assets) {
        this.assets = assets;
    }

    /** internal file */
    public HostFile internal(String path) {
        return new HostFile(assets, path);
    }
}
