package com.tortazo.basetools.slotpage;

public class SimplePositionInterpolator implements PositionInterpolator {

    @Override
    public int getYOffsetInterpolation(float visibilityPercent, int maxX) {
        // Height 300 at percent 0.5 gives 30. The centered item gets -20.
        return (int) (maxX * visibilityPercent / 3) - 20;
    }
}
