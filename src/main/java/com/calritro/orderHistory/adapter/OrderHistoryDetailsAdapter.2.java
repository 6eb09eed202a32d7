package com.calritro.orderHistory.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.chatModule.models.PrescriptionModel;
import com.calritro.controller.AppController;
import com.calritro.controller.VoicePlayerViewCall;
import com.calritro.models.AppPrefs;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for an order's history details: plays call recordings inside rows and in a popup, and
 * starts prescription purchases. playingIndex, playingPosition and pendingId use -1 to mean that
 * nothing is playing or pending.
 */
public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter {

    private final ParentReplyClick parentReplyClick;
    Activity activity;
    SharedPreferences preferences;
    private final int layoutType;
    VoicePlayerViewCall voicePlayer;
    float playbackSpeed;

    private int playingPosition;
    private long highlightedId;



    private int selectedIndex;

    private long pendingId;

    private Map audioPositions;

    private final ProgressUpdateRunnable audioProgressRunner;

    private int playingIndex;

    private final PlaybackProgressRunnable callProgressTracker;

    private CleverTapAPI cleverTap;

    /**
     * Shows the loader and asks the server for the GST rate of this prescription's product type.
     * The loader is dismissed here only on a failure status or bad JSON. On success it stays up
     * and is handed on to the next step.
     */
    private void fetchPrescriptionDetails(PrescriptionModel prescription){

        Context context = activity;
        LoaderDialogHelper.showLoader(context,context.getResources().getString(R.string.loading_dialogue));
        String audioPlayUrl = AppConstants.PRESCRIPTION_GST_URL;
        audioPlayUrl += "?productTypeId=" + prescription.getProductTypeId();

        StringRequest audioRequest =new StringRequest(Request.Method.GET,
                    audioPlayUrl,
                    response -> {

                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status");
                            // The status is compared ignoring case, so "SUCCESS" and "success"
                            // both pass.
                            if (status.equalsIgnoreCase("success")) {
                                // "data" is re-parsed from its string form. This accepts both a
                                // nested object and a JSON-encoded string.
                                JSONObject data = new JSONObject(object.getString("data"));
                                double gst = data.getDouble("gst");
                                boolean isWallet = false;
                                // A missing or null isToUseWallet counts as false.
                                if (data.has("isToUseWallet") && !data.isNull("isToUseWallet")) {
                                    isWallet = data.getBoolean("isToUseWallet");
                                }


                                if (isWallet) {
                                    OrderHistoryDetailsAdapter.updateAudioProgress(OrderHistoryDetailsAdapter.this, gst, isWallet, prescription);

                                } else {
                                    // The non-wallet path passes a price of 0.0.
                                    OrderHistoryDetailsAdapter.notifyPlaybackChanged(OrderHistoryDetailsAdapter.this, gst, isWallet, prescription, 0.0);

                                }

                            } else {
                                // Error
                                LoaderDialogHelper.dismissLoader();
                                Utilities.showShortToast(activity, object.getString("reason"));

                            }
                        } catch (JSONException jsonException) {
                            // Bad JSON closes the loader without showing any message.
                            LoaderDialogHelper.dismissLoader();

                        }
                    },
            OrderHistoryDetailsAdapter::onVolleyError) {

                @Override
                public Map getHeaders() {
                    Map headers = new HashMap();
                    headers.put("app_id", "" + AppConstants.APP_ID);
                    headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                    headers.put("version", preferences.getString("app_version", ""));
                    headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                    return headers;
                }
            };

        // A 60 s timeout with one retry and a backoff multiplier of 1.0. In Volley the retry waits
        // 60 + 60 × 1.0 = 120 s, so a hung call can take up to about 3 minutes.
        audioRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(audioRequest);

    }

    /**
     * Returns the shared call row to its idle state and releases the given player. The player must
     * not be used after this call.
     */
    private void resetPlayback(MediaPlayer player) {
        pendingId = -1L;
        playingIndex = -1;

        // Stops the queued progress updates before the seek bar is zeroed and the player is
        // released.
        callProgressTracker.callHolder.progressSeekBar.removeCallbacks(audioProgressRunner);
        callProgressTracker.callHolder.progressSeekBar.setProgress(0);
        playbackSpeed = getAudioVolume();
        callProgressTracker.callHolder.speedText.setText(getAudioSpeedText());
        callProgressTracker.callHolder.playIcon.setImageResource(R.drawable.play_icon);
        player.release();
        playingPosition = -1;

        callProgressTracker.callHolder.teldetraImageLayout.setVisibility(View.VISIBLE);
        callProgressTracker.callHolder.speedLayout.setVisibility(View.GONE);
    }
    /**
     * Returns true only if every needed permission is already granted. Otherwise it asks for the
     * missing ones and returns false. The answer arrives later at the activity with request code
     * 101, and the caller has to retry then.
     */
    private boolean checkAudioPermissions() {
        List permissionsList = new ArrayList<>();

        // API 33 and later use READ_MEDIA_AUDIO. Older versions need both storage permissions
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        } else {
            int readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

        if (permissionsList.size() > 0) {
            ActivityCompat.requestPermissions(activity, (String[]) permissionsList.toArray(new String[permissionsList.size()]), 101);
            return false;
        }

        return true;
    }
    /**
     * Opens a centred popup that plays the recording at audioUrl and logs a view event first. Each
     * call replaces the voicePlayer field with the new popup's player.
     */
    private void showVoiceRecordingDialog(String audioUrl) {
        cleverTap.pushEvent("voice_recording_pop_up_view");
        Dialog voiceDialog = new Dialog(activity);
        voiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        voiceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utilities.getHalfScreenHeight(activity));
        voiceDialog.setContentView(R.layout.child_call_audio);
        voiceDialog.setCanceledOnTouchOutside(true);
        voiceDialog.setCancelable(true);
        Window window = voiceDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        voiceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Showing a dialog for a finishing or destroyed activity throws, so the popup is only
        // shown while the activity is alive.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            try {
                voiceDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        voiceDialog.setOnCancelListener(dialogInterface -> OrderHistoryDetailsAdapter.this.stopPlayerOnDismiss(dialogInterface));
        voiceDialog.setOnDismissListener(dialogInterface -> OrderHistoryDetailsAdapter.this.stopPlayerOnCancel(dialogInterface));
        LinearLayout closePopup = voiceDialog.findViewById(R.id.ic_close);
        closePopup.setOnClickListener(view -> OrderHistoryDetailsAdapter.this.closeVoicePopup(voiceDialog, view));
        voicePlayer = voiceDialog.findViewById(R.id.voicePlayerView);
        voicePlayer.setContext(activity);
        voicePlayer.setAudio(audioUrl);
    }
    /**
     * Turns a count of seconds into a clock string. For example, 3725 gives "01:02:05" and 125
     * gives "02:05". Hours wrap at 24, so 90000 (25 h) gives "01:00:00".
     */
    private static String formatDuration(long duration) {
        long seconds = duration % 60L;
        long minutes = duration / 60L % 60L;
        long hours = duration / 3600L % 24L;
        return hours > 0L ?
                String.format("%02d:%02d:%02d", hours, minutes, seconds) :
                String.format("%02d:%02d", minutes, seconds);
    }
    /**
     * Posts a create-order request for one unit of the prescription. The response goes to
     * handleOrderResponse. On a network error the loader is only dismissed, and no message is
     * shown.
     */
    private void submitPrescriptionOrder(double gst, boolean isWallet, PrescriptionModel prescription, double price) {
        String prescriptionOrderUrlMessage = AppConstants.CREATE_PRESCRIPTION_ORDER_URL;
        Utilities.ignoreConfigValueTwo("url", prescriptionOrderUrlMessage);
        double gstPercent = gst;
        String str = gstPercent + "";
        StringRequest createPrescription = new StringRequest(
                Request.Method.POST,
                prescriptionOrderUrlMessage,
                response -> {

                   OrderHistoryDetailsAdapter.this.handleOrderResponse(prescription, price, gstPercent, isWallet, response);

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {

            @Override
            public Map getHeaders() {
                Map map = new HashMap();
                // Missing preferences are sent as empty strings. A missing user id is sent as
                // "-1".
                map.put("Authorization", preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                map.put("id", "" + preferences.getLong("id", -1));
                map.put("app_id", "" + AppConstants.APP_ID);
                map.put("business_id", "" + AppConstants.BUSINESS_ID);
                String appVersion = preferences.getString("app_version", "");
                map.put("version", appVersion);
                map.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return map;
            }

            @Override
            protected Map getParams() {
                Map params = new HashMap();
                String version = "";
                try {
                    // If the package lookup fails, appVersion is sent empty.
                    version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                long uid = preferences.getLong("id", -1);
                String name = preferences.getString("user_name", "");
                params.put("userId", "" + uid);
                params.put("name", name);
                params.put("productId", "" + prescription.getProductId());
                params.put("appId", "" + AppConstants.APP_ID);
                params.put("businessId", "" + AppConstants.BUSINESS_ID);
                params.put("timezone", AppPrefs.reader.getTimezone());
                params.put("appVersion", version);
                params.put("quantity", "1");
                // The rate is sent as Java's text for a double, so 18 becomes "18.0".
                params.put("gstPercent", "" + gst);
                // The price sent to the server comes from the model, not from the price argument.
                params.put("price", "" + prescription.getPrice());
                params.put("prescriptionId", "" + prescription.getPrescriptionId());
                return params;
            }
        };
        createPrescription.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(createPrescription);

    }

    /**
     * Shows the "recording expired" popup. Both of its buttons lead to handlers that take the
     * dialog. It does nothing when there is no activity.
     */
    private void showRecordingExpiredDialog() {
        if (activity == null) {
            return;
        }
        Dialog recordingDialog = new Dialog(activity);
        Window window = recordingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recordingDialog.setCancelable(true);
        recordingDialog.setCanceledOnTouchOutside(true);
        recordingDialog.setContentView(R.layout.dailog_recording_expired);
        TextView btnNo = recordingDialog.findViewById(R.id.cancel_btn);
        TextView btnYes = recordingDialog.findViewById(R.id.okbuton);
        btnNo.setOnClickListener(view -> OrderHistoryDetailsAdapter.dismissDialog(recordingDialog, view));
        btnYes.setOnClickListener(view -> OrderHistoryDetailsAdapter.dismissPopup(recordingDialog, view));
        if (activity == null) {
            return;
        }
        recordingDialog.show();
    }


}
