/*
 * Loads the icon of each ResolveInfo entry through the LiteDrawableLoader cache and thread pool,
 * using one instance for the whole process.
 */
package com.tortazo.basetools.imageloader;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class AppIconDrawableLoader extends LiteDrawableLoader<ResolveInfo> {

    private static AppIconDrawableLoader sImageLoader;
    private Context context;

    /**
     * The first call's context is kept for the life of the process; later calls ignore their
     * argument.
     */
    public static AppIconDrawableLoader getInstance(Context context) {
        if (sImageLoader == null) {
            synchronized (AppIconDrawableLoader.class) {
                if (sImageLoader == null) {
                    sImageLoader = new AppIconDrawableLoader(context);
                }
            }
        }
        return sImageLoader;
    }

    private AppIconDrawableLoader(Context context) {
        this.context = context;
    }

    @Override
    Drawable loadImage(ResolveInfo resolveInfo) {
        // Runs on a pool thread, where the package manager turns the entry into its icon.
        return resolveInfo.loadIcon(context.getPackageManager());
    }

    @Override
    String getKey(ResolveInfo resolveInfo) {
        // The cache key depends on both the package name and the activity class name.
        return MessageDigestHelper.getMD5(resolveInfo.activityInfo.packageName + resolveInfo.activityInfo.name);
    }
}
