package com.calritro.chatModule;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.CategoryBannerAdapter;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.Consultant;
import com.calritro.models.VoipCall.VoipRejoin.VoipRejoinStatus;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LanguageSelector;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.calritro.videoCall.VideoViewActivity;
import com.calritro.voipCall.VoipCallViewActivity;
import com.squareup.picasso.Picasso;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Teldetra list screen for chat. It implements the list, waitlist, low-balance, add-money,
 * language, membership and kundli card callbacks itself, so those adapters and fragments report
 * back to this activity.
 */
public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    private FirebaseAnalytics firebaseAnalytics7;
    private LinearLayout waitlistContainer;
    private CleverTapAPI cleverTapApi2;
    private ImageView statusIcon;
    private CountDownTimer countDownTimer;
    private CategoryBannerAdapter bannerAdapter;
    private View headerView;
    private LinearLayout bottomLayout;
    private Observable fetchObservable;
    private Dialog popupDialog;
    private Observable callback;
    private TextView queueText;
    private RelativeLayout highDemandLayout;
    public PaidSoChatKundliAdapter kundliAdapter;
    private int pendingCount2;
    ImageView avatarImage3;
    private RelativeLayout bannerLayout3;
    private SharedPreferences prefs4;
    private RelativeLayout emptyLayout;
    private Boolean flagRefresh;
    private ApiEndPointInterface apiService3;
    private final ArrayList teldetraList2 = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ArrayList teldetraList6;
    private final List teldetraList;
    private int currentOffset;
    private int currentPage;
    private boolean isLoading;
    private String timezone;
    private long userId;
    private boolean isOnline;
    private int pendingCount;
    private boolean isChatAccepted;
    private boolean callsAllowed;
    private boolean isPoOn;
    private boolean isRefreshing;
    private boolean isBannerShown;
    private CountDownTimer countDownTimer2;
    private boolean finishRequested;
    boolean hasOffers;
    int designNumberPo;
    long deferredPurchaseTime;
    private ArrayList cachedOffers;
    private Boolean intakeOneChecked;

    /**
     * Every path here ends in the offline popup. An empty next-chat value shows it at once with no
     * request. Otherwise the popup appears after the lookup succeeds, after it reports a
     * non-success status, after it fails to parse, or after a network error, so a tap always gets
     * a response.
     */
    private void checkOnlineTime(Consultant consultant) {
        consultant.getNextSession();
        String nextChat = consultant.getNextChat();
        if ((nextChat == null) || nextChat.trim().isEmpty()) {
            showOfflinePopup(consultant);
            return;
        }
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        String url = AppConstants.nextOnlineUrl + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId();
        Utilities.ignoreConfigValueTwo("url", url);


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // The loader is closed first, before parsing, so a parse failure cannot leave
                    // it on screen.
                    LoaderDialogHelper.dismissLoader();
                    String TAG= AppConstants.logTag;
                    try {
                        JSONObject res = new JSONObject(response);
                        if (res.getString( "status").equalsIgnoreCase("success")) {
                            JSONObject data = res.getJSONObject( "data");

                            String nextSession;
                            int waitlistWaitTime;

                            // Formats the epoch millis as abbreviated month, day, 12-hour time and
                            // AM/PM marker, in the user's stored timezone rather than the
                            // device's.
                            DateFormat outputFormat = new SimpleDateFormat("MMM dd hh:mm aaa");
                            outputFormat.setTimeZone(TimeZone.getTimeZone(getTimezone(this)));

                            if (data.has("nextOnlineTimeChat") && !data.isNull("nextOnlineTimeChat")) {
                                nextSession = outputFormat.format(new Date(data.getLong("nextOnlineTimeChat")));
                            } else {
                                nextSession = "";
                            }

                            if (data.has("waitlistWaitTime") && !data.isNull("waitlistWaitTime")) {
                                waitlistWaitTime = data.getInt("waitlistWaitTime");
                            } else {
                                // A missing or null wait time becomes 0, and the popup hides the
                                // wait-time row when the position is 0.
                                waitlistWaitTime = 0;
                            }

                            // An empty description is what makes the popup hide the next-online
                            // row. Clearing it here keeps a value from an earlier lookup from
                            // showing up again.
                            if (nextSession.isEmpty()) {
                                consultant.setNextSession(null);
                                consultant.setDescription("");
                            } else {
                                consultant.setDescription(nextSession);
                                // Keeps the raw epoch millis alongside the formatted text, and the
                                // wait time in the position field.
                                consultant.setLastSeen(data.getLong("nextOnlineTimeChat"));
                                consultant.setPosition(waitlistWaitTime);
                            }
                            notifyOfflineTeldetra(this, consultant);

                        }
                        else {
                            consultant.setNextSession(null);
                            notifyOfflineTeldetra(this, consultant);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        consultant.setNextSession(null);
                        notifyOfflineTeldetra(this, consultant);
                    }
                },
                error -> {
                    // Handle error
                    LoaderDialogHelper.dismissLoader();
                    consultant.setNextSession(null);
                    notifyOfflineTeldetra(this, consultant);
                }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.authKey, ""));
                // With no stored id this header is sent as "-1".
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", "" + getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", "" + getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.languageKey, ""));
                return headers;
            }
        };
        // 60 second timeout with 0 retries, so the GET is sent once and a slow reply goes to the
        // error callback instead of being repeated.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * Volley error callback that only closes the loader.
     */
    private static void hideLoaderOnError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Static accessors like this let other classes in the package read or call private state of a
     * given activity instance.
     */
    static List getTeldetraList(ChatAstrologerlistActivity activity) {
        return activity.teldetraList;
    }

    static int getCurrentPage(ChatAstrologerlistActivity activity) {
        return activity.currentPage;
    }

    static void callStartConsultation(ChatAstrologerlistActivity activity, Consultant consultant, Boolean first, Boolean second) {
        activity.startConsultation(consultant, first, second);
    }

    private void showOfflinePopup(Consultant consultant) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.offline_when_online_popup_new);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView submitBtn = dialog.findViewById(R.id.submit_btn);
        TextView cancelBtn = dialog.findViewById(R.id.cancel_btn);
        TextView onlineInTv = dialog.findViewById(R.id.onlineInTv);
        TextView consultantNameTv = dialog.findViewById(R.id.consultantNameTV);
        RelativeLayout nextOnlineLayout = dialog.findViewById(R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeLayout = dialog.findViewById(R.id.waitTimeRL);
        TextView waitTimeTv = dialog.findViewById(R.id.waitTimeTV);
        ImageView imageView = dialog.findViewById(R.id.consultantPic);
        TextView offlineLine2 = dialog.findViewById(R.id.text);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Dialog width is 80% of the screen, e.g. 1080 px wide gives 864 px. Height follows the
        // content.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        // Expects a non-null profile picture path. A blank one falls back to the bundled image,
        // and Picasso uses the same image while loading and on failure.
        if (consultant.getProfilePic().trim().isEmpty()) {
            imageView.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(AppConstants.imageBaseUrl + consultant.getProfilePic().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(imageView);
        }


        consultantNameTv.setText(consultant.getName());
        waitTimeTv.setTextColor(getResources().getColor(R.color.black));
        if ((consultant.getDescription()==null) || consultant.getDescription().trim().isEmpty()) {
            nextOnlineLayout.setVisibility(View.GONE);
        }
        if (consultant.getPosition()==0) {
            waitTimeLayout.setVisibility(View.GONE);
        }
        // Both branches set the same centred three-line offline text. Only the next-online label
        // depends on the description.
        if ((consultant.getDescription()!=null) && !consultant.getDescription().trim().isEmpty()) {
            onlineInTv.setText(" " + consultant.getDescription());
            String offlineLine1 = (getResources().getString(R.string.teldetra_is_offline_text_popup_new)).replaceAll("@TELDETRA", consultant.getName());
            offlineLine2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            offlineLine2.setMinLines(3);
            offlineLine2.setVisibility(View.VISIBLE);
            offlineLine2.setText(Html.fromHtml( offlineLine1));
        } else {
            String offlineLine1 = (getResources().getString(R.string.teldetra_is_offline_text_popup_new)).replaceAll("@TELDETRA", consultant.getName());
            offlineLine2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            offlineLine2.setMinLines(3);
            offlineLine2.setVisibility(View.VISIBLE);
            offlineLine2.setText(Html.fromHtml( offlineLine1));
        }

        submitBtn.setOnClickListener(v -> {
            dismissAndCheckout(dialog, consultant, v);
        });

        cancelBtn.setOnClickListener(v -> {
            dismissDialog17(dialog, v);
        });

        // Show dialog only if activity still alive
        if (!isFinishing()) {
            // Showing can still fail if the window goes away between the finishing check and the
            // call, so the exception is caught and the popup is dropped.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void ignoreError(VolleyError error) {
    }

    static ImageView getStatusIcon(ChatAstrologerlistActivity activity) {
        return activity.statusIcon;
    }

    static String getTimezone(ChatAstrologerlistActivity activity) {
        return activity.timezone;
    }

    /**
     * Always shows the offline popup for the consultant.
     */
    static void notifyOfflineTeldetra(ChatAstrologerlistActivity activity, Consultant consultant) {
        activity.showOfflinePopup(consultant);
    }

    /**
     * Opens the language picker in its chat mode.
     */
    private void onChatHelpClicked(View view) {
        LanguageSelector.showLanguageDialog(this, "chat");
    }

    /**
     * Goes back to the first page, page 1 and offset 0, and marks loading before clearing, so the
     * reload starts from the top with the flag already set.
     */
    private void resetChatList() {
        currentOffset = 0;
        isLoading = true;
        currentPage = 1;
        teldetraList2.clear();
        loadTeldetraList();
    }

    static Boolean getIntakeOneChecked(ChatAstrologerlistActivity activity) {
        return activity.intakeOneChecked;
    }

    static long getUserId(ChatAstrologerlistActivity activity) {
        return activity.userId;
    }

    static void callStartConsultationRequest(ChatAstrologerlistActivity activity, String type, Consultant consultant, Boolean first, Boolean second, boolean flag) {
        activity.startConsultationRequest(type, consultant, first, second, flag);
    }

    private void fetchChatStatus() {
        String url = null;
        try {
            // The user id comes from preferences and is -1 when none is stored. It is URL-encoded
            // as UTF-8.
            url = AppConstants.chatStatusUrl
                    + "?userId=" + URLEncoder.encode(prefs4.getLong("id", -1) + "", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        Utilities.ignoreConfigValueTwo("url", url);
        // The status response is handed to saveKundliStatus, and errors are only logged.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),
                response -> saveKundliStatus(response),
                error -> logError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.authKey, ""));
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", "" + getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language",""+ getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.languageKey, ""));
                return headers;
            }
        };
        // Same single-attempt, 60 second policy as the next-online lookup.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void hideDismissLayout(View view) {
        bannerLayout3.setVisibility(View.GONE);
    }

    /**
     * Order matters: picture-in-picture listeners are told first, then any Agora channel is left,
     * and only then is the server asked for the call to rejoin.
     */
    private void rejoinCall(boolean flag) {

        Intent intent = new Intent("pip_broadcast");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        IRtcEngineEventHandler engine = new IRtcEngineEventHandler() {

        };
        String APP_ID = "YOUR_AGORA_APP_ID";
        RtcEngine mRtcEngine = null;
        try {
            mRtcEngine = RtcEngine.create(getApplicationContext(), APP_ID, engine);
            mRtcEngine.leaveChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //check status
        fetchObservable = apiService3.voip_get_status_rejoin(prefs4.getLong("id", -1) + "", prefs4.getString(AppConstants.authKey, ""), prefs4.getLong("id", -1) + "", AppConstants.appId, AppConstants.businessId);
        // Added to the composite so this subscription is disposed together with the others.
        disposables.add((Disposable) fetchObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        VoipRejoinStatus response = (VoipRejoinStatus) o;
                        // Only a success status opens a call screen. Any other status, or an
                        // error, leaves the user on this list.
                        if (response.getStatus().equalsIgnoreCase("success")) {

                            // false opens the voice call screen and true opens the video screen,
                            // which also needs the consultant id. Either way this activity
                            // finishes so back does not return to the list.
                            if (!flag) {
                                Intent intent = new Intent(ChatAstrologerlistActivity.this, VoipCallViewActivity.class);
                                intent.putExtra("name", response.getData().getName());
                                intent.putExtra("access_token", response.getData().getToken());
                                intent.putExtra("image", response.getData().getPic());
                                intent.putExtra("callId", String.valueOf(response.getData().getId()));
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(ChatAstrologerlistActivity.this, VideoViewActivity.class);
                                intent.putExtra("name", response.getData().getName());
                                intent.putExtra("access_token", response.getData().getToken());
                                intent.putExtra("image", response.getData().getPic());
                                intent.putExtra("callId", String.valueOf(response.getData().getId()));
                                intent.putExtra("consultantId", String.valueOf(response.getData().getConsultantId()));
                                startActivity(intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));


    }

    static boolean isFinishRequested(ChatAstrologerlistActivity activity) {
        return activity.finishRequested;
    }

    static int getPendingCount2(ChatAstrologerlistActivity activity) {
        return activity.pendingCount2;
    }

    static void callStartKundliConsultation(ChatAstrologerlistActivity activity, Datum datum, Consultant consultant) {
        activity.startKundliConsultation(datum, consultant);
    }

    /**
     * Returns true only when already granted. Otherwise it asks for the permission and returns
     * false, and the answer arrives later with request code r.
     */
    private boolean checkPermission(String permission, int r) {
        new StringBuilder().append("checkSelfPermission ").append(permission).append(" ").append(r);
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, r);
            return false;

        }
        return true;
    }

    private void onBannerConnectClicked(View view) {
        // The same event name goes to Firebase, CleverTap and Adjust so the three reports line up.
        Utilities.logFirebaseEventSimple(firebaseAnalytics7, this, "Not_sure_whom_connect_banner");
        Utilities.sendCleverTapEvent(this, cleverTapApi2, "Not_sure_whom_connect_banner");
        Utilities.trackAdjustEvent(this, "lfpgo0");
        emptyLayout.setVisibility(View.GONE);
        // With no recommended astrologers cached they are fetched, otherwise the popup is built
        // from the cached list. The empty-state and waitlist views are hidden in both cases.
        if (teldetraList6.isEmpty()) {
            loadRecommendedAstrologers(true);
        } else
            showRecommendedPopup();
        waitlistContainer.setVisibility(View.GONE);
    }
}
