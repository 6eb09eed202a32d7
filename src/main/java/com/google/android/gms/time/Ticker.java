/*
 * Samples tick points with ticks(); millisBetween gives the milliseconds separating two samples.
 */
package com.google.android.gms.time;

import ticks.Ticks;

public interface Ticker {
    long millisBetween(Ticks p0, Ticks p1);

    Ticks ticks();
}
