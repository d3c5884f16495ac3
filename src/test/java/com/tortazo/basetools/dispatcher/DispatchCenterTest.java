/*
 * Tests the link dispatcher end to end. DispatchHelper builds the URL, the shadow package manager
 * resolves it, and DispatchCenter is created with the link to see which Activity it starts. Before
 * each test the two targets are registered, one exported and one not. This lets the exported check
 * be told apart from a failed class lookup.
 */
package com.tortazo.basetools.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchCenterTest {

    /**
     * Empty: only its class name matters as a dispatch target.
     */
    public static class TargetActivity extends Activity {
    }

    public static class PrivateActivity extends Activity {
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /** Declares both targets as an app's manifest would, only TargetActivity exported. */
    @Before
    public void declareTargets() {
        for (Class<?> target : new Class<?>[]{TargetActivity.class, PrivateActivity.class}) {
            ActivityInfo info = new ActivityInfo();
            info.packageName = context.getPackageName();
            info.name = target.getName();
            info.exported = target == TargetActivity.class;
            shadowOf(context.getPackageManager()).addOrUpdateActivity(info);
        }
    }

    @Test
    public void aLocalUrlOpensItsTargetWithTheDecodedParameters() {
        // The title mixes a space, +, =, & and %, all of which a query string would otherwise
        // misread. The check therefore shows that encoding and decoding give back the exact text.
        String url = DispatchHelper.createLocalUrl(context, TargetActivity.class.getName(),
                Pair.create("title", "1 + 1 = 2 & 100%"), Pair.create("id", "7"));
        // The URL must open with the delivery scheme and the dispatch.do path, with target_class
        // as the first query parameter.
        assertTrue(url, url.startsWith("delivery://com.tortazo.basetools/dispatch.do?target_class="));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Resolution must land on DispatchCenter, so a link reaches the dispatcher rather than the
        // target itself.
        assertEquals(DispatchCenter.class.getName(),
                context.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        Activity center = Robolectric.buildActivity(DispatchCenter.class, view).create().get();

        Intent started = shadowOf(center).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1 + 1 = 2 & 100%", started.getStringExtra("title"));
        assertEquals("7", started.getStringExtra("id"));
        // target_class arrives as an extra too, next to the link's own parameters.
        assertEquals(TargetActivity.class.getName(), started.getStringExtra(DispatchConfig.PARAM_TARGET_CLASS));
        // The dispatcher finishes itself once the target has started.
        assertTrue(center.isFinishing());
    }

    @Test
    public void anotherSchemeAMissingClassOrAnActivityThatIsNotExportedStartsNothing() {
        // Three failing cases: a class that does not exist, an http link naming a valid class, and
        // an Activity that is declared but not exported.
        String missing = DispatchHelper.createUrl("host", "com.example.NoSuchActivity");
        String otherScheme = "http://host/dispatch.do?target_class=" + Uri.encode(TargetActivity.class.getName());
        String notExported = DispatchHelper.createUrl("host", PrivateActivity.class.getName());
        for (String url : new String[]{missing, otherScheme, notExported}) {
            Activity center = Robolectric.buildActivity(DispatchCenter.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url))).create().get();
            assertNull(url, shadowOf(center).getNextStartedActivity());
            // Even when nothing starts, the dispatcher must still finish, so it never stays on
            // screen.
            assertTrue(center.isFinishing());
        }
    }
}
