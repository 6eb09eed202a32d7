package com.calritro.featuremoonphase.presentation;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;

import kotlin.math.MathKt;

public final class LayoutOffsetTracker {
    private LayoutCoordinates coordinates;

    /**
     * With no coordinates set, offset is returned unchanged. Otherwise the rounded y offset is added to
     * it.
     */
    public final int adjustOffset(int offset) {
        int rootY;
        LayoutCoordinates layoutCoordinates = this.coordinates;
        if (layoutCoordinates != null) {
            // Low 32 bits of the packed offset hold the y coordinate
            rootY = MathKt.roundToInt(Float.intBitsToFloat((int) (LayoutCoordinatesKt.positionInRoot(layoutCoordinates) & 4294967295L)));
        } else {
            rootY = 0;
        }
        return rootY + offset;
    }

    /**
     * Passing null makes later adjustOffset calls add 0.
     */
    public final void setCoordinates(LayoutCoordinates layoutCoordinates) {
        this.coordinates = layoutCoordinates;
    }
}
