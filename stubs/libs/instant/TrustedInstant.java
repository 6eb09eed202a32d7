// Stand-in for the trusted instant of Play services' trusted time (play-services-time, not served by Maven
// Central), which com.google.android.gms.time.trustedtime.TimeSignal returns. Nothing in the code reads it.
package instant;

public final class TrustedInstant {
}
