/*
 * Drives SlotPageView only through its public surface. Synthetic MotionEvents go in through
 * dispatchTouchEvent, and the main looper is advanced by hand, so every asserted scroll position
 * is exact.
 */
package com.tortazo.basetools.slotpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlotPageViewTest {

    /**
     * getShownCount decides how many items share the view's width. getView ignores convertView and
     * makes a fresh TextView each time.
     */
    static class Items implements SlotPageAdapter {
        private final int count;
        private final int shown;

        Items(int count, int shown) {
            this.count = count;
            this.shown = shown;
        }

        @Override
        public int getShownCount() {
            return shown;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return new TextView(parent.getContext());
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Six items, four shown, in a 400 x 300 view: each item is 100 x 180. */
    @Test
    public void itemsLayOutScrollSnapFlingAndClick() {
        SlotPageView view = new SlotPageView(activity);
        view.setAdapter(new Items(6, 4));
        final List<Integer> clicked = new ArrayList<>();
        view.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(SlotPageView parent, View item, int position) {
                clicked.add(position);
            }
        });
        // Six 100 px items across a 400 px view leave 600 - 400 = 200 px of scroll range, which is
        // the limit the later drags hit.
        activity.setContentView(view, new ViewGroup.LayoutParams(400, 300));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 6; i++) {
            View item = view.getChildAt(i);
            assertEquals(Arrays.asList(i * 100, 0, 100, 180),
                    Arrays.asList(item.getLeft(), item.getTop(), item.getWidth(), item.getHeight()));
        }
        // Distances from the middle of 150, 50, 50, 150, 250 and 350 px out of a half width of 200.
        view.computeScroll();
        // The expected drops grow by 50 px for each extra 100 px of distance, and the two nearest
        // items sit equally 5 px down.
        float[] offsets = {55, 5, 5, 55, 105, 155};
        for (int i = 0; i < 6; i++) {
            assertEquals(offsets[i], view.getChildAt(i).getTranslationY(), 0);
        }

        // A slow drag, with 100 ms between events, moves from 300 to 230, 70 px left, so the view
        // scrolls 70. That is nearer 100 than 0, so settling snaps to 100.
        drag(view, 100, 300, 250, 230, 230);
        assertEquals(70, view.getScrollX());
        settle(view);
        assertEquals(100, view.getScrollX());
        // From 100, another 30 px gives 130, which is nearer 100 than 200, so it snaps back.
        drag(view, 100, 300, 250, 270, 270);
        assertEquals(130, view.getScrollX());
        settle(view);
        assertEquals(100, view.getScrollX());
        // Drags far past either end clamp at the range limits, 200 and 0.
        drag(view, 100, 300, 250, -2000, -2000);
        assertEquals(200, view.getScrollX());
        drag(view, 100, 100, 150, 3000, 3000);
        assertEquals(0, view.getScrollX());

        // 35 px in 5 ms is a fling of 7000 px/s, which scrolls on to the end that it heads for.
        drag(view, 5, 300, 265, 230, 195);
        // The release at 195 only counts toward velocity: the scroll stays at the 70 reached by
        // the last move.
        assertEquals(70, view.getScrollX());
        settle(view);
        assertEquals(200, view.getScrollX());
        // The mirror case from 200: moving right to 170 leaves 130, and the fling then carries on
        // to 0.
        drag(view, 5, 100, 135, 170, 205);
        assertEquals(130, view.getScrollX());
        settle(view);
        assertEquals(0, view.getScrollX());

        // A touch and release at x 150 with no movement is a tap on item 1, which spans 100 to 200
        // at scroll 0.
        drag(view, 100, 150, 150);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), clicked);

        // Starting at scroll 200, two items that are both shown become 200 px wide and leave no
        // scroll range, so scrollX must fall back to 0.
        view.scrollTo(200, 0);
        view.setAdapter(new Items(2, 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.getChildCount());
        assertEquals(Arrays.asList(200, 200, 0),
                Arrays.asList(view.getChildAt(1).getLeft(), view.getItemWidth(), view.getScrollX()));
    }

    @Test
    public void setAdapterRefusesBadAdaptersAndFittingItemsDoNotDrag() {
        // Each bad adapter gets a fresh view, so one refusal leaves no state for the next.
        for (SlotPageAdapter bad : new SlotPageAdapter[]{new Items(6, 1), new Items(6, 11), null}) {
            try {
                new SlotPageView(activity).setAdapter(bad);
                fail();
            } catch (IllegalArgumentException | NullPointerException expected) {
                // shown count outside 2..10, or no adapter
            }
        }

        SlotPageView view = new SlotPageView(activity);
        view.setAdapter(new Items(4, 4));
        long now = SystemClock.uptimeMillis();
        // Four items with four shown leave nothing to scroll, so even a 200 px move is not taken
        // from the children.
        assertFalse(view.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 50, 0)));
        assertFalse(view.onInterceptTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 50, 0)));
    }

    /**
     * A touch at the first x, moves through the others and a release at the last, step ms apart,
     * at a height where every item lies.
     */
    private static void drag(View view, long step, float... xs) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the down time and is stamped i * step after it, so step alone
            // sets the speed the view measures.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * step, action, xs[i], 170, 0));
        }
    }

    /** Lets the smooth scroll run out, then draws a frame. */
    private static void settle(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        view.computeScroll();
    }
}
