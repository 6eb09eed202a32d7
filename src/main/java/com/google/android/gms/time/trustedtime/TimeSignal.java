/*
 * Represents a time reading tied to the ticks at acquisition, carrying an estimated error, from
 * which instants at other ticks are computed.
 */
package com.google.android.gms.time.trustedtime;

import java.time.Duration;

import instant.TrustedInstant;
import ticks.Ticks;

public interface TimeSignal {
    TrustedInstant computeCurrentInstant();

    TrustedInstant computeInstantAt(Ticks p0);

    Duration getAcquisitionEstimatedError();

    long getAcquisitionEstimatedErrorMillis();

    Ticks getAcquisitionTicks();
}
