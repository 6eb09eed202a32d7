package com.calritro.chatModule;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.CategoriesAdapter;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.Consultant;
import com.calritro.models.PricingInfo2;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;
import com.squareup.picasso.Picasso;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.h_2;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener,
        WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick,
        ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface,
        ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    public static int consultantType;
    private TextView callButton;
    private String teldetraName;
    private FirebaseAnalytics firebaseAnalytics7;
    private CleverTapAPI cleverTapApi2;
    private CountDownTimer countDownTimer;
    private ImageView avatarView;
    private RecyclerView teldetraRecyclerView;
    private PopupWindow popupWindow;
    private com.google.android.material.bottomsheet.c_2 bottomSheet2;
    private int registrationPosition;
    private Observable chatObservable;
    private CategoriesAdapter categoriesAdapter;
    private PlayerView playerView;
    SimpleExoPlayer player;
    private h_2 listHelper;
    private SharedPreferences prefs4;
    private RelativeLayout emptyLayout;
    private int loadCount;
    private RelativeLayout localVideoContainer;
    private int retryCount;
    private ApiEndPointInterface apiService2;
    private final ArrayList<Consultant> teldetraList4;
    private final boolean isCallMode;
    private Boolean locationFlag;
    private String timezone;
    private long userId;
    private boolean firstLoad;
    private String cityFilter;
    private int pendingCount;
    private String appVersion;
    private String lastStatus;
    private boolean isFreeTrial;
    private Boolean availabilityFilter;
    private long lastCallTime;
    private boolean isConsultantOffline;
    private Boolean paidEndpointFlag;

    /**
     * Shows the offline popup for a consultant. Submit dismisses it and requests a call-connect
     * offer with the given free-trial flag; cancel just closes it.
     */
    private void showOfflineTeldetraPopup(Consultant consultant, boolean isFreeTrial) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.beldatix.calritro.R.layout.offline_when_online_popup_new);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView submitButton = dialog.findViewById(com.beldatix.calritro.R.id.submit_btn);
        TextView cancelButton = dialog.findViewById(com.beldatix.calritro.R.id.cancel_btn);
        TextView onlineText = dialog.findViewById(com.beldatix.calritro.R.id.onlineInTv);
        TextView consultantNameTextView = dialog.findViewById(com.beldatix.calritro.R.id.consultantNameTV);
        RelativeLayout nextOnlineRelativeLayout = dialog.findViewById(com.beldatix.calritro.R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeRelativeLayout = dialog.findViewById(com.beldatix.calritro.R.id.waitTimeRL);
        TextView waitTimeTextView = dialog.findViewById(com.beldatix.calritro.R.id.waitTimeTV);
        ImageView consultantImageView = dialog.findViewById(com.beldatix.calritro.R.id.consultantPic);
        TextView isTeldetraOfflinePopupMsgTv = dialog.findViewById(com.razorpay.R.id.text);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The dialog is 80% of the screen width; for example, 1080 px becomes 864 px. The height
        // wraps the content.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8); // Set width to 80% of screen width
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // Set height to wrap content
        dialog.getWindow().setAttributes(layoutParams);

        // A blank picture id after trimming uses the placeholder. Otherwise the image loads from
        // IMAGE_BASE_URL plus the trimmed id, with the same placeholder as fallback.
        if (consultant.getPicId().trim().isEmpty()) {
            consultantImageView.setImageResource(com.beldatix.calritro.R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim()).j(com.beldatix.calritro.R.drawable.teldetra_bg_new).d(com.beldatix.calritro.R.drawable.teldetra_bg_new).into(consultantImageView);

        }
        consultantNameTextView.setText(consultant.getName());
        waitTimeTextView.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));

        // Without a description, the next-online row is hidden.
        if (consultant.getDescription() == null || consultant.getDescription().trim().isEmpty()) {
            nextOnlineRelativeLayout.setVisibility(View.GONE);
        }
        // Position 0 hides the wait-time row.
        if (consultant.getPosition() == 0) {
            waitTimeRelativeLayout.setVisibility(View.GONE);
        }
        if (consultant.getDescription() == null || consultant.getDescription().trim().isEmpty()) {
            isTeldetraOfflinePopupMsgTv.setVisibility(View.VISIBLE);
        } else {
            // The leading space separates the description from the label before it.
            onlineText.setText(" " + consultant.getDescription());
            String teldetraOfflineTextPopup = getResources().getString(com.beldatix.calritro.R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
            isTeldetraOfflinePopupMsgTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            isTeldetraOfflinePopupMsgTv.setMinLines(3);
            isTeldetraOfflinePopupMsgTv.setVisibility(View.VISIBLE);
            isTeldetraOfflinePopupMsgTv.setText(Html.fromHtml(teldetraOfflineTextPopup));
        }
        // The offline message is set in every case, with the consultant's name substituted for
        // "@TELDETRA".
        String teldetraOfflineTextPopup = getResources().getString(com.beldatix.calritro.R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
        isTeldetraOfflinePopupMsgTv.setMinLines(3);
        isTeldetraOfflinePopupMsgTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        isTeldetraOfflinePopupMsgTv.setText(Html.fromHtml(teldetraOfflineTextPopup));
        submitButton.setOnClickListener(v -> onOfflinePopupSubmit(dialog, consultant, isFreeTrial, v));

        cancelButton.setOnClickListener(v -> {
            dismissDialog2(dialog, v);
        });


        // The dialog is shown only while the activity is not finishing. show() is guarded because
        // the window may already be gone.
        if (!this.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors let callbacks outside this class read and change its private state.
     */
    static FirebaseAnalytics getFirebaseAnalytics(ChatAstrologerlistActivity activity) {
        return activity.firebaseAnalytics7;
    }

    static void setLocationFlag(ChatAstrologerlistActivity activity, Boolean value) {
        activity.locationFlag = value;
    }

    static void invokeApplyFilterState(ChatAstrologerlistActivity activity, boolean enabled) {
        activity.applyFilterState(enabled);
    }

    private void fetchTeldetraList(PricingInfo2 item) {
        cleverTapApi2.pushEvent("Leave_WL_popup_viewed");
        Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this, "bh1awd");
        // The list is cleared before the request, so results replace the old entries rather than
        // append. On failure it stays empty.
        teldetraList4.clear();
        // availabilityFilter is true only for the special consultant type outside a free trial;
        // all other types get false.
        if (consultantType == AppConstants.SPECIAL_CONSULTANT_TYPE) {
            availabilityFilter = !isFreeTrial;
        } else {
            availabilityFilter = false;
        }
        int type = AppConstants.CHAT_TYPE;
        // The list type is CALL_TYPE only when the item's country name equals "call"
        // (case-insensitive); otherwise it is CHAT_TYPE.
        if (item.getCountryName().equalsIgnoreCase("call")) {
            type = AppConstants.CALL_TYPE;
        }

        LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.loading_dialogue));
        Call<ResponseBody> call;
        // Mandatory items use the sorting/filter endpoint and other items use the must-try
        // endpoint. Both request page 0 with size 1000 in a single call. language_id defaults to
        // 1, and the IP country code defaults to "".
        if (item.isMandatory()) {
            call = apiService2.getTeldetraListSortingFilter(AppConstants.APP_ID, AppConstants.BUSINESS_ID, 1L, this.timezone, this.userId, 0, 1000, Utilities.getAppVersionName(this), type, false, false, false, prefs4.getLong("language_id", 1L), false, this.cityFilter, prefs4.getString("country_code_from_ip", ""), false, true, true);
        } else {
            call = apiService2.getNewMustTryTeldetraList(AppConstants.APP_ID, AppConstants.BUSINESS_ID, 1L, this.timezone, this.userId, 0, 1000, Utilities.getAppVersionName(this), type, false, false, false, prefs4.getLong("language_id", 1L), false, this.cityFilter, prefs4.getString("country_code_from_ip", ""), false, this.isFreeTrial, false, "0", true);

        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoaderDialogHelper.dismissLoader();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                LoaderDialogHelper.dismissLoader();

                // A non-2xx response or a null body is ignored apart from hiding the loader.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject chatTeldetraListResponse = new JSONObject(response.body().string());
                        JSONArray jArray = chatTeldetraListResponse.getJSONArray("content");
                        // Results are collected in a local list first. If parsing fails partway,
                        // nothing is added and the screen list stays empty.
                        ArrayList<Consultant> consultants = new ArrayList<>();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jobj = jArray.getJSONObject(i);
                            Consultant consultant = new Consultant(jobj);
                            consultant.setSpecial(ChatAstrologerlistActivity.shouldMarkSpecial(ChatAstrologerlistActivity.this));

                            // When status is missing or null, it defaults to "2", so the
                            // consultant is treated as available for chat or call.
                            String resultStatus = "2";

                            if (jobj.has("status") && !jobj.isNull("status")) {
                                resultStatus = jobj.getString("status");
                            }
                            // Map the numeric status code to the consultant's display state
                            if (resultStatus.equalsIgnoreCase("1")) {
                                consultant.setSpecialization("BUSY");

                            } else if (resultStatus.equalsIgnoreCase("2")) {
                                String s = AppConstants.CHAT_STATUS;
                                consultant.setSpecialization("CHAT");
                                // An item whose country name equals "call" (case-insensitive)
                                // labels available consultants "Call" instead of "CHAT".
                                if (item.getCountryName().equalsIgnoreCase("call")) {
                                    consultant.setSpecialization("Call");

                                }


                            } else if (resultStatus.equalsIgnoreCase("3")) {
                                consultant.setSpecialization("OFFLINE");


                            } else if (resultStatus.equalsIgnoreCase("4")) {
                                // Status 4 marks a video-busy consultant, and it is still shown as
                                // BUSY.
                                consultant.setVideoBusy(Boolean.TRUE);
                                consultant.setSpecialization("BUSY");

                            } else if (resultStatus.equalsIgnoreCase("5")) {


                                consultant.setSpecialization("ASK");

                            } else if (resultStatus.equalsIgnoreCase("6")) {


                                consultant.setSpecialization("INPROGRESS");


                            } else if (resultStatus.equalsIgnoreCase("7")) {
                                consultant.setSpecialization("NOTAVILABLE");


                            } else {
                                // Unknown status codes are handled exactly like "2", as available.
                                String s = AppConstants.CHAT_STATUS;
                                consultant.setSpecialization("CHAT");
                                if (item.getCountryName().equalsIgnoreCase("call")) {
                                    consultant.setSpecialization("Call");


                                }
                            }
                            consultants.add(consultant);


                        }
                        ChatAstrologerlistActivity.getTeldetraList(ChatAstrologerlistActivity.this).addAll(consultants);
                        // An empty result opens the leave-waitlist confirmation with the item's
                        // cancel fee and locale. Otherwise the list is shown for this item.
                        if (ChatAstrologerlistActivity.getTeldetraList(ChatAstrologerlistActivity.this).size() == 0) {
                            ChatAstrologerlistActivity.showLeaveWaitlistConfirm(ChatAstrologerlistActivity.this, item.getCancelFee(), item.getLocale());

                        } else {
                            ChatAstrologerlistActivity.showTeldetraList(ChatAstrologerlistActivity.this, item);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    /**
     * The offer request runs even if dismissing the dialog throws.
     */
    private void onOfflinePopupSubmit(Dialog d, Consultant consultant, boolean isFreeTrial, View v) {
        try {
            d.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestCallConnectOffer(consultant, isFreeTrial);
    }

    /**
     * Builds the waitlist dialog from the server JSON. It logs the popup type, and then either
     * shows the offline text or runs a live countdown that closes the dialog.
     */
    private void showOfflineConsultant(JSONObject jsonObject) {
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(com.beldatix.calritro.R.layout.dialog_joined_waitlist);
        Window window01 = d.getWindow();
        WindowManager.LayoutParams wlp = window01.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the content behind the centered dialog stays unblurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window01.setAttributes(wlp);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(d.getWindow().getAttributes());
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8); // Set width to 80% of screen width
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // Set height to wrap content
        d.getWindow().setAttributes(layoutParams);
        TextView joinedText = d.findViewById(com.beldatix.calritro.R.id.username);
        TextView positionText = d.findViewById(com.beldatix.calritro.R.id.totalcount);
        TextView description = d.findViewById(com.beldatix.calritro.R.id.buttomText);
        TextView tvDescription = d.findViewById(com.beldatix.calritro.R.id.tvDescription);
        TextView iwantFree = d.findViewById(com.beldatix.calritro.R.id.iwantFree);

        ImageView userPic = d.findViewById(com.beldatix.calritro.R.id.user_pic);
        ImageView astrolgoerpic = d.findViewById(com.beldatix.calritro.R.id.astrolgoerpic);
        try {
            // Depends on isPo. When true, it shows text2 and logs "PO_PopUp"; when false, it shows
            // text3 and logs "Normal". If isPo is missing or null, no event is logged. Both
            // branches need wtInSecs, and without it getInt throws.
            if (jsonObject.has("isPo") && !jsonObject.isNull("isPo")) {
                if (jsonObject.getBoolean("isPo")) {
                    description.setText(jsonObject.getString("text2"));
                    Map<String, Object> eventMap = new HashMap<>();
                    eventMap.put("Popup_type", "PO_PopUp");
                    eventMap.put("Waiting_time", jsonObject.getInt("wtInSecs"));
                    cleverTapApi2.pushEvent("Waiting_time_popup_viewed", eventMap);
                } else {
                    Map<String, Object> eventMap = new HashMap<>();
                    eventMap.put("Popup_type", "Normal");
                    eventMap.put("Waiting_time", jsonObject.getInt("wtInSecs"));
                    cleverTapApi2.pushEvent("Waiting_time_popup_viewed", eventMap);
                    description.setText(jsonObject.getString("text3"));
                }
            }
            // This method only ever sets isConsultantOffline to true; it never resets it to false.
            // In the offline case no countdown runs, so the dialog stays open until it is
            // dismissed.
            if (jsonObject.has("isConsultantOffline") && !jsonObject.isNull("isConsultantOffline")) {
                if (jsonObject.getBoolean("isConsultantOffline")) {
                    isConsultantOffline = jsonObject.getBoolean("isConsultantOffline");
                    Map<String, Object> eventMap = new HashMap<>();
                    eventMap.put("Popup_type", "Astrolgoer_offline");
                    eventMap.put("Waiting_time", "Offline");
                    cleverTapApi2.pushEvent("Waiting_time_popup_viewed", eventMap);
                    if (jsonObject.has("text4") && !jsonObject.isNull("text4")) {
                        String text4 = jsonObject.getString("text4");
                        tvDescription.setText(text4);
                    }
                } else {
                    if (jsonObject.has("text1")) {
                        jsonObject.isNull("text1");
                    }
                    // Remembers the wait in seconds; getWaitTimeSeconds reports it in the click
                    // event.
                    pendingCount = jsonObject.getInt("wtInSecs");
                    // Any earlier countdown is cancelled first. Otherwise it would keep ticking
                    // and later dismiss an older dialog.
                    if (countDownTimer != null) {

                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // Counts down wtInSecs seconds and ticks once a second. Each tick rewrites
                    // tvDescription with text1 plus the remaining time. When it finishes, it
                    // dismisses the dialog.
                    countDownTimer = new CountDownTimer(jsonObject.getInt("wtInSecs") * 1000, 1000) {
                        private String finalStr = "";

                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Shows minutes:seconds, where minutes are the hours (mod 24) times 60
                            // plus the minutes (mod 60). For example, 125000 ms gives "02:05 min"
                            // and 3725000 ms gives "62:05 min". Because of the mod 24, whole days
                            // are dropped.
                            String timeString = String.format("%02d", (millisUntilFinished / (1000 * 60 * 60) % 24) * 60 + (millisUntilFinished) / (1000 * 60) % 60) + ":" + String.format("%02d", millisUntilFinished / 1000 % 60) + " min";
                            finalStr = timeString;
                            try {
                                tvDescription.setText(Html.fromHtml(jsonObject.getString("text1") + " <font color='#1aa260'>" + timeString + "</font>"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFinish() {
                            if (!ChatAstrologerlistActivity.this.isFinishing()) {
                                try {
                                    d.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                }
            }
            if (jsonObject.has("userName") && !jsonObject.isNull("userName")) {
                joinedText.setText(jsonObject.getString("userName"));
            }
            if (jsonObject.has("consultantName") && !jsonObject.isNull("consultantName")) {
                positionText.setText(jsonObject.getString("consultantName"));
            }

            if (jsonObject.has("userPic") && !jsonObject.isNull("userPic")) {
                // An empty userPic string gets the zodiac placeholder. A non-empty one loads
                // through Glide with user_icon as fallback, and load errors are ignored.
                if (jsonObject.getString("userPic").isEmpty()) {
                    userPic.setImageResource(com.beldatix.calritro.R.drawable.zodiac_aqarious);
                } else {
                    try {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(jsonObject.getString("userPic")).g())
                                .i(com.beldatix.calritro.R.drawable.user_icon))
                                .W(com.beldatix.calritro.R.drawable.user_icon)).into(userPic);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                userPic.setImageResource(com.beldatix.calritro.R.drawable.zodiac_aqarious);
            }

            if (jsonObject.has("consultantPic") && !jsonObject.isNull("consultantPic")) {
                // An empty or missing consultantPic gets the teldetra placeholder instead of a
                // network load.
                if (jsonObject.getString("consultantPic").isEmpty()) {
                    astrolgoerpic.setImageResource(com.beldatix.calritro.R.drawable.teldetra_bg_new);
                } else {
                    try {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(jsonObject.getString("consultantPic")).g())
                                .i(com.beldatix.calritro.R.drawable.teldetra_bg_new))
                                .W(com.beldatix.calritro.R.drawable.teldetra_bg_new)).into(astrolgoerpic);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                astrolgoerpic.setImageResource(com.beldatix.calritro.R.drawable.teldetra_bg_new);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        iwantFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event reports "Offline" or the stored wait seconds, depending on the
                // offline flag, and then closes the dialog.
                if (ChatAstrologerlistActivity.checkConsultantOffline(ChatAstrologerlistActivity.this)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("Popup_type", "Astrolgoer_offline");
                    map.put("Waiting_time", "Offline");
                    map.put("Button_name", "ok");
                    ChatAstrologerlistActivity.getCleverTap(ChatAstrologerlistActivity.this).c0("Waiting_time_popup_click", map);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("Popup_type", "Normal");
                    map.put("Waiting_time", ChatAstrologerlistActivity.getWaitTimeSeconds(ChatAstrologerlistActivity.this));
                    map.put("Button_name", "ok");
                    ChatAstrologerlistActivity.getCleverTap(ChatAstrologerlistActivity.this).c0("Waiting_time_popup_click", map);
                }
                d.dismiss();
            }
        });


        if (!this.isFinishing()) {
            try {
                d.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every dismissal resumes the screen through resumeAfterPopup: the ok button, the
        // countdown end, back, or an outside touch. The listener is attached after show(), which
        // still works because dismissal happens later.
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hz.a_2.b("ShowFSN dismiss");
                ChatAstrologerlistActivity.resumeAfterPopup(ChatAstrologerlistActivity.this);
            }
        });


    }

    static PopupWindow getPopupWindow(ChatAstrologerlistActivity activity) {
        return activity.popupWindow;
    }

    static void setFirstLoad(ChatAstrologerlistActivity activity, boolean firstLoad) {
        activity.firstLoad = firstLoad;
    }

    static void invokeReloadData(ChatAstrologerlistActivity activity) {
        activity.reloadData();
    }
}
