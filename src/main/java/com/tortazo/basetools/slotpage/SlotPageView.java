/*
 * Lays out one view per adapter item in a single row and scrolls that row horizontally. Measuring
 * gives each child the width divided by the shown count and a fixed share of the height. Layout
 * places the children edge to edge from x 0, so items past the shown count start off to the right.
 * The gesture detector takes horizontal drags from the children and turns them into clamped
 * scrollBy calls. On release the row snaps to an item boundary, and a fast fling jumps to either
 * end. On every draw, computeScroll shifts each child vertically through the interpolator by its
 * distance from the visible centre.
 */
package com.tortazo.basetools.slotpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * A ViewGroup using TouchEvents and GestureEvents to achieve a slot-machine like scroll effect.
 * <p>
 * The effect of the slot page view is same as the slot machines
 *
 */
public class SlotPageView extends ViewGroup {

    private static final String TAG = SlotPageView.class.getSimpleName();

    /**
     * Share of the view's height given to each child; 0.6 of a 720 px view gives 432 px items.
     */
    private static final float DEFAULT_ITEM_HEIGHT_PROPORTION = 0.6f;
    private float itemHeightProportion = DEFAULT_ITEM_HEIGHT_PROPORTION;
    private static final int MIN_SHOWN_ITEM_NUM = 2;
    private static final int MAX_SHOWN_ITEM_NUM = 10;

    /**
     * Context of this view
     * */
    private Context context;


    /**
     * The adapter providing the items of this SlotPageView
     */
    private SlotPageAdapter adapter;

    /**
     * This value should be in the range of [{@link #MIN_SHOWN_ITEM_NUM}, {@link #MAX_SHOWN_ITEM_NUM}].
     * The default value is 4.
     */
    private int numOfItemShowOnMainPage = 4;

    /**
     * The smooth scroll helper, created once in init.
     * */
    private Scroller scroller;

    /**
     * The item views which holds in this SlotPageView
     */
    private List<View> itemViews = new ArrayList<>();

    /**
     * OnItemClickListener
     */
    private OnItemClickListener onItemClickListener;

    /**
     * PositionInterpolator to calculate the Y offset during scrolling
     */
    private PositionInterpolator positionInterpolator = new SimplePositionInterpolator();

    public SlotPageView(Context context) {
        super(context);
        init(context);
    }

