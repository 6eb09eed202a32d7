/*
 * Volley error callback for ChatAstrologerlistActivity requests; it only hides the loading dialog
 * and shows no message to the user.
 */
package com.calritro.chatModule;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calritro.utils.LoaderDialogHelper;

class WaitlistErrorListener
        implements Response.ErrorListener {
   final ChatAstrologerlistActivity activity;

   WaitlistErrorListener(ChatAstrologerlistActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onErrorResponse(VolleyError volleyError) {
      LoaderDialogHelper.dismissLoader();
   }
}
