/*
 * Drives CommonRecyAdapter inside a RecyclerView, using a String subclass that binds text1 through
 * CommonRecyViewHolder. After each data change the view is laid out again before its children are
 * read, so what is checked is the rows actually built, not the adapter's counts.
 */
package com.tortazo.basetools.adapter.recycle;

import static com.tortazo.basetools.TestViews.layout;
import static com.tortazo.basetools.TestViews.shownRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonRecyAdapterTest {

    static class TextAdapter extends CommonRecyAdapter<String> {
        TextAdapter(List<String> datas, Context context) {
            super(datas, context);
        }

        @Override
        protected int getItemResId(int type) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void convert(CommonRecyViewHolder holder, String s, int type) {
            // This convert gets no position, unlike the list adapter's, so binding depends on the
            // item alone.
            TextView text = holder.getViewById(android.R.id.text1);
            assertSame(text, holder.getViewById(android.R.id.text1, TextView.class));
            text.setText(s);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aRecyclerViewShowsEachItemAndTheUpdatedList() {
        TextAdapter adapter = new TextAdapter(Arrays.asList("one", "two"), context);
        RecyclerView recycler = new RecyclerView(context);
        // A RecyclerView lays out nothing without a layout manager. LinearLayoutManager stacks the
        // rows vertically.
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(adapter);
        layout(recycler, 480, 800);
        assertEquals(Arrays.asList("one", "two"), shownRows(recycler));

        // The fresh layout pass after updateData is what brings in the three new rows.
        adapter.updateData(Arrays.asList("three", "four", "five"));
        layout(recycler, 480, 800);
        assertEquals(Arrays.asList("three", "four", "five"), shownRows(recycler));

        // Passing null must empty the view of children rather than fail.
        adapter.updateData(null);
        layout(recycler, 480, 800);
        assertEquals(0, recycler.getChildCount());
    }
}
