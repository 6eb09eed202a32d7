/*
 * Decides which screen follows the caller and starts it. routeToChatScreen first runs three
 * startup calls, then gives priority to a deep link saved in preferences. Without one, it picks
 * the destination from a boolean in the result JSON, then from the status code. Every branch that
 * navigates also finishes the calling activity. Status 2 stays on the current screen.
 */
package com.calritro.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calritro.activities.DeepLinkActivity;
import com.calritro.activities.intake.PoScreenActivity;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.AppController;

import org.json.JSONException;
import org.json.JSONObject;

import analytics3.RudderAnalytics;
import app.features.GrowthBookManager;

/**
 * Utility class to determine which screen to show and navigate to it.
 */
public abstract class ScreenRouter {
    /**
     * Returns true only if it started DeepLinkActivity. The stored "deeplink_value" counts only
     * when it is non-empty and Utilities.isHttpsUrl accepts it; "actual_deep_link_value" counts
     * whenever it is non-empty.
     */
    private static boolean routeToStoredDeepLink(Activity activity) {
        if (activity == null) {
            return false;
        }

        SharedPreferences preferences = AppController.getPreferences();
        String deepLinkValue = preferences.getString("deeplink_value", "");
        String actualDeepLinkValue = preferences.getString("actual_deep_link_value", "");

        boolean hasDeepLinkValue = deepLinkValue != null && !deepLinkValue.isEmpty() && Utilities.isHttpsUrl(deepLinkValue);
        boolean hasActualDeepLinkValue = actualDeepLinkValue != null && !actualDeepLinkValue.isEmpty();

        if (!hasDeepLinkValue && !hasActualDeepLinkValue) {
            return false;
        }

        // Both keys are removed even when only one is valid, so a saved link is used once and an
        // invalid leftover is dropped too; apply() writes asynchronously.
        preferences.edit()
                .remove("deeplink_value")
                .remove("actual_deep_link_value")
                .apply();

        Intent deepLinkIntent = new Intent(activity, DeepLinkActivity.class);
        // Unlike the other branches, which use CLEAR_TASK, this uses CLEAR_TOP, so other
        // activities in the task are not all cleared.
        deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (hasDeepLinkValue) {
            deepLinkIntent.putExtra("deep_link_value", deepLinkValue);
        }
        if (hasActualDeepLinkValue) {
            deepLinkIntent.putExtra("actual_deep_link_value", actualDeepLinkValue);
        }
        activity.startActivity(deepLinkIntent);
        activity.finish();
        return true;
    }

    public static void routeToChatScreen(JSONObject result, boolean statusDescript, int status, int isBroadcastNotification,
                                         boolean isConsultationInitiated, JSONObject data, Activity context,
                                         boolean isToShowPip) {
        // These three calls run on every invocation, before the null checks, even when no
        // navigation follows.
        GrowthBookManager.initialize();
        RudderAnalytics.identifyCurrentUser();
        AppController.getInstance().startDelayedInit();

        // A saved deep link overrides the result and status entirely. A null activity returns
        // false here and is then caught by the check below.
        if (routeToStoredDeepLink(context)) {
            return;
        }
        if (result == null) {
            result = new JSONObject();
        }
        if (context == null) {
            return;
        }
        boolean isToShowNewPoDesignScreen = false;
        // If the key is missing or null, or getBoolean throws because the value cannot be read as
        // a boolean, the flag stays false; org.json also accepts the strings "true"/"false".
        if (result.has("isToShowNewPoDesignScreen") && !result.isNull("isToShowNewPoDesignScreen")) {
            try {
                isToShowNewPoDesignScreen = result.getBoolean("isToShowNewPoDesignScreen");
            } catch (JSONException e) {
                e.toString();
            }
        }

        // The PO screen is chosen only when the flag is true and isBroadcastNotification is
        // exactly 1; otherwise the status chain decides, whatever the flag is.
        if (isToShowNewPoDesignScreen && isBroadcastNotification == 1) {
            Intent intent = new Intent(context, PoScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            context.finish();
        } else if (status == 0) {
            Intent intent = new Intent(context, ChatAstrologerlistActivity.class);
            // The offer data is attached only when no consultation was started and data is
            // non-null.
            if (!isConsultationInitiated && data != null) {
                intent.putExtra("data", data.toString());
                intent.putExtra("offerObject", true);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            context.finish();
        } else if (status == 1) {
            Intent intent = new Intent(context, ChatAstrologerlistActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("fromPo", true);
            context.startActivity(intent);
            context.finish();
        } else if (status == 2) {
            // Status 2 stays on the current screen
        } else if (status == 3) {
            Intent intent = new Intent(context, ChatAstrologerlistActivity.class);
            intent.putExtra("fromhome", AppConstants.fromHome);
            intent.putExtra("fromPo", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            context.finish();
        } else if (status == 4 && AppController.getPreferences().getBoolean("is_free_screen_cancel", true)) {
            Intent intent = new Intent(context, ChatAstrologerlistActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("fromPo", true);
            context.startActivity(intent);
            context.finish();
        } else if (status == 5) {
            Intent intent = new Intent(context, ChatAstrologerlistActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("isToShowPip", isToShowPip);
            context.startActivity(intent);
            context.finish();
        } else {
            // Catches any other status value, such as -1 or 6, and status 4 when the preference
            // above is false.
            AppController.getCleverTap().pushEvent("launch_chat");
            Intent intent = new Intent(context, ChatAstrologerlistActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("fromPo", true);
            context.startActivity(intent);
            context.finish();
        }
    }
}
