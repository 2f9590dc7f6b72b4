// Stand-in for libGDX's TextureAtlas, under the name the project uses. The .atlas file is parsed by
// the real gdx TextureAtlas.TextureAtlasData; each page image is loaded as a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.r;
import com.badlogic.gdx.utils.b.a;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ai {
    private final Map<TextureAtlasData.Page, r> pages = new HashMap<>();
    private final Map<String, ak> regions = new HashMap<>();

    /** Loads the atlas at the given asset path and its page textures. */
    public ai(String internalPath) {
        int slash = internalPath.lastIndexOf('/');
        String dir = slash < 0 ? "" : internalPath.substring(0, slash + 1);
        TextureAtlasData data = new TextureAtlasData(new AssetHandle(internalPath), new AssetHandle(dir), false);
        for (TextureAtlasData.Page page : data.getPages()) {
            pages.put(page, new r(dir + page.textureFile.name()));
        }
        for (TextureAtlasData.Region region : data.getRegions()) {
            ak found = new ak(pages.get(region.page), region.left, region.top,
                    region.rotate ? region.height : region.width, region.rotate ? region.width : region.height);
            found.c = region.offsetX;
            found.d = region.offsetY;
            found.g = region.originalWidth;
            found.h = region.originalHeight;
            found.i = region.rotate;
            regions.putIfAbsent(region.name, found);
        }
    }

    /** findRegion: the first region of that name, or null */
    public ak a(String name) {
        return regions.get(name);
    }

    public void dispose() {
        for (r texture : pages.values()) {
            texture.c();
        }
    }

    /** A gdx file handle that reads the app's asset at its path. */
    private static final class AssetHandle extends FileHandle {
        AssetHandle(String path) {
            super(new File(path), Files.FileType.Internal);
        }

        @Override
        public InputStream read() {
            return a.e_3.b(path()).read();
        }
    }
}
