// Stand-in for the tick reading of Play services' trusted time (play-services-time, not served by Maven
// Central), which com.google.android.gms.time.Ticker and TimeSignal name. An opaque reading: elapsed time comes
// only from a Ticker, so it holds no member of its own.
package ticks;

public final class Ticks {
}
