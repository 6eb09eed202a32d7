/*
 * Handles a declined chat entirely in onCreate. It reads chatorder_id and teldetra_name from the
 * launching intent, and cancelChat then stops ChatNotificationService and queues a POST to
 * REJECT_CHAT_URL with the order and user ids as query parameters. Right after queuing, it opens
 * ChatAstrologerlistActivity in a new task and finishes, without waiting for the response. The
 * Volley callbacks therefore run after this activity has finished; they only dismiss the shared
 * loader and show a toast.
 */
package com.calritro.videoAstromall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen-less target of the decline button. It stops the ringing service, posts the rejection and
 * opens the teldetra list in a fresh task.
 */
public class RejectChatActivity extends AppCompatActivity {
    private CompositeDisposable disposables = new CompositeDisposable();
    private ApiEndPointInterface apiService;
    private long chatOrderId;
    private String teldetraName;
    /**
     * Opened in onCreate before cancelChat, because the URL and getHeaders both read the user id
     * and auth token from it.
     */
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        // A present chatorder_id that is not stored as a long gives -1, and an absent one gives 0;
        // either value is still sent to the server.
        if (getIntent().hasExtra("chatorder_id")){
            chatOrderId = getIntent().getLongExtra("chatorder_id",-1);
        }else{
            chatOrderId = 0;
        }

        if (getIntent().hasExtra("teldetra_name")){
            teldetraName = getIntent().getStringExtra("teldetra_name");
        }else{
            teldetraName = "";
        }

        cancelChat();
    }

    private void cancelChat() {

        try {
            // stopService makes ChatNotificationService run onDestroy, which silences the ringtone
            // and vibration; it does nothing if the service is not running.
            Intent service = new Intent(RejectChatActivity.this, ChatNotificationService.class);
            stopService(service);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String url = null;
        try {
            // Both values are URL-encoded, and a missing stored user id is sent as -1. Example:
            // order 123 and user 45 give REJECT_CHAT_URL?chatOrderId=123&userId=45.
            url = AppConstants.REJECT_CHAT_URL + "?chatOrderId=" + URLEncoder.encode("" + chatOrderId, "UTF-8") + "&userId=" + URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringRequest jsonObjReq = new StringRequest(com.android.volley.Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            // The body must be JSON with a status field. Success shows the
                            // cancellation toast and any other status shows the server's reason. A
                            // body that does not parse, or lacks reason, lands in the catch and
                            // shows no toast.
                            JSONObject obj = new JSONObject(response.toString());
                            String status = obj.getString("status");
                            if (status.equalsIgnoreCase("success")){
                                Utilities.showToast(RejectChatActivity.this,"You’ve cancelled your chat with "+teldetraName);
                            }else{
                                Utilities.showToast(RejectChatActivity.this,obj.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoaderDialogHelper.dismissLoader();
                        Utilities.showToast(RejectChatActivity.this,"Could not cancel your chat with "+teldetraName+". Please try again.");
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                0, 1f));
        // The retry policy above gives a 60-second timeout and zero retries, so a slow or failed
        // reject is not resent and the error toast asks the user to try again.
        AppController.getInstance().
                addToRequestQueue(jsonObjReq);

        Intent intent = new Intent(this, ChatAstrologerlistActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the existing task, so the list
        // becomes the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
