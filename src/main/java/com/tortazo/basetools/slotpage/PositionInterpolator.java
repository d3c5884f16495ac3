package com.tortazo.basetools.slotpage;

public interface PositionInterpolator {
    /**
     * @param percent  Distance of the item's center from the midline of the SlotPageView,
     *                 relative to half of its width.
     * @param height   The height of the SlotPageView.
     * @return         How much the view should move to the vertical axis.
     */
    int getYOffsetInterpolation(float percent, int height);
}
