// Stand-in for CleverTap's NotificationInfo (com.clevertap.android:clevertap-android-sdk, see CleverTapAPI).
// A push is CleverTap's when its payload carries CleverTap's "wzrk_" keys, as the push handler reads them.
package com.clevertap.android.sdk.pushnotification;

import android.os.Bundle;

public final class NotificationInfo {
    public final boolean fromCleverTap;
    public final boolean shouldRender;

    NotificationInfo(boolean fromCleverTap, boolean shouldRender) {
        this.fromCleverTap = fromCleverTap;
        this.shouldRender = shouldRender;
    }

    public static NotificationInfo from(Bundle extras) {
        boolean fromCleverTap = false;
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (key != null && key.startsWith("wzrk_")) {
                    fromCleverTap = true;
                    break;
                }
            }
        }
        return new NotificationInfo(fromCleverTap, fromCleverTap);
    }
}
