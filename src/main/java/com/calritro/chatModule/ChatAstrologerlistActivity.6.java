package com.calritro.chatModule;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.AddMoney.AddMoneyModel;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.models.PricingInfo2;
import com.calritro.models.soOfferList.OfferSoData;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    private ApiEndPointInterface apiService2;
    private ApiEndPointInterface apiService3;
    private double walletBalance2;
    ImageView chatIcon, avatarImage3, bottomIcon, callIcon;
    private Activity hostActivity;
    private RelativeLayout bottomLayout2;
    private TextView headerText;
    private RelativeLayout categoryBackground;
    private boolean cancelLast;
    private String appVersion;
    private String callToken;
    private boolean isAccepted;
    private boolean fetchingFlag;
    private boolean isWaitlistJoined;
    private List filterList;
    private double walletBalance4;
    private int maxWaitlistSize2;
    private RelativeLayout categoryLayout;
    private TextView claimFreeChatText;
    private long kundliTimestamp;
    private int categoryId2;
    private int pendingCount2;
    private long lastTeldetraId;
    private LinearLayout waitlistContainer;
    private Observable addMoneyObservable;
    private Observable fetchObservable;
    private View dividerView;
    private int pageIndex;
    private TextView descText;
    private ImageView avatarImage2;
    private long lastCallTime;
    private Boolean intakeOneChecked;
    private Boolean intakeThreeChecked;
    private RelativeLayout bannerLayout;
    private Boolean filterApplied;
    private String countryCode;
    private long lastClickTime;
    private VideoAddMoneyAdapter addMoneyAdapter;
    private BottomSheetDialog bottomSheet2;
    private boolean isOnline;
    private ImageView backIcon;
    private String teldetraName;
    private boolean filterOnlineOnly;
    private TextView balanceTextView;
    private CleverTapAPI cleverTapApi2;
    private SharedPreferences prefs4;
    private String timezone;
    private TextView callButton2;
    private Observable chatObservable;
    private RelativeLayout bannerLayout3;
    private ImageView arrowIcon;
    private Call requestCall;
    private RelativeLayout bannerLayout2;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Boolean intakeTwoChecked;
    private Boolean intakeEnabled;
    private TextView titleText;
    private CountDownTimer countDownTimer3;
    private RelativeLayout timeLeftLayout;
    private FirebaseAnalytics firebaseAnalytics7;
    private TextView poBannerTimerText;

    /**
     * Builds the intake sheet with four toggles and stores the views in fields, so the listeners
     * and the restore step update the same instances. Each call creates a new sheet and overwrites
     * bottomSheet2.
     */
    private void showIntakeFormPopup(Datum consultant, Consultant consultant2) {
        bottomSheet2 = new BottomSheetDialog(this, R.style.BottomSheetDialog);

        View bottomSheetView = getLayoutInflater().inflate(R.layout.intake_form_poup_text, null);
        bottomSheet2.setContentView(bottomSheetView);
        bottomSheet2.q(true);
        chatIcon = bottomSheet2.findViewById(R.id.checkBox);
        avatarImage3 = bottomSheet2.findViewById(R.id.checkBox1);
        bottomIcon = bottomSheet2.findViewById(R.id.checkBox2);
        callIcon = bottomSheet2.findViewById(R.id.checkBox3);

        Button ok = bottomSheet2.findViewById(R.id.ok_btn);
        Button cancel = bottomSheet2.findViewById(R.id.cancel_btn);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK and Cancel differ only in the flag given to applyWaitlistState: false here,
                // true for Cancel. Both then run checkAge, so the state is applied before checkAge
                // runs, and the sheet is dismissed last.
                ChatAstrologerlistActivity.applyWaitlistState(ChatAstrologerlistActivity.this, false);

                ChatAstrologerlistActivity.checkAge(ChatAstrologerlistActivity.this, consultant, consultant2);
                ChatAstrologerlistActivity.getBottomSheet(ChatAstrologerlistActivity.this).dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatAstrologerlistActivity.applyWaitlistState(ChatAstrologerlistActivity.this, true);
                ChatAstrologerlistActivity.checkAge(ChatAstrologerlistActivity.this, consultant, consultant2);
                ChatAstrologerlistActivity.getBottomSheet(ChatAstrologerlistActivity.this).dismiss();

            }
        });
        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle reads its current state through one accessor and stores the opposite
                // through a setter. It then swaps the drawable to match the new value.
                if (getLoyaltyMember(ChatAstrologerlistActivity.this)) {
                    chatIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                    ChatAstrologerlistActivity.setOfferFlag(ChatAstrologerlistActivity.this, false);
                } else {
                    chatIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                    ChatAstrologerlistActivity.setOfferFlag(ChatAstrologerlistActivity.this, true);
                }
            }
        });
        avatarImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLoyaltyEnabled(ChatAstrologerlistActivity.this)) {
                    avatarImage3.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                    ChatAstrologerlistActivity.setShowAddMoney(ChatAstrologerlistActivity.this, false);
                } else {
                    avatarImage3.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                    ChatAstrologerlistActivity.setShowAddMoney(ChatAstrologerlistActivity.this, true);
                }
            }
        });
        bottomIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatAstrologerlistActivity.getOfferEnabledFlag(ChatAstrologerlistActivity.this)) {
                    bottomIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                    ChatAstrologerlistActivity.setFilterApplied(ChatAstrologerlistActivity.this, false);
                } else {
                    bottomIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                    ChatAstrologerlistActivity.setFilterApplied(ChatAstrologerlistActivity.this, true);
                }
            }
        });
        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOfferV3Flag(ChatAstrologerlistActivity.this)) {
                    callIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                    ChatAstrologerlistActivity.setShowGreenTick(ChatAstrologerlistActivity.this, false);
                } else {
                    callIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                    ChatAstrologerlistActivity.setShowGreenTick(ChatAstrologerlistActivity.this, true);
                }
            }
        });
        // Restore the previously chosen toggle states
        if (intakeEnabled != null && intakeEnabled) {
            // Nothing is restored unless intakeEnabled is true. A null field leaves that toggle at
            // its layout default. intakeOneChecked drives checkBox, intakeTwoChecked checkBox1,
            // intakeThreeChecked checkBox2 and filterApplied checkBox3.
            if (intakeOneChecked != null) {
                if (intakeOneChecked) {
                    chatIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                } else {
                    chatIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                }
            }
            if (intakeThreeChecked != null) {
                if (intakeThreeChecked) {
                    bottomIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                } else {
                    bottomIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                }
            }
            if (intakeTwoChecked != null) {
                if (intakeTwoChecked) {
                    avatarImage3.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                } else {
                    avatarImage3.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                }
            }
            if (filterApplied != null) {
                if (filterApplied) {
                    callIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                } else {
                    callIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                }
            }
        }
        bottomSheet2.show();
    }

    /**
     * Static accessors give the anonymous listeners and other classes access to private fields.
     */
    static RelativeLayout getHeaderLayout(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.bannerLayout2;
    }

    static void showOfferSoData(ChatAstrologerlistActivity chatAstrologerlistActivity, OfferSoData offerSoData) {
        chatAstrologerlistActivity.showPoBanner(offerSoData);
    }

    static CleverTapAPI getCleverTap(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.cleverTapApi2;
    }

    private void showLeaveWaitlistDialog(Long requestId, String teldetraName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.leave_waitlist_heading));
        builder.setMessage(getResources().getString(R.string.leave_waitlist_question) + " " + teldetraName + "?");
        // Not cancelable, so back and outside taps do nothing and the user must answer yes or no.
        builder.setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), (dialog, id) -> cancelCallRequest(requestId, dialog, id))
                .setNegativeButton(getResources().getString(R.string.no), (dialog, id) -> dismissDialog(dialog, id));

        AlertDialog alert = builder.create();
        // Showing a dialog on a finishing activity fails for lack of a valid window, so it is
        // skipped then.
        if (!isFinishing()) {
            alert.show();
            // AlertDialog creates its buttons when shown, so getButton is only usable after show()
            // and the colours are set here.
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        }
    }

    private void onAddMoneyListClick(View view) {
        try {
            // Always passes position 0. Any exception is printed and swallowed, so the click then
            // does nothing.
            this.onItemClick(addMoneyAdapter.getItems(), 0);
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    static String getAppointmentId(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.countryCode;
    }

    static long getLastRequestTime(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.lastTeldetraId;
    }

    static RelativeLayout getChatLayout(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.timeLeftLayout;
    }

    static TextView getFirstTextView(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.headerText;
    }

    static void refreshHeaderView(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        chatAstrologerlistActivity.scheduleRefresh();
    }

    /**
     * Cancels the waitlist entry for appointmentId2 with a POST. Volley delivers the response and
     * error callbacks on the main thread.
     */
    private void cancelWaitlist(final long appointmentId2) {
        LoaderDialogHelper.showLoader(hostActivity, getResources().getString(R.string.loading_dialogue));
        String str = null;
        try {
            // UTF-8 is a charset every Java platform supports, so this encode does not throw and
            // str is set.
            str = AppConstants.CANCEL_WAITLIST_URL + "?tokenId=" + URLEncoder.encode("" + appointmentId2, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
        }
        Utilities.ignoreConfigValueTwo("url", str);
        StringRequest request = new StringRequest(Request.Method.POST, str.trim(), new Response.Listener<String>() {
            public void onResponse(String str) {
                // The loader is dismissed before parsing, so a malformed body, which is only
                // printed, does not leave it on screen.
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    if (jSONObject.getString("status").equalsIgnoreCase("success")) {
                        // On success the waitlist entries are cleared and the timer stopped before
                        // the list is reset.
                        getItems2(ChatAstrologerlistActivity.this).clear();
                        ChatAstrologerlistActivity.this.stopTimer();
                        resetTeldetraList(ChatAstrologerlistActivity.this);
                        Utilities.showShortToast(getHostActivity(ChatAstrologerlistActivity.this), jSONObject.getString("Waitlist Canceled"));
                        return;
                    }
                    // Any status other than success shows the server's reason text.
                    Utilities.showShortToast(getHostActivity(ChatAstrologerlistActivity.this), jSONObject.getString("reason"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the loader is closed and no message is shown.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            public Map getHeaders() {
                // Headers are rebuilt from preferences on every call. Missing strings go out empty
                // and a missing user id goes out as -1.
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                hashMap.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE, ""));
                return hashMap;
            }
        };
        // Sixty-second timeout with zero retries, so Volley never resends this POST after a slow
        // reply. The backoff multiplier has no effect when nothing is retried.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    private static void logVolleyError(VolleyError volleyError) {
        volleyError.toString();
    }

    /**
     * Loads the add-money options and replaces the list with them on success.
     */
    private void fetchAddMoneyData() {
        this.addMoneyObservable = this.apiService3.get_add_money(this.prefs4.getString(AppConstants.AUTH_TOKEN, ""), String.valueOf(this.prefs4.getLong("id", -1L)), String.valueOf(this.prefs4.getLong("id", -1L)), this.timezone, "2");
        // The call runs on the io scheduler and delivers on the main thread, where the list and
        // toasts are touched. It is kept in disposables so it can be disposed along with the
        // others.
        disposables.add((Disposable) this.addMoneyObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<AddMoneyModel>() {
            public void handleAddMoneyResponse(AddMoneyModel addMoneyModel) {
                if (addMoneyModel.getStatus().equalsIgnoreCase("success")) {
                    new Gson().toJson(addMoneyModel);
                    // A success with null data leaves the current list unchanged.
                    if (addMoneyModel.getData() != null) {
                        setTeldetraList(ChatAstrologerlistActivity.this, (ArrayList) addMoneyModel.getData());
                    }
                } else if (addMoneyModel.getReason() != null) {
                    // Duration 0 is Toast.LENGTH_SHORT. A failure without a reason shows nothing.
                    Toast.makeText(ChatAstrologerlistActivity.this, addMoneyModel.getReason(), 0).show();
                }
            }

            public void onNext(AddMoneyModel addMoneyModel) {
                handleAddMoneyResponse(addMoneyModel);
            }

            public void onError(Throwable th) {
                // Errors are only printed, and the list and UI stay as they were.
                th.printStackTrace();
            }

            public void onComplete() {
            }
        }));
    }

    static void showLeaveWaitlistConfirm(ChatAstrologerlistActivity chatAstrologerlistActivity, Long l, String str) {
        chatAstrologerlistActivity.showLeaveWaitlistDialog(l, str);
    }

    static List getWaitlistItems2(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.filterList;
    }

    static TextView getPriceTextView(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.poBannerTimerText;
    }

    static void refreshFooterView(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        chatAstrologerlistActivity.fetchChatConfig();
    }

    // Leaves the waitlist; when startNewSession is set, opens a chat or call with the consultant afterwards
    private void joinWaitlist(PricingInfo2 pricingInfo2, boolean startNewSession, Consultant consultant) {
        // The loader is closed in both the response and the error listener, so it never outlives
        // the request.
        LoaderDialogHelper.showLoader(hostActivity, getResources().getString(R.string.loading_dialogue));
        String str = null;
        try {
            str = AppConstants.CANCEL_WAITLIST_URL + "?tokenId=" + URLEncoder.encode("" + pricingInfo2.getCancelFee(), "UTF-8");
        } catch (UnsupportedEncodingException unused) {
        }
        Utilities.ignoreConfigValueTwo("url", str);
        StringRequest request = new StringRequest(Request.Method.POST, str.trim(), new Response.Listener<String>() {
            public void onResponse(String str) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    if (jSONObject.getString("status").equalsIgnoreCase("success")) {
                        getItems2(ChatAstrologerlistActivity.this).clear();
                        ChatAstrologerlistActivity.this.stopTimer();
                        resetTeldetraList(ChatAstrologerlistActivity.this);
                        // A new chat or call starts only after the server reports success and the
                        // local waitlist, timer and list have been reset. On any other status only
                        // the reason is shown and nothing is started.
                        if (!startNewSession) {
                            Utilities.showShortToast(getHostActivity(ChatAstrologerlistActivity.this), jSONObject.getString("Waitlist Canceled"));
                        } else if (pricingInfo2.getCountryName().equalsIgnoreCase("chat")) {
                            onTeldetraSelected(ChatAstrologerlistActivity.this, consultant);
                        } else {
                            ChatAstrologerlistActivity.forwardTeldetraAction(ChatAstrologerlistActivity.this, consultant, false);
                        }
                    } else {
                        Utilities.showShortToast(getHostActivity(ChatAstrologerlistActivity.this), jSONObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            public Map getHeaders() {
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                hashMap.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE, ""));
                return hashMap;
            }
        };
        // Same policy as the plain cancel: one attempt with a sixty-second timeout, so a leave
        // request is never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    private static void logRequestError(VolleyError volleyError) {
        volleyError.toString();
    }

    /**
     * Same load as fetchAddMoneyData, followed by showing price info for name and amount.
     */
    private void fetchAddMoneyAndApply(String name, double amount) {
        this.addMoneyObservable = this.apiService3.get_add_money(this.prefs4.getString(AppConstants.AUTH_TOKEN, ""), String.valueOf(this.prefs4.getLong("id", -1L)), String.valueOf(this.prefs4.getLong("id", -1L)), this.timezone, "2");
        disposables.add((Disposable) this.addMoneyObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<AddMoneyModel>() {
            public void handleAddMoneyResponse(AddMoneyModel addMoneyModel) {
                if (addMoneyModel.getStatus().equalsIgnoreCase("success")) {
                    new Gson().toJson(addMoneyModel);
                    if (addMoneyModel.getData() != null) {
                        setTeldetraList(ChatAstrologerlistActivity.this, (ArrayList) addMoneyModel.getData());
                        // Price info is shown only after the new list is set. A failure status or
                        // null data shows nothing.
                        ChatAstrologerlistActivity.showPriceInfo(ChatAstrologerlistActivity.this, name, amount);
                    }
                } else if (addMoneyModel.getReason() != null) {
                    Toast.makeText(ChatAstrologerlistActivity.this, addMoneyModel.getReason(), 0).show();
                }
            }

            public void onNext(AddMoneyModel addMoneyModel) {
                handleAddMoneyResponse(addMoneyModel);
            }

            public void onError(Throwable th) {
                th.printStackTrace();
            }

            public void onComplete() {
            }
        }));
    }
}
