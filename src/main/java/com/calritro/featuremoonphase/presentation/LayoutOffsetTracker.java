package com.calritro.featuremoonphase.presentation;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;

import kotlin.math.MathKt;

public final class LayoutOffsetTracker {
    private LayoutCoordinates coordinates;

    /**
     * With no coordinates set, i is returned unchanged. Otherwise the rounded y offset is added to
     * it.
     */
    public final int adjustOffset(int i) {
        int i2;
        LayoutCoordinates layoutCoordinates = this.coordinates;
        if (layoutCoordinates != null) {
            // Low 32 bits of the packed offset hold the y coordinate
            i2 = MathKt.roundToInt(Float.intBitsToFloat((int) (LayoutCoordinatesKt.positionInRoot(layoutCoordinates) & 4294967295L)));
        } else {
            i2 = 0;
        }
        return i2 + i;
    }

    /**
     * Passing null makes later adjustOffset calls add 0.
     */
    public final void setCoordinates(LayoutCoordinates layoutCoordinates) {
        this.coordinates = layoutCoordinates;
    }
}
