/*
 * Lowers each item linearly with its distance from the centre: percent 0 gives -20, and percent
 * 0.5 at height 720 gives 100.
 */
package com.tortazo.basetools.slotpage;

public class SimplePositionInterpolator implements PositionInterpolator {

    @Override
    public int getYOffsetInterpolation(float percent, int height) {
        return (int) (height * percent / 3) - 20;
    }
}
