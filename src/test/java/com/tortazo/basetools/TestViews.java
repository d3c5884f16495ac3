/*
 * The adapter tests use these helpers so that a list creates its rows without a window and then
 * has those rows read back in order.
 */
package com.tortazo.basetools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/** Lays views out as a window would, and reads back the rows that they show. */
public class TestViews {

    /**
     * EXACTLY specs fix the size, for example 480 x 800, so the list fills that area with as many
     * rows as fit.
     */
    public static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** The text of android.R.id.text1 in each child. */
    public static List<String> shownRows(ViewGroup list) {
        String[] rows = new String[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            // Throws if a child has no TextView with that id.
            rows[i] = ((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString();
        }
        return Arrays.asList(rows);
    }
}
