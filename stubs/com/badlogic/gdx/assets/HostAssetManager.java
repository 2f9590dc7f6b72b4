// Stand-in for libGDX's AssetManager (the gdx jar's own needs GL and native code): textures (HostTexture) and
// atlases (HostTextureAtlas, with their page textures) queued by path and loaded one per update.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.graphics.g2d.HostTextureAtlas;
import com.badlogic.gdx.graphics.HostTexture;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class HostAssetManager {
    private final LinkedHashMap<String, Class<?>> queued = new LinkedHashMap<>();
    private final Map<String, Object> loaded = new HashMap<>();

    public HostAssetManager() {
    }

    /** load: queues the asset unless it is queued or loaded already */
    public void load(String path, Class<?> type) {
        if (!loaded.containsKey(path)) {
            queued.putIfAbsent(path, type);
        }
    }

    /** update: loads the next queued asset and answers whether none is left */
    public boolean update() {
        Iterator<Map.Entry<String, Class<?>>> next = queued.entrySet().iterator();
        if (next.hasNext()) {
            Map.Entry<String, Class<?>> asset = next.next();
            next.remove();
            loaded.put(asset.getKey(), asset.getValue() == HostTextureAtlas.class ? new HostTextureAtlas(asset.getKey()) : new HostTexture(asset.getKey()));
        }
        return queued.isEmpty();
    }

    /** progress: the share of queued assets loaded, 1 when nothing was queued */
    public float getProgress() {
        int total = loaded.size() + queued.size();
        return total == 0 ? 1 : loaded.size() / (float) total;
    }

    /** get: a loaded asset */
    public <T> T get(String path, Class<T> type) {
        Object asset = loaded.get(path);
        if (asset == null) {
            throw new RuntimeException("Asset not loaded: " + path);
        }
        return type.cast(asset);
    }

    /** dispose: unloads everything */
    public void dispose() {
        for (Object asset : loaded.values()) {
            if (asset instanceof HostTextureAtlas) {
                ((HostTextureAtlas) asset).dispose();
            } else {
                ((HostTexture) asset).dispose();
            }
        }
        loaded.clear();
        queued.clear();
    }
}
