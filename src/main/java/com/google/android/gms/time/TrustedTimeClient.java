/*
 * Supplies current time either directly or from the latest time signal, and lets listeners
 * register and unregister for new signals.
 */
package com.google.android.gms.time;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.time.trustedtime.OnNewTimeSignalAvailableListener;
import com.google.android.gms.time.trustedtime.TimeSignal;

import java.time.Instant;

public interface TrustedTimeClient {
    void addTimeSignalListener(OnNewTimeSignalAvailableListener p0);

    Instant computeCurrentInstant();

    /**
     * Boxed Long lets callers receive null, which a primitive return could not carry.
     */
    Long computeCurrentUnixEpochMillis();

    Task dispose();

    TimeSignal getLatestTimeSignal();

    void removeTimeSignalListener(OnNewTimeSignalAvailableListener p0);
}
