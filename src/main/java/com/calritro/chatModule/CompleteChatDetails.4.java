package com.calritro.chatModule;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AppController;
import com.calritro.models.AppPrefs;
import com.calritro.models.Consultant;
import com.calritro.utils.AddMoneyNavigator;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import analytics3.AnalyticsEvents;
import org.json.JSONException;
import org.json.JSONObject;

import app.teldetra.model.PoOngoingCashbackConfig;
import com.calritro.utils.AnalyticsLogger;

/**
 * Screen for a finished chat: rating and review, the post-chat offer timer, recharge popups, and
 * waitlist and offline handling for a consultant. The Hilt annotation lets the activity receive
 * injected fields.
 */
@AndroidEntryPoint
public class CompleteChatDetails extends ChatBaseActivity implements View.OnClickListener, TextWatcher,
        UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick,
        VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner {
    private PopupWindow popupWindow;
    private CardView ratingReviewCard;
    private LinearLayout chatOfferLayout;
    private ImageView closeButton;
    private ImageView deleteReviewIv;
    private TextView expireTextView;
    private RatingBar teldetraRatingBar;
    private EditText messageInput;
    private TextView submitButton;
    private ProgressBar loveProgressBar;
    private TextView editButton;
    private View teldetraCardView;
    private TextView reviewText;
    private SharedPreferences prefs;
    private CardView teldetraCard;
    private View soBotLayoutView;
    private RelativeLayout feedbackLayout;
    private RelativeLayout footerLayout;
    private ImageView teldetra_image2;
    private RelativeLayout bottomBarLayout;
    private boolean isRatingSubmitted;
    private CleverTapAPI cleverTapApi;
    private long orderId2;
    private boolean marketingEnabled;
    private boolean consentGiven;
    private boolean isFreeChatOffer;
    private String reviewFeedback;
    private float ratingValue;
    private String chatTitle;
    private boolean hasMoreItems;
    private boolean canEditReview;
    private Boolean showName;
    private int savedCount;
    private String fromScreen;
    private Boolean pendingFlag;
    private Boolean isChatEnded;
    private boolean isMuted;
    private String teldetraName2;
    private String errorReason;
    private String unreadCount;
    private boolean hasCashback;
    private PoOngoingCashbackConfig cashbackOffer;
    private boolean isConsultantFetching;
    private boolean isOfferVisible;
    private boolean isChatInProgress;
    private String notServedTitle;
    private String notServedProceedText;
    private String notServedImageUrl;
    private String notServedMessage;
    private boolean isOfferActive;
    private int offerProgress2;
    private int chatType;
    private boolean isBottomSheetShown;
    private boolean isOnline;
    private boolean isTeldetraBusy;
    private boolean offerTimerRunning;
    private boolean hasDiscount;
    private boolean hasPendingRating;
    private int kundliPage;

    /**
     * Marks the offer timer as running and reports the whole seconds left to analytics, or 0 once
     * the window has passed. It then shows the teldetra card in place of the rating card when
     * more items exist, and hides feedback when a discount applies but no rating has been
     * submitted.
     */
    private void startPoOfferTimer() {
        offerTimerRunning = true;
        isBottomSheetShown = false;
        long timeLeft = prefs.getLong("po_end_offer_timer_left", -1L);
        // The default "300" applies only when the key is absent. A stored value that is not an
        // integer makes parseInt throw NumberFormatException.
        int timeLimit = Integer.parseInt(prefs.getString("po_end_offer_time", "300"));
        // The stored value is used as a start time in epoch millis. With the default limit "300",
        // the window is 300000 ms; if the start was 120000 ms ago, remaining is 180000 and 180 s
        // is reported. When the key is absent (-1), elapsed time is huge, so remaining goes
        // negative and 0 is reported. The 1000L forces long arithmetic so the limit times 1000
        // cannot overflow an int.
        final long remaining = (timeLimit * 1000L) - (System.currentTimeMillis() - timeLeft);
        if (remaining > 0) {
            int sec = (int) remaining / 1000;

            Utilities.trackCleverTapChatEndBack(cleverTapApi, chatType, sec);
        } else {
            Utilities.trackCleverTapChatEndBack(cleverTapApi, chatType, 0);
        }

        if (hasMoreItems) {
            ratingReviewCard.setVisibility(View.GONE);
            teldetraCard.setVisibility(View.VISIBLE);
        }

        if (!isRatingSubmitted && hasDiscount) {
            feedbackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether the user may join a waitlist. If allowed, chat intake opens. If not,
     * a dialog shows the maximum waitlist size. A non-success status shows the server's reason as
     * a toast. The loader is dismissed on both response and error.
     */
    private void checkWaitlistAllowed(final Consultant con, final Boolean isNotifyShown, final Boolean isLiveFrag) {
        String url = null;
        try {
            // Each query value is URL-encoded as UTF-8; the "" + turns numeric ids into strings
            // first.
            url = AppConstants.WAITLIST_ALLOWED_URL + "?userId=" + URLEncoder.encode((AppPrefs.ModeRegistry.getUserId() + ""), "UTF-8")
                    + "&appId=" + URLEncoder.encode((AppConstants.APP_ID + ""), "UTF-8")
                    + "&appVersion=" + URLEncoder.encode(Utilities.getAppVersionName(this), "UTF-8")
                    + "&businessId=" + URLEncoder.encode((AppConstants.BUSINESS_ID + ""), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(), response -> {
            LoaderDialogHelper.dismissLoader();
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.getString("status").equalsIgnoreCase("success")) {
                    JSONObject data = obj.getJSONObject("data");
                    if (!data.getBoolean("allowed")) {
                        showWaitlistLimitDialog(getResources().getString(R.string.profile_you) + data.getInt("maxWaitlistSize") + getResources().getString(R.string.profile_token));
                    } else {
                        // This branch runs only when allowed is true, so the second argument here
                        // is always false.
                        openChatIntake(con, !data.getBoolean("allowed"), isNotifyShown, isLiveFrag);
                    }
                } else {
                    Utilities.showShortToast(this, obj.getString("reason"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> LoaderDialogHelper.dismissLoader()) {

            /**
             * Passing some request headers
             */
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                // Auth token and user id come from prefs on every send; missing values go out as
                // "" and "-1".
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + getPrefs(CompleteChatDetails.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };

        // 60 s timeout with zero retries, so the request is sent once and never repeated on
        // timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The menu anchors to the close button while the bottom sheet is shown, otherwise to the
     * teldetra image, so it opens next to a visible view.
     */
    private void showOverflowMenu() {
        PopupMenu popup;

        if (isBottomSheetShown) {
            popup = new PopupMenu(this, closeButton);
        } else {
            popup = new PopupMenu(this, teldetra_image2);
        }
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.live_event_list_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == com.razorpay.R.id.info) {
                    refreshOfferState(CompleteChatDetails.this);
                    return true;
                }
                if (itemId == R.id.cancel) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CompleteChatDetails.this);

                    builder.setMessage(getResources().getString(R.string.delete_review));
                    // Not cancelable, so only OK or Cancel closes it. OK clears the pending flag,
                    // resets the offer and empties the message text, in that order.
                    builder.setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    setPendingFlag(CompleteChatDetails.this, Boolean.FALSE);
                                    resetOffer(CompleteChatDetails.this);
                                    setMessageText(CompleteChatDetails.this, "");
                                }
                            })
                            .setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    return true;
                }
                return false;
            }
        });
        popup.show();
    }


    /**
     * Paints the current text with a diagonal gradient from white to a light lilac. It spans the
     * measured text width and the text size, and CLAMP repeats the end colours past that span. The
     * width is measured once, so call this again after the text changes.
     */
    private static void applyGradientText(TextView tv) {
        String text = tv.getText().toString();

        float textWidth = tv.getPaint().measureText(text);

        Shader textShader = new LinearGradient(
                0, 0,
                textWidth, tv.getTextSize(),
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#F1D0FF"),
                Shader.TileMode.CLAMP);

        tv.getPaint().setShader(textShader);
        // The shader is set on the paint directly, so a redraw is requested for it to show.
        tv.invalidate();
    }

    /**
     * POSTs with every parameter in the query string. Only a success status passes the amount on
     * to applyOrderAmount; other statuses are dropped silently and network errors are only logged.
     */
    private void fetchOrderDetails() {
        // The user id is -1 when no id is stored in prefs.
        String url = AppConstants.ORDER_AMOUNT_URL + "?orderId=" + orderId2 + "&userId=" + prefs.getLong("id", -1) + "&appId=" + AppConstants.APP_ID + "&serviceId=" + AppConstants.SERVICE_ID + "&businessId=" + AppConstants.BUSINESS_ID;

        Utilities.ignoreConfigValueTwo("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jobj;
                try {
                    jobj = new JSONObject(response);
                    if (jobj.getString("status").equalsIgnoreCase("success")) {
                        double amount = jobj.getDouble("amount");
                        applyOrderAmount(CompleteChatDetails.this, amount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error -> logVolleyError(error)) {

            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + getPrefs(CompleteChatDetails.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };

        // Zero retries keep this POST from being sent a second time after a timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Consumes an outside touch after dismissing; every other event is left to normal handling.
     */
    private boolean onPopupTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }
    private void processConsultant(Consultant consultant) {
        bindConsultant(consultant);
    }



    /**
     * With no next-chat text, the offline dialog opens at once and no network call is made.
     * Otherwise success, non-success status, JSON failure and network error each end in
     * onNextOnlineChecked with the consultant updated, so callers can rely on that callback for
     * the result.
     */
    private void checkNextOnlineTime(final Consultant consultant) {

        consultant.getNextSession();
        if (consultant.getNextChat() == null || consultant.getNextChat().trim().isEmpty()) {
            showOfflineDialog(consultant);
        } else {
            LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
            String url = AppConstants.NEXT_ONLINE_TIME_URL + "?userId=" + AppPrefs.ModeRegistry.getUserId() + "&consultantId=" + consultant.getConsultantId();

            Utilities.ignoreConfigValueTwo("url", url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoaderDialogHelper.dismissLoader();
                    String title = AppConstants.DEFAULT_TITLE;
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("status").equalsIgnoreCase("success")) {
                            JSONObject dataObj = obj.getJSONObject("data");

                            // Pattern gives a month abbreviation, a two-digit day and 12-hour time
                            // with an AM/PM marker, in the default locale.
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd hh:mm aaa");
                            // The time zone id comes from getSessionId2. TimeZone.getTimeZone
                            // falls back to GMT for an id it does not recognise, so a bad value
                            // shifts the shown time rather than failing.
                            sdf.setTimeZone(TimeZone.getTimeZone(getSessionId2(CompleteChatDetails.this)));
                            String msg = "";
                            // A missing or JSON-null time leaves msg empty, which clears the next
                            // session instead of setting description, last seen and position.
                            if (dataObj.has("nextOnlineTimeChat") && !dataObj.isNull("nextOnlineTimeChat")) {
                                msg = sdf.format(new Date(dataObj.getLong("nextOnlineTimeChat")));
                            }
                            // Missing or null wait time becomes 0, and position 0 hides the
                            // wait-time row in the offline dialog.
                            int position = dataObj.has("waitlistWaitTime") && !dataObj.isNull("waitlistWaitTime") ? dataObj.getInt("waitlistWaitTime") : 0;
                            if (msg.isEmpty()) {
                                consultant.setNextSession("");
                            } else {
                                consultant.setDescription(msg);
                                consultant.setLastSeen(dataObj.getLong("nextOnlineTimeChat"));
                                consultant.setPosition(position);
                            }
                            onNextOnlineChecked(CompleteChatDetails.this, consultant);
                        } else {
                            // A non-success status clears the next-chat text, while parse and
                            // network failures null the next session instead.
                            consultant.setNextChat("");
                            onNextOnlineChecked(CompleteChatDetails.this, consultant);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        consultant.setNextSession(null);
                        onNextOnlineChecked(CompleteChatDetails.this, consultant);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoaderDialogHelper.dismissLoader();
                    consultant.setNextSession(null);
                    onNextOnlineChecked(CompleteChatDetails.this, consultant);
                }
            }) {
                @Override
                public Map getHeaders() {
                    HashMap headers = new HashMap();
                    headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                    headers.put("id", "" + getPrefs(CompleteChatDetails.this).getLong("id", -1));
                    headers.put("app_id", "" + AppConstants.APP_ID);
                    headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                    headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                    headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.PREF_LANGUAGE, ""));
                    return headers;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(stringRequest);
        }
    }

    /**
     * pendingFlag and isChatEnded are Boolean objects, so they must be set before this runs;
     * unboxing null throws. For an ended chat the rating resets to 0, the promo hides and the flag
     * clears. Otherwise, when the review is not editable, the offer state is cleared unless an
     * active offer is still visible.
     */
    private void onRechargeCloseClicked(Dialog dialog, View v) {
        AnalyticsEvents.trackCashbackPopupClick("2", "dismiss");
        dialog.dismiss();
        cleverTapApi.pushEvent("PO_finished_recharge_close_clicked");
        isMuted = true;
        if (this.pendingFlag) {
            if (isChatEnded) {
                this.ratingValue = 0.0f;
                hidePromoPanel();
                this.pendingFlag = Boolean.FALSE;
                return;
            }
            if (!canEditReview) {
                if (isOfferActive) {
                    if (!isOfferVisible) setPoOfferState(Boolean.FALSE);
                } else {
                    setPoOfferState(Boolean.FALSE);
                }
            }
        }
    }

    /**
     * True only when marketing is enabled, consent is given and the offer is not a free chat.
     */
    private boolean isMarketingConsentRequired() {

        if (marketingEnabled && consentGiven && !isFreeChatOffer) {
            return true;
        }
        return false;

    }

    /**
     * Builds the offline popup. getPicId must not be null because it is trimmed. An empty
     * description hides the next-online row, and position 0 hides the wait-time row. Both branches
     * set the same offline message; only the second fills the online-in text.
     */
    private void showOfflineDialog(final Consultant consultant) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.offline_when_online_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel_btn);
        TextView onlineInTv = (TextView) dialog.findViewById(R.id.onlineInTv);
        TextView consultantNameTv = (TextView) dialog.findViewById(R.id.consultantNameTV);
        RelativeLayout nextOnlineTimeRL = (RelativeLayout) dialog.findViewById(R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeRL = (RelativeLayout) dialog.findViewById(R.id.waitTimeRL);
        TextView waitTimeTV = (TextView) dialog.findViewById(R.id.waitTimeTV);
        ImageView consultantPic = (ImageView) dialog.findViewById(R.id.consultantPic);
        TextView multiLineTextView = (TextView) dialog.findViewById(com.razorpay.R.id.text);

        if (consultant.getPicId().trim().isEmpty()) {
            consultantPic.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(consultantPic);
        }
        consultantNameTv.setText(consultant.getName());
        multiLineTextView.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
        onlineInTv.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
        waitTimeTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
        if (consultant.getDescription() == null || consultant.getDescription().trim().isEmpty()) {
            nextOnlineTimeRL.setVisibility(View.GONE);
        }
        if (consultant.getPosition() == 0) {
            waitTimeRL.setVisibility(View.GONE);
        }
        if (consultant.getDescription() == null || consultant.getDescription().trim().isEmpty()) {
            String msg = getResources().getString(R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
            multiLineTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            multiLineTextView.setMinLines(3);
            multiLineTextView.setVisibility(View.VISIBLE);
            multiLineTextView.setText(Html.fromHtml(msg));
        } else {
            onlineInTv.setText(" " + consultant.getDescription());
            String msg = getResources().getString(R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
            multiLineTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            multiLineTextView.setMinLines(3);
            multiLineTextView.setVisibility(View.VISIBLE);
            multiLineTextView.setText(Html.fromHtml(msg));
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startOfflineChat(CompleteChatDetails.this, consultant, true);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Showing a dialog on a finishing activity can fail, so it is skipped then, and any
        // exception from show is still caught.
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order of choice: an available cashback always goes to the add-money screen, mode 1 opens
     * quick recharge with no amount, and anything else goes to add-money. Request code 1 routes
     * the result back to onActivityResult, and SINGLE_TOP reuses the screen if it is already on
     * top.
     */
    private void onRechargeNowClicked(Dialog dialog, View v) {
        AnalyticsEvents.trackCashbackPopupClick("2", "recharge_now");
        dialog.dismiss();
        cleverTapApi.pushEvent("PO_finished_recharge_button_clicked");
        isMuted = true;
        if (this.hasCashback) {
            Intent intent = AddMoneyNavigator.createAddMoneyIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("from", "main");
            intent.putExtra("source", "complete_chat_detail");
            startActivityForResult(intent, 1);
        } else if (AppPrefs.ModeRegistry.getMode() == 1) {
            showQuickRecharge(0.0, null);
        } else {
            Intent intent = AddMoneyNavigator.createAddMoneyIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("from", "main");
            intent.putExtra("source", "complete_chat_detail");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Returns true only when everything needed is granted. Otherwise it requests the missing
     * permissions with code 101 and returns false; the outcome arrives later in
     * onRequestPermissionsResult. On API 33 and above only READ_MEDIA_AUDIO is checked, and below
     * that read and write storage are checked.
     */
    private boolean checkMediaPermissions() {
        List<String> permissions = new ArrayList<String>();
        int readStorage = 0;
        int writePermission = 0;
        if (Build.VERSION.SDK_INT >= 33) {
            readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);

            if (readStorage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        } else {
            readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
            if (readStorage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            }
        }

        String[] array = permissions.toArray(new String[permissions.size()]);

        // An empty list means nothing is missing, so no request is made.
        if (array.length > 0) {
            ActivityCompat.requestPermissions(this, array, 101);
            return false;
        } else {
            return true;
        }

    }

    /**
     * Same routing as the other recharge button but reported as popup "1". PO_Cashback_Popup is
     * logged on the add-money paths only, never for quick recharge.
     */
    private void onCashbackRechargeClicked(Dialog dialog, View v) {
        AnalyticsEvents.trackCashbackPopupClick("1", "recharge_now");
        cleverTapApi.pushEvent("PO_finished_recharge_button_clicked");
        dialog.dismiss();
        isMuted = true;
        if (this.hasCashback) {
            AnalyticsLogger.setRechargeSource("PO_Cashback_Popup");
            Intent intent = AddMoneyNavigator.createAddMoneyIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("from", "main");
            intent.putExtra("source", "complete_chat_detail");

            startActivityForResult(intent, 1);
        } else if (AppPrefs.ModeRegistry.getMode() == 1) {
            showQuickRecharge(0.0, null);
        } else {
            AnalyticsLogger.setRechargeSource("PO_Cashback_Popup");
            Intent intent = AddMoneyNavigator.createAddMoneyIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("from", "main");
            intent.putExtra("source", "complete_chat_detail");

            startActivityForResult(intent, 1);
        }
    }

    // Static accessors used by the inner classes of this activity.

    static ImageView getCloseButton(CompleteChatDetails details) {
        return details.closeButton;
    }

    static TextView getExpireTextView(CompleteChatDetails details) {
        return details.expireTextView;
    }

    static void setChatType(CompleteChatDetails details, int chatType) {
        details.chatType = chatType;
    }

    static String getReviewFeedback(CompleteChatDetails details) {
        return details.reviewFeedback;
    }

    static EditText getMessageInput(CompleteChatDetails details) {
        return details.messageInput;
    }

    static void setUnreadCount(CompleteChatDetails details, String unreadCount) {
        details.unreadCount = unreadCount;
    }

    static TextView getReviewText(CompleteChatDetails details) {
        return details.reviewText;
    }

    static int getSavedCount(CompleteChatDetails details) {
        return details.savedCount;
    }

    static void setCashbackOffer(CompleteChatDetails details, PoOngoingCashbackConfig cashbackOffer) {
        details.cashbackOffer = cashbackOffer;
    }

    static LinearLayout getChatOfferLayout(CompleteChatDetails details) {
        return details.chatOfferLayout;
    }

    static ImageView getDeleteReviewIv(CompleteChatDetails details) {
        return details.deleteReviewIv;
    }

    static void setTeldetraName2(CompleteChatDetails details, String teldetraName2) {
        details.teldetraName2 = teldetraName2;
    }

    static RelativeLayout getFeedbackLayout(CompleteChatDetails details) {
        return details.feedbackLayout;
    }

    static boolean getHasCashback(CompleteChatDetails details) {
        return details.hasCashback;
    }

    static void setErrorReason(CompleteChatDetails details, String errorReason) {
        details.errorReason = errorReason;
    }

    static Boolean getPendingFlag(CompleteChatDetails details) {
        return details.pendingFlag;
    }

    static Boolean getShowName(CompleteChatDetails details) {
        return details.showName;
    }

    static void setOfferProgress2(CompleteChatDetails details, int offerProgress2) {
        details.offerProgress2 = offerProgress2;
    }

    static String getChatTitle(CompleteChatDetails details) {
        return details.chatTitle;
    }

    static View getSoBotLayoutView(CompleteChatDetails details) {
        return details.soBotLayoutView;
    }

    static void setFromScreen(CompleteChatDetails details, String fromScreen) {
        details.fromScreen = fromScreen;
    }

}
