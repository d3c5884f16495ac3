/*
 * Exercises SharedPreferencesBase through a minimal subclass that names a preferences file and
 * supplies the Robolectric application context. Values go in with putValue and come back with
 * getValue, each call taking a Class argument. All tests share the single "settings" file, and
 * each test writes every key it later reads.
 */
package com.tortazo.basetools.spbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesBaseTest {

    static class Settings extends SharedPreferencesBase {
        @Override
        protected String getPreferenceName() {
            // Every Settings instance reads and writes this one preferences file.
            return "settings";
        }

        @Override
        protected Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    private final Settings settings = new Settings();

    @Test
    public void storesAndReadsEachSupportedType() {
        assertTrue(settings.putValue("s", "text", String.class));
        assertTrue(settings.putValue("b", true, Boolean.class));
        // Two to the fortieth is beyond the int range, so reading it back unchanged shows the long
        // was not narrowed.
        assertTrue(settings.putValue("l", 1L << 40, Long.class));
        assertTrue(settings.putValue("f", 1.5f, Float.class));
        assertTrue(settings.putValue("i", 42, Integer.class));

        assertEquals("text", settings.getValue("s", "", String.class));
        assertEquals(true, settings.getValue("b", false, Boolean.class));
        assertEquals(Long.valueOf(1L << 40), settings.getValue("l", 0L, Long.class));
        assertEquals(Float.valueOf(1.5f), settings.getValue("f", 0f, Float.class));
        assertEquals(Integer.valueOf(42), settings.getValue("i", 0, Integer.class));
        // A key that was never written yields the supplied default, here 7.
        assertEquals(Integer.valueOf(7), settings.getValue("missing", 7, Integer.class));
    }

    @Test
    public void aTypeWithoutAPreferencesMethodGivesFalseAndNull() {
        // SharedPreferences has no getter or setter for Double, so the test expects putValue to
        // report false and getValue to return null rather than the default 2.5.
        assertFalse(settings.putValue("d", 2.5, Double.class));
        assertNull(settings.getValue("d", 2.5, Double.class));
    }

    @Test
    public void removeValueAndClear() {
        settings.putValue("a", "1", String.class);
        settings.putValue("b", "2", String.class);
        settings.removeValue("a");
        assertEquals("gone", settings.getValue("a", "gone", String.class));
        assertEquals("2", settings.getValue("b", "gone", String.class));
        // Clear drops the remaining key as well, so the default comes back for "b".
        settings.clear();
        assertEquals("gone", settings.getValue("b", "gone", String.class));
    }
}
