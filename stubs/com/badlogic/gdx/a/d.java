// Stand-in for libGDX's AssetManager, under the name the project uses: textures (graphics.r) and
// atlases (g2d.ai, with their page textures) queued by path and loaded one per update.
package com.badlogic.gdx.a;

import com.badlogic.gdx.graphics.g2d.ai;
import com.badlogic.gdx.graphics.r;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class d {
    private final LinkedHashMap<String, Class<?>> queued = new LinkedHashMap<>();
    private final Map<String, Object> loaded = new HashMap<>();

    public d() {
    }

    /** load: queues the asset unless it is queued or loaded already */
    public void b(String path, Class<?> type) {
        if (!loaded.containsKey(path)) {
            queued.putIfAbsent(path, type);
        }
    }

    /** update: loads the next queued asset and answers whether none is left */
    public boolean a() {
        Iterator<Map.Entry<String, Class<?>>> next = queued.entrySet().iterator();
        if (next.hasNext()) {
            Map.Entry<String, Class<?>> asset = next.next();
            next.remove();
            loaded.put(asset.getKey(), asset.getValue() == ai.class ? new ai(asset.getKey()) : new r(asset.getKey()));
        }
        return queued.isEmpty();
    }

    /** progress: the share of queued assets loaded, 1 when nothing was queued */
    public float b() {
        int total = loaded.size() + queued.size();
        return total == 0 ? 1 : loaded.size() / (float) total;
    }

    /** get: a loaded asset */
    public <T> T a(String path, Class<T> type) {
        Object asset = loaded.get(path);
        if (asset == null) {
            throw new RuntimeException("Asset not loaded: " + path);
        }
        return type.cast(asset);
    }

    /** dispose: unloads everything */
    public void c() {
        for (Object asset : loaded.values()) {
            if (asset instanceof ai) {
                ((ai) asset).dispose();
            } else {
                ((r) asset).c();
            }
        }
        loaded.clear();
        queued.clear();
    }
}
