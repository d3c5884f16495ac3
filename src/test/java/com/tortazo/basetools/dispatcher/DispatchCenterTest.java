package com.tortazo.basetools.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchCenterTest {

    public static class TargetActivity extends Activity {
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aLocalUrlOpensItsTargetWithTheDecodedParameters() {
        String url = DispatchHelper.createLocalUrl(context, TargetActivity.class.getName(),
                Pair.create("title", "1 + 1 = 2 & 100%"), Pair.create("id", "7"));
        assertTrue(url, url.startsWith("delivery://com.tortazo.basetools/dispatch.do?target_class="));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        assertEquals(DispatchCenter.class.getName(),
                context.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        Activity center = Robolectric.buildActivity(DispatchCenter.class, view).create().get();

        Intent started = shadowOf(center).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1 + 1 = 2 & 100%", started.getStringExtra("title"));
        assertEquals("7", started.getStringExtra("id"));
        assertEquals(TargetActivity.class.getName(), started.getStringExtra(DispatchConfig.PARAM_TARGET_CLASS));
        assertTrue(center.isFinishing());
    }

    @Test
    public void anotherSchemeOrAMissingClassStartsNothing() {
        String missing = DispatchHelper.createUrl("host", "com.example.NoSuchActivity");
        String otherScheme = "http://host/dispatch.do?target_class=" + Uri.encode(TargetActivity.class.getName());
        for (String url : new String[]{missing, otherScheme}) {
            Activity center = Robolectric.buildActivity(DispatchCenter.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url))).create().get();
            assertNull(url, shadowOf(center).getNextStartedActivity());
            assertTrue(center.isFinishing());
        }
    }
}
