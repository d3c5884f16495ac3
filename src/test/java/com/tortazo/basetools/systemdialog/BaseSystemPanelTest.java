/*
 * Drives BaseSystemPanel through a subclass that uses a TextView as its content and counts its
 * show and dismiss callbacks. Attachment is checked through the Robolectric shadow of the window
 * manager. Without animation, the overlay is added or removed at once. With animation, the main
 * looper must be advanced before the callbacks fire, and on dismiss the container stays attached
 * until the slide ends.
 */
package com.tortazo.basetools.systemdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseSystemPanelTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    static class Panel extends BaseSystemPanel {
        /**
         * Incremented by the callbacks, so the tests can see how many times each one fired.
         */
        int showed;
        int dismissed;

        Panel(Context context) {
            super(context);
        }

        @Override
        protected View getContent() {
            return new TextView(context);
        }

        @Override
        protected void onPanelShowed() {
            showed++;
        }

        @Override
        protected void onPanelDismissed() {
            dismissed++;
        }
    }

    @Test
    public void showAndDismissAddAndRemoveTheOverlay() {
        Panel panel = new Panel(context);
        panel.setBackgroundColor(Color.BLACK);
        panel.show(false);
        assertTrue(shown(panel));
        assertEquals(1, panel.showed);
        panel.dismiss(false);
        assertFalse(shown(panel));
        assertEquals(1, panel.dismissed);
    }

    @Test
    public void animatedShowSlidesUpAndAnimatedDismissSlidesDown() {
        Panel panel = new Panel(context);
        panel.setAnimDuration(200);
        panel.show(true);
        assertTrue(shown(panel));
        // At the start of an animated show the content is offset downward from its resting place.
        assertTrue(panel.content.getTranslationY() > 0);
        assertEquals(0, panel.showed);
        // Idling for 300 ms covers the 200 ms duration set above, so the slide finishes and
        // onPanelShowed runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, panel.showed);
        assertEquals(0f, panel.content.getTranslationY(), 0.5f);

        panel.dismiss(true);
        assertTrue(shown(panel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(shown(panel));
        assertEquals(1, panel.dismissed);
        // The content is left offset after the slide-down, so the next show without animation has
        // to reset it to zero.
        assertTrue(panel.content.getTranslationY() > 0);

        panel.show(false);
        assertEquals(0f, panel.content.getTranslationY(), 0);
    }

    private boolean shown(Panel panel) {
        // Tells whether the overlay is attached by looking for the panel's baseContainer among the
        // views the shadow window manager holds.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(panel.baseContainer);
    }
}
