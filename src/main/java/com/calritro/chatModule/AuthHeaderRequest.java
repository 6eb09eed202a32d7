/*
 * A Volley StringRequest whose getHeaders adds the same header set the chat screens send:
 * authorization token, user id, app id, business id, app version and language. Values are read
 * from ChatAstrologerlistActivity's preferences for the held activity, through its static
 * getPreferences accessor, each time Volley asks for the headers.
 */
package com.calritro.chatModule;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.calritro.utils.AppConstants;

import java.util.HashMap;
import java.util.Map;

class AuthHeaderRequest
        extends StringRequest {
   /**
    * Needed only to reach the activity's preferences when the headers are built.
    */
   final ChatAstrologerlistActivity activity;

   AuthHeaderRequest(ChatAstrologerlistActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
      super(method, url, listener, errorListener);
      this.activity = activity;
   }

   @Override
   public Map getHeaders() {
      HashMap<String, String> map = new HashMap<>();
      map.put("Authorization", ChatAstrologerlistActivity.getPreferences(this.activity).getString(AppConstants.authorizationPrefKey, ""));
      map.put("id", "" + ChatAstrologerlistActivity.getPreferences(this.activity).getLong("id", -1L));
      map.put("app_id", "" + AppConstants.appId);
      map.put("business_id", "" + AppConstants.businessId);
      map.put("version", ChatAstrologerlistActivity.getPreferences(this.activity).getString("app_version", ""));
      map.put("Accept-Language", ChatAstrologerlistActivity.getPreferences(this.activity).getString(AppConstants.languagePrefKey, ""));
      return map;
   }
}
