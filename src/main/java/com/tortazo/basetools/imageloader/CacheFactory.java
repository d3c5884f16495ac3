/*
 * Builds the drawable LruCache. sizeOf keeps its default of one per entry, so the limit counts
 * drawables, not bytes.
 */
package com.tortazo.basetools.imageloader;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

public class CacheFactory {

    private static final int DRAWABLE_CACHE_SIZE = 100;

    /**
     * Keeps up to 100 drawables, the least recently used going first.
     */
    public static LruCache<String, Drawable> newDrawableLruCache() {
        return new LruCache<String, Drawable>(DRAWABLE_CACHE_SIZE);
    }

}
