/*
 * Loads app icons for ResolveInfo items into ImageViews through the AppIconDrawableLoader
 * singleton. One test waits for an icon to arrive from the pool and then gets the same Drawable
 * straight from the cache. The other holds a load back while its view is retagged, then checks
 * that the late result is not applied. The two tests use different activities so their cache
 * entries stay apart.
 */
package com.tortazo.basetools.imageloader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AppIconDrawableLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AppIconDrawableLoader loader = AppIconDrawableLoader.getInstance(context);

    @Test
    public void loadsTheIconOnThePoolAndThenFromTheCache() throws Exception {
        ImageView first = new ImageView(context);
        ResolveInfo item = resolveInfo("com.example.icons", "com.example.icons.Main");
        loader.loadImage(first, item);
        awaitDrawable(first);

        ImageView second = new ImageView(context);
        loader.loadImage(second, item);
        // No wait is needed here: a cached icon is set at once, and it is the same Drawable
        // instance.
        assertSame(first.getDrawable(), second.getDrawable());

        // A null item leaves the view's current drawable as it was.
        loader.loadImage(second, null);
        assertSame(first.getDrawable(), second.getDrawable());
    }

    @Test
    public void aViewTaggedWithAnotherKeyMeanwhileIsLeftAlone() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        // loadIcon blocks on the latch, holding the worker until the view has been retagged.
        ResolveInfo slow = new ResolveInfo() {
            @Override
            public Drawable loadIcon(PackageManager pm) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.loadIcon(pm);
            }
        };
        slow.activityInfo = resolveInfo("com.example.slow", "com.example.slow.Main").activityInfo;
        ImageView view = new ImageView(context);
        loader.loadImage(view, slow);
        // Retagging the view before the slow load ends means its result must not be applied to it.
        view.setTag("another key");
        release.countDown();

        // A same-keyed item that loads nothing: its view is set only from the cache entry that the
        // slow load leaves.
        ResolveInfo cachedOnly = new ResolveInfo() {
            @Override
            public Drawable loadIcon(PackageManager pm) {
                return null;
            }
        };
        cachedOnly.activityInfo = slow.activityInfo;
        ImageView probe = new ImageView(context);
        // Once probe shows a drawable, the slow load has finished and cached its icon, so view can
        // now be checked.
        for (int i = 0; i < 500 && probe.getDrawable() == null; i++) {
            loader.loadImage(probe, cachedOnly);
            Thread.sleep(10);
        }
        assertNotNull(probe.getDrawable());
        // The extra sleep and idle let any result still posted for view run, so the null check
        // means something.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
    }

    private static ResolveInfo resolveInfo(String packageName, String activityName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activityName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }

    /**
     * Polls 500 times at 10 ms, about 5 s in all, idling the main looper each turn so that results
     * posted to it get to run.
     */
    private static void awaitDrawable(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }
}
