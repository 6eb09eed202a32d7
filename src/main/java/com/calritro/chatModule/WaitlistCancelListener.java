/*
 * Handles the server reply to a waitlist cancel request for ChatAstrologerlistActivity. It hides
 * the loader, and on a "success" status it logs the event, clears the activity's waitlist items,
 * resets its countdown and refreshes its banner; otherwise it shows the server's reason. Volley
 * delivers the raw response through onResponse.
 */
package com.calritro.chatModule;

import com.android.volley.Response;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

class WaitlistCancelListener
        implements Response.Listener {
   final ChatAstrologerlistActivity activity;

   WaitlistCancelListener(ChatAstrologerlistActivity activity) {
      this.activity = activity;
   }

   /**
    * A missing "status" or "reason" key throws a JSONException that is only printed, after the
    * loader is already hidden.
    */
   public void handleCancelResponse(String response) {
      LoaderDialogHelper.dismissLoader();
      try {
         JSONObject jo = new JSONObject(response);
         if (jo.getString("status").equalsIgnoreCase("success")) {
            ChatAstrologerlistActivity.getCleverTap(this.activity).pushEvent("waitlist_cancel");
            // The list is cleared before the countdown reset and the banner refresh, so both act
            // on an empty waitlist.
            ChatAstrologerlistActivity.getWaitlistItems(this.activity).clear();
            this.activity.resetCountDown();
            ChatAstrologerlistActivity.refreshBannerLayout(this.activity);
            Utilities.showShortToast(ChatAstrologerlistActivity.getApiService2(this.activity), "Waitlist Canceled");
         } else {
            Utilities.showShortToast(ChatAstrologerlistActivity.getApiService2(this.activity), jo.getString("reason"));
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onResponse(Object object) {
      this.handleCancelResponse((String)object);
   }
}
