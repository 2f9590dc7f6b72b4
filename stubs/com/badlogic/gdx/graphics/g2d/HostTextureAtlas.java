// Stand-in for libGDX's TextureAtlas (the gdx jar's own needs GL and native code). The .atlas file is parsed by
// the real gdx TextureAtlas.TextureAtlasData; each page image is loaded as a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.HostTexture;
import com.badlogic.gdx.HostGdx;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class HostTextureAtlas {
    private final Map<TextureAtlasData.Page, HostTexture> pages = new HashMap<>();
    private final Map<String, HostAtlasRegion> regions = new HashMap<>();

    /** Loads the atlas at the given asset path and its page textures. */
    public HostTextureAtlas(String internalPath) {
        int slash = internalPath.lastIndexOf('/');
        String dir = slash < 0 ? "" : internalPath.substring(0, slash + 1);
        TextureAtlasData data = new TextureAtlasData(new AssetHandle(internalPath), new AssetHandle(dir), false);
        for (TextureAtlasData.Page page : data.getPages()) {
            pages.put(page, new HostTexture(dir + page.textureFile.name()));
        }
        for (TextureAtlasData.Region region : data.getRegions()) {
            HostAtlasRegion found = new HostAtlasRegion(pages.get(region.page), region.left, region.top,
                    region.rotate ? region.height : region.width, region.rotate ? region.width : region.height);
            found.offsetX = region.offsetX;
            found.offsetY = region.offsetY;
            found.originalWidth = region.originalWidth;
            found.originalHeight = region.originalHeight;
            found.rotate = region.rotate;
            regions.putIfAbsent(region.name, found);
        }
    }

    /** findRegion: the first region of that name, or null */
    public HostAtlasRegion findRegion(String name) {
        return regions.get(name);
    }

    public void dispose() {
        for (HostTexture texture : pages.values()) {
            texture.dispose();
        }
    }

    /** A gdx file handle that reads the app's asset at its path. */
    private static final class AssetHandle extends FileHandle {
        AssetHandle(String path) {
            super(new File(path), Files.FileType.Internal);
        }

        @Override
        public InputStream read() {
            return HostGdx.files.internal(path()).read();
        }
    }
}
