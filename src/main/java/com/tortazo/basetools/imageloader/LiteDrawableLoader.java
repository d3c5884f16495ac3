/*
 * Caches drawables in memory under a string key and loads missing ones on a thread pool, then
 * delivers each result to an ImageView on the main thread. A subclass supplies how an item is
 * loaded and how its key is built. loadImage(ImageView, T) checks the cache and, on a miss, queues
 * a runnable that loads, caches and posts the result. The view's tag ties each request to its
 * view, so only the latest request made for a view updates it.
 */
package com.tortazo.basetools.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;

public abstract class LiteDrawableLoader<T> {

    protected static String TAG = LiteDrawableLoader.class.getSimpleName();

    /**
     * Bound to the main looper, so the loader can be created on any thread and still post UI
     * updates.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ExecutorService mExecutorService;
    private LruCache<String, Drawable> mMemoryCache;

    public LiteDrawableLoader() {
        // Each instance owns its own cache and its own pool.
        mMemoryCache = CacheFactory.newDrawableLruCache();
        mExecutorService = ExecutorFactory.newLIFOThreadPool();
    }

    /**
     * This function will invoke at the background thread.
     * We cannot update the UI at here.
     */
    abstract Drawable loadImage(T t);

    abstract String getKey(T t);

    public void loadImage(ImageView imageView, T t) {
        if (t == null) {
            return;
        }

        String key = getKey(t);

        Log.d(TAG, "loadImage for key: " + key);

        if (imageView != null) {
            // Tagging before the cache check means a slower, earlier load for this view is
            // discarded when it finishes.
            imageView.setTag(key);
        }

        try {
            Drawable drawable = mMemoryCache.get(key);

            if (drawable != null) {
                Log.d(TAG, "get in cache for key: " + key);
                if (imageView != null) {
                    imageView.setImageDrawable(drawable);
                }
                return;
            }

            // Requests in flight are not tracked, so two misses for the same key both start a
            // load.
            mExecutorService.execute(new LiteImageLoadRunnable(imageView, t));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class LiteImageLoadRunnable implements Runnable {

        private T t;
        private ImageView imageView;

        public LiteImageLoadRunnable(ImageView imageView, T t) {
            this.t = t;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            final Drawable drawable = loadImage(t);
            // A null result is not cached, so the next request for the same item loads it again.
            if (drawable != null) {
                final String key = getKey(t);
                Log.d(TAG, "put in cache for key: " + key);
                mMemoryCache.put(key, drawable);
                // The handler moves the update onto the UI thread, where the drawable is set only if
                // the view still carries this key.
                if (imageView != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.equals(imageView.getTag().toString(), key)) {
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    });
                }
            }
        }
    }
}
