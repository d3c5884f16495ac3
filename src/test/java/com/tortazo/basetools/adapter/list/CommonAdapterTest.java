/*
 * Drives CommonAdapter through a real ListView, using a minimal String subclass that binds text1.
 * Each check follows a fresh layout pass, because a ListView only creates or rebinds its children
 * during layout. Without that pass, updateData's new items would not appear.
 */
package com.tortazo.basetools.adapter.list;

import static com.tortazo.basetools.TestViews.layout;
import static com.tortazo.basetools.TestViews.shownRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {

    static class TextAdapter extends CommonAdapter<String> {
        TextAdapter(List<String> datas, Context context) {
            super(datas, context);
        }

        @Override
        protected int getItemResId(int type) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void convert(CommonViewHolder holder, String s, int position, int type) {
            TextView text = holder.getViewById(android.R.id.text1);
            // The typed overload must return the very view that the untyped lookup gave.
            assertSame(text, holder.getViewById(android.R.id.text1, TextView.class));
            text.setText(s);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aListViewShowsEachItemAndRecyclesItsRows() {
        TextAdapter adapter = new TextAdapter(Arrays.asList("one", "two"), context);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        // Without a layout pass the ListView has no children to read.
        layout(list, 480, 800);
        assertEquals(Arrays.asList("one", "two"), shownRows(list));

        View row = list.getChildAt(0);
        Object holder = row.getTag();
        // Recycling row 0 for position 1 must give back the same view with the same holder in its
        // tag, changing only the bound text.
        assertSame(row, adapter.getView(1, row, list));
        assertSame(holder, row.getTag());
        assertEquals("two", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        // Growing from two items to three needs only a new layout pass.
        adapter.updateData(Arrays.asList("three", "four", "five"));
        layout(list, 480, 800);
        assertEquals(Arrays.asList("three", "four", "five"), shownRows(list));

        // A null list must leave no rows.
        adapter.updateData(null);
        layout(list, 480, 800);
        assertEquals(0, list.getChildCount());
    }
}
