/*
 * Callback that receives a newly available time signal once it is registered with the client.
 */
package com.google.android.gms.time.trustedtime;

public interface OnNewTimeSignalAvailableListener {
    void onNewTimeSignalAvailable(TimeSignal p0);
}
