/*
 * BaseFragment is used as a View.OnClickListener that passes each click to its host Activity
 * through OnFragmentViewClickListener. The tests check that clicks stop after removal and that a
 * host without that interface is refused while attaching.
 */
package com.tortazo.basetools.fragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Keeps the last fragment and view it was told about, so the test can see what arrived.
     */
    public static class Host extends FragmentActivity implements OnFragmentViewClickListener {
        Fragment fragment;
        View view;

        @Override
        public void onClick(Fragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }
    }

    @Test
    public void aClickReachesTheHostUntilDetach() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        // Added without a container, so no view is needed. commitNow attaches it at once, before
        // the first click.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "clicks").commitNow();
        View button = new View(host);
        button.setOnClickListener(fragment);

        button.performClick();
        assertSame(fragment, host.fragment);
        assertSame(button, host.view);

        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Cleared first, so that null afterwards shows the click after removal never reached the
        // host.
        host.view = null;
        button.performClick();
        assertNull(host.view);
    }

    @Test
    public void attachingToAHostWithoutTheListenerThrows() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        try {
            // commitNow attaches synchronously, so a failure while attaching comes up inside the
            // try.
            host.getSupportFragmentManager().beginTransaction().add(new BaseFragment(), "clicks").commitNow();
            fail();
        } catch (RuntimeException expected) {
            // The host lacks OnFragmentViewClickListener.
        }
    }
}
