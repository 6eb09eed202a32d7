/*
 * Full-screen incoming chat screen that wakes the device, shows over the lock screen and rings
 * while the user decides. The chat order id, the teldetra id and name and a picture URL come from
 * the launching Intent in initViews; accept and reject then send POST requests that use them. A
 * successful accept opens UserTeldetraChatWindowActivity in a fresh task, and a confirmed and
 * successful reject opens ChatAstrologerlistActivity. A two-minute CountDownTimer closes the
 * screen if neither button is used. The ringtone, the timer and the wake lock are shared across
 * the lifecycle methods, and onDestroy cancels the timer and releases the wake lock.
 */
package com.calritro.chatModule;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.calritro.videoAstromall.ChatNotificationService;
import com.squareup.picasso.Picasso;

import logging.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Incoming chat screen shown over the lock screen. It rings for up to two minutes, then accept or
 * reject is sent as a POST and the user moves to the chat window or the teldetra list.
 */
public class AcceptChatInterfaceActvity extends BaseActivity {

    /**
     * Also used as the wake lock tag in acquireWakeLock.
     */
    private static final String TAG = "AcceptChatInterfaceActvity";
    SharedPreferences sharedPreferences;
    TextView receiverNameView;
    ImageView consultantImage;
    TextView hangUpButton;
    LinearLayout pickUpButton;
    /**
     * Defaults of -1 and "" stand until initViews reads the Intent extras; teldetraName becomes
     * null if the "teldetra_name" extra is missing.
     */
    private long chatOrderId = -1;
    private long teldetraId = -1;
    private String teldetraName = "";
    /**
     * Stays null when ChatNotificationService was already running in onCreate, because
     * playIncomingRingtone is then skipped; the unguarded isPlaying and play calls elsewhere rely
     * on their catch blocks for that case.
     */
    private Ringtone ringtone;
    private CountDownTimer ringTimer;
    /**
     * Acquired with no timeout, so it stays held until onDestroy releases it.
     */
    private PowerManager.WakeLock wakeLock;
    private CleverTapAPI cleverTapApi;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Logs the accept event, builds the accept URL with the order id, app id, stored user id and a
     * socket-compatible flag, shows a loader and queues a single POST whose JSON reply decides
     * whether the chat window opens.
     */
    private void requestAcceptChat() {

        Map<String, Object> map = new HashMap<>();
        map.put("Type_of_call", "Chat");
        cleverTapApi.pushEvent("Call_Accept", map);

        // Stays null only if URL encoding throws; UTF-8 is a charset every Java platform must
        // support, so that branch is not reached in practice.
        String url = null;
        try {
            url = AppConstants.chatAcceptUrl + "?chatOrderId=" + URLEncoder.encode("" + chatOrderId, "UTF-8") + "&appId=" + URLEncoder.encode("" + AppConstants.appId, "UTF-8") + "&userId=" + URLEncoder.encode("" + sharedPreferences.getLong("id", -1), "UTF-8") + "&isClientSocketCompatible=" + URLEncoder.encode("true", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every response path below dismisses this loader, including the JSON-parse failure and
        // the network error.
        LoaderDialogHelper.showLoader(this, "Please wait");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Set on every response before the status is checked, so it is true even when the
                // server reports a failure.
                UserTeldetraChatWindowActivity.isChatAccepted = true;
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jo = new JSONObject(response);
                    // A missing "status" key makes getString throw a JSONException, which the
                    // catch below absorbs after dismissing the loader.
                    if (jo.getString("status").equalsIgnoreCase("success")) {
                        // Runs the PO start tracking only when "isPo" is present, not JSON null
                        // and true; an absent key counts as false.
                        if (jo.has("isPo") && !jo.isNull("isPo") && jo.getBoolean("isPo")){
                            Utilities.logFirebaseEventOnly(firebaseAnalytics, AcceptChatInterfaceActvity.this, "PO_Started");
                            Utilities.sendCleverTapEvent(AcceptChatInterfaceActvity.this, cleverTapApi, "PO_Started");
                            Utilities.trackAdjustEvent(AcceptChatInterfaceActvity.this, "YOUR_ADJUST_EVENT_TOKEN");
                            Utilities.logFacebookEvent(AcceptChatInterfaceActvity.this, "PO_Started");
                        }
                        cleverTapApi.pushEvent("Chat_window_viewed");
                        Intent i = new Intent(AcceptChatInterfaceActvity.this, UserTeldetraChatWindowActivity.class);
                        i.putExtra("chatorder_id", chatOrderId);
                        i.putExtra("teldetra_id", teldetraId);
                        i.putExtra("teldetra_name", teldetraName);
                        i.putExtra("from", "notif");
                        // CLEAR_TASK together with NEW_TASK makes the chat window the only
                        // activity in a new task, so back from it does not return to this screen.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        // On a reported failure the screen stays open with the ringtone already
                        // stopped, and the user can press pick up again.
                        Utilities.showShortToast(AcceptChatInterfaceActvity.this, jo.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error or timeout only hides the loader; no message is shown and
                // nothing is retried.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                Map<String, String> map = new HashMap<>();
                map.put("Authorization", sharedPreferences.getString(AppConstants.authorizationPrefKey, ""));
                map.put("id", "" + sharedPreferences.getLong("id", -1));
                map.put("app_id", "" + AppConstants.appId);
                map.put("business_id", "" + AppConstants.businessId);
                map.put("version", sharedPreferences.getString("app_version", ""));
                map.put("Accept-Language", sharedPreferences.getString(AppConstants.languagePrefKey, ""));
                return map;
            }
        };
        // Timeout of 60000 ms with 0 retries and a backoff multiplier of 1, so Volley sends the
        // POST once and does not repeat it on timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Stops ringing and the notification service right away but sends nothing to the server; the
     * reject request goes out only if the user confirms in the dialog.
     */
    private void onHangUpClicked(View v) {
        try {
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Utilities.isServiceRunning(this, ChatNotificationService.class)) {
            Logger.tag("StopVoipService").log("2");
            stopService(new Intent(this, ChatNotificationService.class));
        }
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("Call_type", "chat");
        cleverTapApi.pushEvent("call_reject", objectMap);
        showRejectConfirmationDialog();
    }

    /**
     * Called from the dialog's yes button: the reject request is queued first and the dialog is
     * then dismissed, while its loader stays up until the response arrives.
     */
    private void onRejectConfirmed(Dialog dialog, View v) {
        Map<String, Object> map = new HashMap<>();
        map.put("Button_name", "yes");
        cleverTapApi.pushEvent("call_reject_confirmation", map);
        requestRejectChat();
        dialog.dismiss();
    }

    /**
     * Leaving with back opens the list screen but sends no reject request to the server.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try {
            // ringtone may be null here; the resulting NullPointerException is caught.
            if (ringtone.isPlaying()) {
                ringtone.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        startActivity(new Intent(this, ChatAstrologerlistActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lock-screen flags are applied before super.onCreate so the window can appear over the
        // keyguard from its first frame.
        setupLockScreenFlags();

        // requestWindowFeature must run before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // onCreate already runs on the UI thread, so runOnUiThread executes this at once rather
        // than deferring it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acquireWakeLock();
            }
        });

        // Both analytics clients must exist before initViews wires the buttons, since their click
        // paths push events through them.
        cleverTapApi = CleverTapAPI.getDefaultInstance(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.chat_interface_actiivty_new);
        // Every URL and header builder below reads the user id, auth token, version and language
        // from this "userdetail" store.
        sharedPreferences = getSharedPreferences("userdetail", MODE_PRIVATE);

        initViews();

        // Stops ringing and closes the screen if the chat is not answered within two minutes
        ringTimer = new CountDownTimer(120000, 120000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    if (ringtone.isPlaying()) {
                        ringtone.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        }.start();
        // When the service is already running this screen does not start its own ringtone, which
        // leaves the field null.
        if (!Utilities.isServiceRunning(this, ChatNotificationService.class)) {
            playIncomingRingtone();
        }

        // Launches that carry a "notificationId" extra stop the running service here.
        if (getIntent().hasExtra("notificationId")) {
            if (Utilities.isServiceRunning(this, ChatNotificationService.class)) {
                stopService(new Intent(this, ChatNotificationService.class));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pausing stops the ring; onResume starts it again, so it rings whenever the screen is
            // back in front.
            if (ringtone.isPlaying()) {
                ringtone.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // onResume also follows onCreate, so play is called right after playIncomingRingtone
            // has started it; when ringtone is null the exception is caught.
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onFinish from calling finish on an activity that is already
        // gone.
        if (ringTimer != null) {
            ringTimer.cancel();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    /**
     * Looks for a ringtone URI in three steps: the user's actual ringtone, then the default URI
     * for any type, then any valid ringtone. If getRingtone returns null, play throws and the
     * catch leaves this screen silent.
     */
    private void playIncomingRingtone() {
        try {
            Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
            if (ringtoneUri == null) {
                ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
            }
            if (ringtoneUri == null) {
                ringtoneUri = RingtoneManager.getValidRingtoneUri(this);
            }
            ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same shape as requestAcceptChat, but the reject URL carries only the chat order id and the
     * stored user id.
     */
    private void requestRejectChat() {
        Map<String, Object> map = new HashMap<>();
        map.put("Type_of_call", "Chat");
        cleverTapApi.pushEvent("Call_Reject", map);

        String url = null;
        try {
            url = AppConstants.chatRejectUrl + "?chatOrderId=" + URLEncoder.encode("" + chatOrderId, "UTF-8") + "&userId=" + URLEncoder.encode("" + sharedPreferences.getLong("id", -1), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LoaderDialogHelper.showLoader(this, "Please wait");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getString("status").equalsIgnoreCase("success")) {
                        // On success the list screen opens in the current task, with no
                        // task-clearing flags.
                        Utilities.showShortToast(AcceptChatInterfaceActvity.this, getString(R.string.you_ve_cancelled_your_chat_with)+" "+teldetraName);
                        Intent i = new Intent(AcceptChatInterfaceActvity.this, ChatAstrologerlistActivity.class);
                        startActivity(i);
                        finish();


                    } else {
                        Utilities.showShortToast(AcceptChatInterfaceActvity.this, jo.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                Map<String, String> map = new HashMap<>();
                map.put("Authorization", sharedPreferences.getString(AppConstants.authorizationPrefKey, ""));
                map.put("id", "" + sharedPreferences.getLong("id", -1));
                map.put("app_id", "" + AppConstants.appId);
                map.put("business_id", "" + AppConstants.businessId);
                map.put("version", sharedPreferences.getString("app_version", ""));
                map.put("Accept-Language", sharedPreferences.getString(AppConstants.languagePrefKey, ""));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on at full brightness when
        // acquired, not only keeping the CPU running.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
        wakeLock.acquire();
        // The window flags keep the screen on and over the keyguard only while this window is
        // visible; the wake lock covers the time until onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setupLockScreenFlags() {
        // setShowWhenLocked and setTurnScreenOn exist from API 27; lower levels fall back to the
        // matching window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            // For older versions, use window flags
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            );
        }
    }

    /**
     * Reads the Intent extras into the fields, fills the name and picture, and wires both buttons;
     * it must run after setContentView because it looks up views.
     */
    private void initViews() {

        receiverNameView = findViewById(R.id.tvReceiverName);
        consultantImage = findViewById(R.id.consultantIV);

        chatOrderId = getIntent().getLongExtra("chatorder_id", -1);
        teldetraId = getIntent().getLongExtra("teldetra_id", -1);
        // May be null; setText(null) shows empty text, and the same null value is later passed to
        // the chat window and used in the reject toast.
        teldetraName = getIntent().getStringExtra("teldetra_name");
        String pic = getIntent().getStringExtra("pic");
        // A picture loads only when a non-empty URL was given; otherwise the image view keeps what
        // the layout sets. While loading or on failure Picasso shows user_icon.
        if(pic != null && !pic.isEmpty()) {
            Picasso.get()
                    .load(pic)
                    .fit()
                    .placeholder(R.drawable.user_icon).error(R.drawable.user_icon)
                    .centerCrop()
                    .into(consultantImage);
        }
        receiverNameView.setText(teldetraName);

        hangUpButton = findViewById(R.id.hang_up_button);
        pickUpButton = findViewById(R.id.pick_up_button);

        // Hang up only opens the confirmation dialog, through onHangUpClicked.
        hangUpButton.setOnClickListener(this::onHangUpClicked);
        pickUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pick up stops the ring and the notification service before queueing the accept
                // request, so the ringing ends even if the request fails.
                try {
                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (Utilities.isServiceRunning(AcceptChatInterfaceActvity.this, ChatNotificationService.class)) {
                    Logger.tag("StopVoipService").log("2");
                    stopService(new Intent(AcceptChatInterfaceActvity.this, ChatNotificationService.class));
                }
                requestAcceptChat();
            }
        });
    }

    /**
     * Builds a centred, transparent-backed confirmation dialog. "No" logs a
     * call_reject_confirmation event with Button_name "no" and closes the dialog; "Yes" runs
     * onRejectConfirmed.
     */
    public void showRejectConfirmationDialog() {
        final Dialog dialog = new Dialog(AcceptChatInterfaceActvity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCancelable(true);
        // Closing the dialog by back or by touching outside logs no event and leaves the chat
        // unrejected.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.close_event_popup_new);


        TextView no_btn = dialog.findViewById(R.id.cancel_btn);
        no_btn.setText("No");
        TextView yes_btn = dialog.findViewById(R.id.confrim_btn);
        yes_btn.setText(R.string.yes);
        TextView titleboost = dialog.findViewById(R.id.titleboost);
        TextView textHeading = dialog.findViewById(R.id.textheading);

            // The title view is hidden and the heading shows the reject question in dark red.
            titleboost.setVisibility(View.GONE);
            textHeading.setText(R.string.reject_chat_confirmation);
            textHeading.setTextColor(getResources().getColor(R.color.dark_red));

        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("Button_name", "no");
                cleverTapApi.pushEvent("call_reject_confirmation", map);
                dialog.dismiss();
            }
        });
        yes_btn.setOnClickListener(view -> onRejectConfirmed(dialog, view));
        // Showing a dialog for an activity that is finishing can fail with a window token error,
        // so it is skipped then.
        if (!isFinishing()) {
            dialog.show();
        }

    }

}
