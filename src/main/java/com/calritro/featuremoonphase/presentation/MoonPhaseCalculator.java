/*
 * Turns a moon phase name and an optional illumination percentage into a fraction of the lunar
 * cycle. The illumination, when present, overrides the phase's own fraction, and the phase only
 * decides waxing or waning.
 */
package com.calritro.featuremoonphase.presentation;

import kotlin.ranges.RangesKt;

public abstract class MoonPhaseCalculator {
    /**
     * Names that parse does not recognise fall back to NEW_MOON.
     */
    public static final float getMoonPhaseFraction(String phaseName, Integer illuminationPercent) {
        MoonPhase moonPhase;
        MoonPhase.Companion companion = MoonPhase.Companion;
        MoonPhase parsedPhase = companion.parse(phaseName);
        if (parsedPhase == null) {
            moonPhase = MoonPhase.NEW_MOON;
        } else {
            moonPhase = parsedPhase;
        }
        if (illuminationPercent != null) {
            // Illumination percentage mapped to a position within the lunar cycle
            float acos = ((float) Math.acos(RangesKt.coerceIn(1.0f - ((RangesKt.coerceIn(illuminationPercent.intValue(), 0, 100) / 100.0f) * 2.0f), -1.0f, 1.0f))) / 6.2831855f;
            if (!moonPhase.isWaxing()) {
                acos = 1.0f - acos;
            }
            return acos;
        }
        return moonPhase.getFraction();
    }

    public static final Float getMoonPhaseFractionOrNull(String phaseName, Integer illuminationPercent) {
        // Unlike getMoonPhaseFraction, an unparsable name yields null here instead of the NEW_MOON
        // fallback.
        if (MoonPhase.Companion.parse(phaseName) == null) {
            return null;
        }
        return Float.valueOf(getMoonPhaseFraction(phaseName, illuminationPercent));
    }
}
