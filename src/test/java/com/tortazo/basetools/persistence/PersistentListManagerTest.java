/*
 * Exercises PersistentListManager for one target name at a time. Edits are made between
 * beginTransaction and commitTransaction, and then read back through getReadableList. getInstance
 * must give the same manager for the same target and null when the context or target is missing.
 */
package com.tortazo.basetools.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PersistentListManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aCommittedTransactionReadsBackForTheSameTarget() {
        PersistentListManager manager = PersistentListManager.getInstance(context, "transaction");
        assertTrue(manager.getReadableList().isEmpty());

        manager.beginTransaction();
        manager.add("a");
        manager.addAll(Arrays.asList("b", "c"));
        // Trace: add gives [a], addAll gives [a, b, c], insert at 0 gives [first, a, b, c], update
        // 1 gives [first, A, b, c], and remove 2 gives [first, A, c].
        manager.insert(0, "first");
        manager.update(1, "A");
        manager.remove(2);
        manager.commitTransaction();

        // A second lookup must return the very same manager, already holding the committed list.
        PersistentListManager same = PersistentListManager.getInstance(context, "transaction");
        assertSame(manager, same);
        assertEquals(Arrays.<Object>asList("first", "A", "c"), same.getReadableList());

        manager.beginTransaction();
        manager.clear();
        manager.commitTransaction();
        assertTrue(same.getReadableList().isEmpty());
    }

    @Test
    public void getInstanceGivesNullWithoutContextOrTarget() {
        assertNull(PersistentListManager.getInstance(null, "target"));
        // An empty target counts as missing, like null.
        assertNull(PersistentListManager.getInstance(context, ""));
        assertNull(PersistentListManager.getInstance(context, null));
    }
}
