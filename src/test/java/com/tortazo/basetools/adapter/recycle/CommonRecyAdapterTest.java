package com.tortazo.basetools.adapter.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(adapter);
        layout(recycler);
        assertEquals(Arrays.asList("one", "two"), shownRows(recycler));

        adapter.updateData(Arrays.asList("three", "four", "five"));
        layout(recycler);
        assertEquals(Arrays.asList("three", "four", "five"), shownRows(recycler));

        adapter.updateData(null);
        layout(recycler);
        assertEquals(0, recycler.getChildCount());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static List<String> shownRows(RecyclerView recycler) {
        String[] rows = new String[recycler.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((TextView) recycler.getChildAt(i).findViewById(android.R.id.text1)).getText().toString();
        }
        return Arrays.asList(rows);
    }
}
