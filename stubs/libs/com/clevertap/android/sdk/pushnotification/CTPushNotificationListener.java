// Stand-in for CleverTap's CTPushNotificationListener (see CleverTapAPI): told the payload of a tapped push.
package com.clevertap.android.sdk.pushnotification;

import java.util.HashMap;

public interface CTPushNotificationListener {
    void onNotificationClickedPayloadReceived(HashMap<String, Object> payload);
}