    public SlotPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlotPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        scroller = new Scroller(context);
    }

    /**
     * Replaces any earlier item views with one from the adapter for each item, scrolled to the
     * start. Throws if the adapter is null or its shown count lies outside 2..10.
     */
    public void setAdapter(SlotPageAdapter adapter) {
        this.adapter = adapter;

        if (adapter != null) {

            // Checked before the old views are removed, so a rejected adapter leaves the current
            // item views in place.
            if (adapter.getShownCount() < MIN_SHOWN_ITEM_NUM || adapter.getShownCount() > MAX_SHOWN_ITEM_NUM) {
                throw new IllegalArgumentException("Shown item count illegal!");
            }

            numOfItemShowOnMainPage = adapter.getShownCount();
            // Child views and itemViews are cleared together because measuring, layout and
            // dragging all read itemViews, not the child list.
            removeAllViews();
            itemViews.clear();
            // Resetting the scroll keeps a shorter new list from starting scrolled past its end.
            scrollTo(0, 0);

            if (adapter.getCount() > 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    // No convertView is passed, so every item gets its own view, created up front
                    // with no recycling.
                    View view = adapter.getView(i, null, this);
                    view.setClickable(true);
                    // onChildClickListener reads this tag back as the position, so it must stay an
                    // Integer.
                    view.setTag(i);
                    view.setOnClickListener(onChildClickListener);
                    itemViews.add(view);
                    this.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
            }
        } else {
            throw new NullPointerException("Adapter can not be null!");
        }
    }

    public void setItemHeightProportion(float itemHeightProportion) {
        this.itemHeightProportion = itemHeightProportion;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setPositionInterpolator(PositionInterpolator positionInterpolator) {
        this.positionInterpolator = positionInterpolator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The width is always the spec size; only the height depends on the mode.
        if (heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, height);
        } else if (getBackground() != null && getBackground() instanceof BitmapDrawable) {
            Bitmap bgBmp = ((BitmapDrawable) getBackground()).getBitmap();
            // Keeps the background bitmap's aspect ratio: width 1080 with a 720 x 480 bitmap gives
            // 1080 * 480 / 720 = 720.
            height = width * bgBmp.getHeight() / bgBmp.getWidth();
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(width, height);
        }

        // Example: height 720 and proportion 0.6 give children 432 px high, and width 1080 over 4
        // shown items gives children 270 px wide.
        int childHeightSize = (int) (height * itemHeightProportion);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        int childWidthSize = width / numOfItemShowOnMainPage;
        int childWidthMeasureSpec =
                MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        for (View child : itemViews) {
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (getChildCount() > 0) {

            int childWidth = getChildAt(0).getMeasuredWidth();
            int childHeight = getChildAt(0).getMeasuredHeight();

            for (int i = 0; i < itemViews.size(); i++) {
                View child = itemViews.get(i);
                // Example: with 270 px items, item 5 spans 1350 to 1620 and is reachable only by
                // scrolling.
                child.layout(i * childWidth, 0, (i + 1) * childWidth, childHeight);
            }
        }
    }


    /**
     * Coordinates of the previous intercepted event; movement is compared between successive
     * events, not measured from the down point.
     */
    private float lastInterceptX = 0, lastInterceptY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // When all items fit, touches always go straight to the children.
        if (!allowDrag()) {
            return false;
        }

        boolean isIntercepted = false;
        float x = ev.getX();
        float y = ev.getY();

        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The detector needs the down event for scrolling and flinging; onTouchEvent skips
                // DOWN so the detector never receives it twice.
                gestureDetector.onTouchEvent(ev);
                isIntercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting takes the rest of the gesture: the child receives a cancel and
                // later events go to onTouchEvent. A tie between the two movements stays with the
                // child.
                if (Math.abs(x - lastInterceptX) > Math.abs(y - lastInterceptY)) {
                    isIntercepted = true;
                } else {
                    isIntercepted = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                isIntercepted = false;
                break;
            default:
                break;
        }

        lastInterceptX = x;
        lastInterceptY = y;
        return isIntercepted;
    }

    /**
     * onFling sets this while ACTION_UP is being fed to the detector, and onTouchEvent reads it
     * right after, within the same call.
     */
    private boolean isOnFling;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOnFling = false;

        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isOnFling) {
                onTouchUpEvent();
            }
        }

        return true;

    }

    public void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // Nothing starts when the view is already at the target; otherwise the Scroller runs for
        // its default duration and postInvalidate starts the computeScroll loop.
        if (scrollX != destX || scrollY != destY) {
            int dx = destX - scrollX;
            int dy = destY - scrollY;
            scroller.startScroll(scrollX, scrollY, dx, dy);
            this.postInvalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Runs on every draw, so drags made with scrollBy update the vertical offsets too, not
        // only animated scrolls.
        computePositionOfChildren();
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            this.postInvalidate();
        }
    }

    public int getItemWidth() {
        if (getChildCount() > 0) {
            return getChildAt(0).getMeasuredWidth();
        }
        return getMeasuredWidth() / numOfItemShowOnMainPage;
    }

    /**
     * Actual Y offset will depend on {@link PositionInterpolator}, can be set by {@link #setPositionInterpolator(PositionInterpolator)}
     */
    private void computePositionOfChildren() {
        // Horizontal centre of the visible area in content coordinates: scrollX 0 with 4 shown
        // items of 270 px gives 540.
        int midlineValue = getScrollX() + numOfItemShowOnMainPage * getItemWidth() / 2;
        for (View view : itemViews) {
            int distanceFromMidline = Math.abs(midlineValue - (view.getLeft() + view.getRight()) / 2);
            // Example: the item at 0..270 has its centre at 135 and a distance of 405, so percent
            // is 810 / 1080 = 0.75; the simple interpolator at height 720 then lowers it by 720 *
            // 0.75 / 3 - 20 = 160 px.
            float percent = (float) (distanceFromMidline * 2) / getMeasuredWidth();
            view.setTranslationY(positionInterpolator.getYOffsetInterpolation(percent, getMeasuredHeight()));
        }
    }

    /**
     * When touch up action dispatched, snap the scroll position to the nearest item boundary.
     */
    private void onTouchUpEvent() {

        // Example with 270 px items: scrollX 400 gives 1 item and 130 px left over, which is not
        // above 135, so the row snaps back to 270; scrollX 420 leaves 150 px and snaps on to 540.
        int countOfItemScrolled = getScrollX() / getItemWidth();
        int leftDistance = getScrollX() - countOfItemScrolled * getItemWidth();

        if (leftDistance > getItemWidth() / 2) {
            smoothScrollTo((countOfItemScrolled + 1) * getItemWidth(), 0);
        } else {
            smoothScrollTo(countOfItemScrolled * getItemWidth(), 0);
        }
    }

    private boolean allowDrag() {
        return itemViews.size() > numOfItemShowOnMainPage;
    }

    /**
     * Receives DOWN from onInterceptTouchEvent and every other event from onTouchEvent; its
     * callbacks do the scrolling and the flinging.
     */
    private GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The largest scrollX, at which the last item sits at the right edge: 6 items, 4
            // shown, 270 px gives 540.
            int maxScrollDistence = (itemViews.size() - numOfItemShowOnMainPage) * getItemWidth();
            // distanceX is the previous x minus the current x, so a leftward finger move is
            // positive and scrolls further right; fractions of a pixel are dropped.
            int moveX = (int) distanceX;
            if (moveX > 0) {
                if (getScrollX() + moveX <= maxScrollDistence) {
                    scrollBy(moveX, 0);
                } else {
                    scrollTo(maxScrollDistence, 0);
                }
            } else if (moveX < 0) {
                if (getScrollX() + moveX >= 0) {
                    scrollBy(moveX, 0);
                } else {
                    scrollTo(0, 0);
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The content x of the tap divided by the item width: scrollX 270 plus x 100 gives 370
            // / 270 = slot 1.
            int targetTouched = (getScrollX() + (int) e.getX()) / getItemWidth();
            Log.d(TAG, "onSingleTapUp targetTouched: " + targetTouched);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d(TAG, "onFling velocityX: " + velocityX);
            // Only flings above 5000 px/s jump. A rightward fling animates to the start, and a
            // leftward one to the far end. isOnFling then skips the release snap.
            if (Math.abs(velocityX) > 5000) {
                if (velocityX > 0) {
                    smoothScrollTo(0, 0);
                } else {
                    smoothScrollTo((itemViews.size() - numOfItemShowOnMainPage) * getItemWidth(), 0);
                }
                isOnFling = true;
            }

            return true;
        }
    });

    private OnClickListener onChildClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks arrive only when the gesture was not intercepted as a drag.
            int position = (int) v.getTag();
            Log.d(TAG, "onChildClick position: " + position);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(SlotPageView.this, v, position);
            }
        }
    };


}
