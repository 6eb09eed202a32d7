package com.calritro.chatModule;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AppController;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import com.calritro.models.AppPrefs;
import com.calritro.models.ChatMessage;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import app.teldetra.model.CashbackPopupConfig;
import app.teldetra.model.PoOngoingCashbackConfig;

import analytics3.AnalyticsEvents;
import com.calritro.utils.AnalyticsLogger;
import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Observable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for a finished consultation: message selection and deletion, rating submission,
 * wallet top-up from the add-money popup, and the post-chat popups (cashback, not served, prepaid,
 * intake).
 */
@AndroidEntryPoint
public class CompleteChatDetails extends HiltChatActivityBase  implements View.OnClickListener, TextWatcher, UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick, VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner {

    private PopupWindow popupWindow;
    private Observable bannerObservable;
    private RatingBar ratingBar;
    private RatingBar teldetraRatingBar;
    ImageView deleteIcon;
    ImageView copyIcon;
    private SharedPreferences prefs;
    private LinearLayout consentLayout;
    private RelativeLayout chatContainer;
    RelativeLayout chatFooterLayout;
    LinearLayout editableLayout;
    private TextView giftTitle;
    private CleverTapAPI cleverTapApi;
    int selectedOption;
    int selectedMessageIndex;
    String copiedText;
    private final ArrayList chatItems;
    private long orderId2;
    private long lastAssignTime;
    private boolean isRefreshNeeded;
    private boolean isAdapterBound;
    private String pendingMessage;
    private float ratingValue;
    private String messageText;
    private boolean deletedForConsultant;
    private boolean deletedForUser;
    private Boolean pendingFlag;
    private String reviewFeedback;
    private PoOngoingCashbackConfig cashbackOffer;
    private boolean isRatingSubmitted;
    private boolean isTeldetraBusy;
    private String notServedTitle;
    private String notServedMessage;
    private String notServedProceedText;
    private String notServedImageUrl;
    private int addMoneyAmount;
    private int addMoneyId;
    private double addMoneyDiscount;
    private final ArrayList filteredAddMoneyOptions;
    private boolean isSessionActive;
    private boolean isChatInProgress;
    private boolean isConsultantFetching;
    private long teldetraId2;
    private boolean chatActive;


    /**
     * Takes the chosen top-up option, rounds its amount through the prefs-based conversion, and
     * opens checkout with request code 10.
     */
    @Override
    public void onItemClick(final ArrayList list, final int position) {
        addMoneyAmount = (int) Utilities.convertAmountRounded(((com.calritro.models.AddMoney.Datum) list.get(position)).getAmount(), prefs);
        addMoneyDiscount = ((com.calritro.models.AddMoney.Datum) list.get(position)).getDiscount();
        addMoneyId = ((com.calritro.models.AddMoney.Datum) list.get(position)).getId();
        AnalyticsLogger.setRechargeSource("START_NOW_CURRENT_ORDER");
        Intent checkoutIntent = new Intent(this, WalletCheckoutActivity.class);
        // The amount is boxed as a Double extra, although the stored value is an int.
        checkoutIntent.putExtra("amount", Double.valueOf(this.addMoneyAmount));
        checkoutIntent.putExtra("chatlist", "chatlist");
        startActivityForResult(checkoutIntent, 10);
        // The popup is dismissed after the checkout launch, so popupWindow must be non-null here.
        this.popupWindow.dismiss();
    }

    /**
     * Any failure while building the cashback popup is caught, and the popup is then simply not
     * shown.
     */
    private void showCashbackRewardDialog() {
        try {
            Dialog cashbackDialog = new Dialog(this);
            cashbackDialog.requestWindowFeature(1);
            cashbackDialog.setContentView(R.layout.dialog_cashback_reward);
            cashbackDialog.setCancelable(true);
            if (cashbackDialog.getWindow() != null) {
                // Transparent background, full width (-1), wrap height (-2), and a 5% horizontal
                // margin on each side.
                cashbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams params = cashbackDialog.getWindow().getAttributes();
                params.width = -1;
                params.height = -2;
                params.horizontalMargin = 0.05f;
                cashbackDialog.getWindow().setAttributes(params);
            }
            ImageView bgImage = (ImageView) cashbackDialog.findViewById(R.id.ivBackground);
            ImageView closeIcon = (ImageView) cashbackDialog.findViewById(R.id.ivClose);
            LottieAnimationView lottieGift = (LottieAnimationView) cashbackDialog.findViewById(R.id.lottieGift);
            TextView congratsTitle = (TextView) cashbackDialog.findViewById(R.id.tvCongratulations);
            TextView cashbackText = (TextView) cashbackDialog.findViewById(R.id.tvCashbackValue);
            TextView subtitleText = (TextView) cashbackDialog.findViewById(R.id.tvSubtitle);
            TextView rechargeButton = (TextView) cashbackDialog.findViewById(R.id.btnRechargeNow);
            TextView offerValidity = (TextView) cashbackDialog.findViewById(R.id.tvOfferValidity);
            lottieGift.setAnimation(R.raw.gift_lumus);
            // Without an offer, the layout's own texts stay. With an offer, its post-chat config
            // must be non-null.
            if (this.cashbackOffer != null) {
                CashbackPopupConfig msgConfig = this.cashbackOffer.getPoPostChatCashbackConfig().getPopupConfig();
                // The config strings are rendered as HTML in legacy mode (0).
                congratsTitle.setText(Html.fromHtml(msgConfig.getHeading(), 0));
                cashbackText.setText(Html.fromHtml(msgConfig.getCashback(), 0));
                subtitleText.setText(Html.fromHtml(msgConfig.getSubHeading(), 0));
                rechargeButton.setText(Html.fromHtml(msgConfig.getCta(), 0));
                offerValidity.setText(Html.fromHtml(msgConfig.getFooter(), 0));
                Glide.with(this).load(msgConfig.getImageUrl()).into(bgImage);
            }
            // Posted so the gradient is applied after the text view has been laid out.
            cashbackText.post(() -> applyGradientText(cashbackText));
            closeIcon.setOnClickListener(v -> onRechargeCloseClicked(cashbackDialog, v));
            rechargeButton.setOnClickListener(v -> onRechargeNowClicked(cashbackDialog, v));
            AnalyticsEvents.trackCashbackPopupView("2");
            cashbackDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * A blocking popup for an order that was not served. Back and outside touches do not close it,
     * so only close or proceed dismiss it.
     */
    public void showNotServedDialog() {
        Dialog notServedDialog = new Dialog(this);
        notServedDialog.requestWindowFeature(1);
        notServedDialog.setContentView(R.layout.not_servered_properly_dialog);
        notServedDialog.setCancelable(false);
        notServedDialog.setCanceledOnTouchOutside(false);
        notServedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ImageView closeIcon = (ImageView) notServedDialog.findViewById(R.id.imv_user_close);
        TextView titleText = (TextView) notServedDialog.findViewById(R.id.tvTitle);
        TextView messageText = (TextView) notServedDialog.findViewById(R.id.tvMessage);
        TextView proceedText = (TextView) notServedDialog.findViewById(R.id.tvProceed);
        ImageView notServedImage = (ImageView) notServedDialog.findViewById(com.paytm.pgsdk.R.id.imageView);
        titleText.setText(this.notServedTitle);
        messageText.setText(this.notServedMessage);
        proceedText.setText(this.notServedProceedText);
        // A failed image load is caught so the dialog still shows.
        try {
            ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(this.notServedImageUrl).X(ContextCompat.getDrawable(this, R.drawable.ic_not_serving))).g()).into(notServedImage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompleteChatDetails.getAnalyticsTracker(CompleteChatDetails.this).pushEvent("Not_served_popup_closed");
                notServedDialog.dismiss();
            }
        });
        proceedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before starting the teldetra list, so the dialog does not outlive
                // the screen change.
                notServedDialog.dismiss();
                CompleteChatDetails.getAnalyticsTracker(CompleteChatDetails.this).pushEvent("Not_served_chat_click");
                Intent findTeldetraIntent = new Intent(CompleteChatDetails.this, ChatAstrologerlistActivity.class);
                CompleteChatDetails.this.startActivity(findTeldetraIntent);
            }
        });
        this.cleverTapApi.pushEvent("Not_served_popup_viewed");
        notServedDialog.show();
    }


    /**
     * Shows the prepaid notice. Submitting dismisses it and opens the chat with the same
     * consultant and flags.
     */
    public void showPrepaidPopup(final Consultant consultant, Boolean isToShowPlaces, Boolean atLocationApi) {
        final Dialog prepaidDialog = new Dialog(this);
        prepaidDialog.requestWindowFeature(1);
        prepaidDialog.setContentView(R.layout.prepaid_popup);
        Window window = prepaidDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Centered (gravity 17), with the blur-behind window flag (0x4) cleared.
        lp.gravity = 17;
        lp.flags &= -5;
        window.setAttributes(lp);
        prepaidDialog.getWindow().setLayout(-1, -2);
        TextView submitBtn = (TextView) prepaidDialog.findViewById(R.id.submit_btn);
        TextView messageText = (TextView) prepaidDialog.findViewById(com.razorpay.R.id.text);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    prepaidDialog.dismiss();
                    // A failure while opening the chat is caught, so the click never crashes the
                    // screen.
                    CompleteChatDetails.openChatWithConfig(CompleteChatDetails.this, consultant, isToShowPlaces, atLocationApi);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        prepaidDialog.show();
    }


    /**
     * Posts the rating with every value in the query string. The review text is URL-encoded as
     * UTF-8 and the rating is cut to an int, so 4.5 is sent as "4".
     */
    public void submitRating(final Dialog dialog) {
        String str_URL;
        try {
            String encodedReview = URLEncoder.encode(this.messageText, "UTF-8");
            String encodedServiceType = URLEncoder.encode("CHAT", "UTF-8");
            String encodedRating = URLEncoder.encode("" + ((int) this.ratingValue), "UTF-8");
            str_URL = AppConstants.RATING_URL + "?orderId=" + this.orderId2 + "&review=" + encodedReview + "&serviceType=" + encodedServiceType + "&rating=" + encodedRating;
        } catch (Exception ex) {
            ex.toString();
            str_URL = null;
        }
        // Method 1 is POST in Volley. The body is empty and the server reads only the query
        // parameters.
        StringRequest str_req = new StringRequest(1, str_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                try {
                    JSONObject jsonResponse = new JSONObject(str);
                    // Only status "success" changes the screen. Any other status shows the
                    // server's "reason" text as a toast.
                    if (jsonResponse.getString("status").equalsIgnoreCase("success")) {
                        com.calritro.utils.Utilities.showShortToast(CompleteChatDetails.this, CompleteChatDetails.this.getString(R.string.thank_review));
                        CompleteChatDetails.flushPendingUpdate(CompleteChatDetails.this);

                        // Switches the footer back to read-only: footer, overlay and banner become
                        // VISIBLE (0), and the edit and submit rows become GONE (8).
                        CompleteChatDetails.this.chatFooterLayout.setVisibility(0);
                        CompleteChatDetails.getChatOverlayLayout(CompleteChatDetails.this).setVisibility(0);
                        CompleteChatDetails.getBannerView(CompleteChatDetails.this).setVisibility(0);
                        CompleteChatDetails.this.editableLayout.setVisibility(8);
                        CompleteChatDetails.getSubmitLayout(CompleteChatDetails.this).setVisibility(8);
                        // Both rating bars take the same value, so the user and teldetra views
                        // never disagree after a submit.
                        CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setRating(CompleteChatDetails.getRatingValue(CompleteChatDetails.this));
                        CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setRating(CompleteChatDetails.getRatingValue(CompleteChatDetails.this));
                        CompleteChatDetails.setRatingStars(CompleteChatDetails.this, (int) CompleteChatDetails.getRatingValue(CompleteChatDetails.this));
                        CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                        CompleteChatDetails.getRatingIcon(CompleteChatDetails.this).setVisibility(0);
                        CompleteChatDetails.getTeldetraRatingIcon(CompleteChatDetails.this).setVisibility(0);
                        CompleteChatDetails.setRatingStars(CompleteChatDetails.this, (int) CompleteChatDetails.getRatingValue(CompleteChatDetails.this));
                        HashMap<String, String> eventProps = new HashMap<>();
                        // The float value goes into the event as is, so a 4-star rating is logged
                        // as "4.0".
                        eventProps.put("Star_count", "" + CompleteChatDetails.getRatingValue(CompleteChatDetails.this));
                        eventProps.put("Type", "Chat");
                        eventProps.put("Name_hide", "" + CompleteChatDetails.getNameHidden(CompleteChatDetails.this));
                        CompleteChatDetails.getAnalyticsTracker(CompleteChatDetails.this).pushEvent("Rate_teldetra", eventProps);
                        dialog.cancel();
                        // The promo flag is set only when the busy state is 0, and then only if
                        // consent is not asked for, or is asked for but not yet given.
                        if (CompleteChatDetails.getBusyState(CompleteChatDetails.this) == 0) {
                            if (CompleteChatDetails.shouldAskConsent(CompleteChatDetails.this)) {
                                if (!CompleteChatDetails.hasConsent(CompleteChatDetails.this)) {
                                    CompleteChatDetails.applyPromoFlag(CompleteChatDetails.this, true);
                                }
                            } else {
                                CompleteChatDetails.applyPromoFlag(CompleteChatDetails.this, true);
                            }
                        }
                        // An empty feedback string hides both cashback views. Otherwise both views
                        // show the same text.
                        if (CompleteChatDetails.getReviewFeedback(CompleteChatDetails.this).isEmpty()) {
                            CompleteChatDetails.getCashbackView(CompleteChatDetails.this).setVisibility(8);
                            CompleteChatDetails.getCashbackSubtitle(CompleteChatDetails.this).setVisibility(8);
                        } else {
                            CompleteChatDetails.getCashbackView(CompleteChatDetails.this).setText(CompleteChatDetails.getReviewFeedback(CompleteChatDetails.this));
                            CompleteChatDetails.getCashbackSubtitle(CompleteChatDetails.this).setText(CompleteChatDetails.getReviewFeedback(CompleteChatDetails.this));
                            CompleteChatDetails.getCashbackView(CompleteChatDetails.this).setVisibility(0);
                            CompleteChatDetails.getCashbackSubtitle(CompleteChatDetails.this).setVisibility(0);
                        }
                    } else {
                        com.calritro.utils.Utilities.showShortToast(CompleteChatDetails.this, jsonResponse.getString("reason"));
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Utilities.ignoreConfigValueTwo("voller error", volleyError.toString());
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTHORIZATION_KEY, ""));
                params.put("id", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getLong("id", -1L) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(str_req);
    }

    @Override
    public void onKundliSelected(int position, Datum selectedDatum) {

    }

    @Override
    public void onItemsLoaded(ArrayList list, int size) {
        scrollToChatItem(list, size);
    }

    /**
     * Selecting a message records its index, type and text. Deselecting resets the index to -1 and
     * both delete flags to false.
     */
    @Override
    public void onChatEvent(int position, boolean isSelected, int type, String data, long chatId, boolean isSelfDelete) {
        if (isSelected) {
            this.selectedMessageIndex = position;
            this.deleteIcon.setVisibility(0);
            // Copying is offered only for messages of type 0
            if (type == 0) {
                this.copyIcon.setVisibility(0);
            } else {
                this.copyIcon.setVisibility(4);
            }

            ((ChatMessage) this.chatItems.get(position)).setTyping(true);
            this.selectedOption = type;
            this.copiedText = data;
            // A self-deletable message is deleted for both sides. Any other message is deleted
            // only for the user.
            if (!isSelfDelete) {
                this.deletedForConsultant = false;
                this.deletedForUser = true;
            } else {
                this.deletedForConsultant = true;
                this.deletedForUser = true;
            }
        } else {
            this.selectedMessageIndex = -1;
            this.deleteIcon.setVisibility(8);
            // The copy icon goes INVISIBLE (4) rather than GONE, so it keeps its space in the
            // toolbar.
            this.copyIcon.setVisibility(4);
            ((ChatMessage) this.chatItems.get(position)).setTyping(false);
            this.deletedForConsultant = false;
            this.deletedForUser = false;
        }
    }

    /**
     * Shrinks the view from its measured height to zero, then sets it GONE on the last frame.
     */
    public void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a2 = new Animation() {
            @Override
            public boolean willChangeBounds() {
                return true;
            }

            @Override
            protected void applyTransformation(float f2, Transformation t2) {
                if (f2 != 1.0f) {
                    v.getLayoutParams().height = initialHeight - ((int) (initialHeight * f2));
                    v.requestLayout();
                    return;
                }
                v.setVisibility(8);
            }
        };
        // The duration is 4 ms per dp of height. For example, 300 px at density 2.0 is 150 dp,
        // which gives 600 ms.
        a2.setDuration(((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density)) * 4);
        v.startAnimation(a2);
    }


    /**
     * Deletes the selected message on the server. The deletedFor flags set in onChatEvent decide
     * who stops seeing it.
     */
    public void deleteMessage() {

        // Stops when the selected index is past the end of chatItems.
        if (this.chatItems.size() <= this.selectedMessageIndex) {
            return;
        }
        String str_url = AppConstants.ASSIGN_CHAT_URL + "?userId=" + this.prefs.getLong("id", -1L) + "&deletedForConsultant=" + this.deletedForConsultant + "&deletedForUser=" + this.deletedForUser + "&chatMessageId=" + ((ChatMessage) this.chatItems.get(this.selectedMessageIndex)).getLocalId();
        Utilities.ignoreConfigValueTwo("assign", str_url);
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        // Method 3 is DELETE in Volley. The loader is shown before queueing and dismissed on
        // success, failure and error.
        StringRequest str_req = new StringRequest(3, str_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonResponse = new JSONObject(str);
                    // The response handler reads selectedMessageIndex when it runs, so the
                    // selection must not change while the request is pending.
                    if (jsonResponse.getString("status").equalsIgnoreCase("success")) {
                        ((ChatMessage) CompleteChatDetails.getChatItems(CompleteChatDetails.this).get(CompleteChatDetails.this.selectedMessageIndex)).setMediaUrl(CompleteChatDetails.this.getString(R.string.you_deleted_this_message));
                        ((ChatMessage) CompleteChatDetails.getChatItems(CompleteChatDetails.this).get(CompleteChatDetails.this.selectedMessageIndex)).setBlocked(true);
                        ((ChatMessage) CompleteChatDetails.getChatItems(CompleteChatDetails.this).get(CompleteChatDetails.this.selectedMessageIndex)).setTyping(false);
                        // On success the message is blocked, its media URL field is set to the
                        // deleted-message text, and selection mode and both icons are cleared.
                        CompleteChatDetails.getChatAdapter(CompleteChatDetails.this).notifyDataSetChanged();
                        CompleteChatDetails.getChatAdapter(CompleteChatDetails.this).selectionMode = false;
                        CompleteChatDetails.this.copyIcon.setVisibility(8);
                        CompleteChatDetails.this.deleteIcon.setVisibility(8);
                        CompleteChatDetails.this.selectedMessageIndex = -1;
                        return;
                    }
                    Utilities.showShortToast(CompleteChatDetails.this, jsonResponse.getString("reason"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTHORIZATION_KEY, ""));
                params.put("id", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getLong("id", -1L) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return params;
            }
        };
        // 60 s timeout and zero retries, so a slow or failed DELETE is never sent twice.
        str_req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(str_req);
    }

    @Override
    public void onReplyClick(String text) {

    }

    /**
     * Measures the view at its parent's exact width with unspecified height to find the full
     * height to grow to.
     */
    public void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, 0));
        final int targetHeight = v.getMeasuredHeight();
        // Starts at one pixel before becoming VISIBLE, so the first frame does not flash the full
        // height.
        v.getLayoutParams().height = 1;
        v.setVisibility(0);
        Animation a2 = new Animation() {
            @Override
            public boolean willChangeBounds() {
                return true;
            }

            @Override
            protected void applyTransformation(float f2, Transformation t2) {
                // The last frame sets WRAP_CONTENT (-2) instead of the pixel height, so the view
                // can still resize with its content later.
                v.getLayoutParams().height = f2 == 1.0f ? -2 : (int) (targetHeight * f2);
                v.requestLayout();
            }
        };
        a2.setDuration(((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density)) * 4);
        v.startAnimation(a2);
    }


    /**
     * Ignores calls while a fetch is flagged as in progress. The flag is set before the request is
     * queued.
     */
    public void requestConsultantDetails(final Boolean isToShowPlaces, long consultantId) {
        if (this.isConsultantFetching) {
            return;
        }
        this.isConsultantFetching = true;
        // isForeign is the negation of isIndianUser. isSo and isPaid send the session and
        // in-progress flags as they are at call time.
        String str_url = AppConstants.CONSULTANT_DETAILS_URL + "?consultantId=" + consultantId + "&userId=" + this.prefs.getLong("id", -1L) + "&isForeign=" + (!AppPrefs.reader.isIndianUser()) + "&isSo=" + this.isSessionActive + "&isPaid=" + this.isChatInProgress + "&serviceId=" + AppConstants.SERVICE_ID;
        String str2 = "" + str_url;
        CompleteChatDetails $this = this;
        StringRequest str_req = new StringRequest(0, str_url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String myResponse) {
                $this.parseTeldetraJson(isToShowPlaces, myResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CompleteChatDetails.logVolleyError2(volleyError);
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTHORIZATION_KEY, ""));
                params.put("id", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getLong("id", -1L) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(str_req);
        // chatActive is set when the request is queued, not when it succeeds.
        this.chatActive = true;
    }

    @Override
    public void onSessionClosed() {

    }

    /**
     * With experiment value 2, which is also the default, the kundli bottom sheet is shown.
     * Otherwise the old intake form opens only when the new intake is off. In every other case
     * nothing is opened.
     */
    public void openChatIntake(Consultant consultant, boolean isWaitListJoined, Boolean isToShowPlaces, Boolean atLocationApi) {
        if (this.prefs.getInt("chatIntakeFormExperimentValue", 2) == 2) {
            showKundliBottomSheet(consultant, getString(R.string.start_chat_with) + " " + consultant.getName(), consultant, AppConstants.SERVICE_ID);
        } else if (!this.prefs.getBoolean("is_new_intake", false)) {
            Intent intent = new Intent(this, (Class<?>) ChatIntakeFormActivity.class);
            Consultant sdConsultant = new Consultant();
            sdConsultant.setName(consultant.getName());
            sdConsultant.setConsultantId(consultant.getConsultantId());
            intent.putExtra("teldetra_details", consultant);
            intent.putExtra("isWaitListJoined", isWaitListJoined);
            intent.putExtra("isToShowPlaces", isToShowPlaces);
            intent.putExtra("atLocationApi", atLocationApi);
            intent.putExtra("isPO", consultant.isPo());
            // PoSo consultants always get the V3 offer. Others get it only when marked special.
            if (consultant.getPoSo()) {
                intent.putExtra("isOfferV3", true);
            } else {
                intent.putExtra("isOfferV3", consultant.isSpecial());
            }
            intent.putExtra("newCategory", "order_history_chat");
            intent.putExtra("status", consultant.getChatState());
            intent.putExtra("from", 2);
            startActivity(intent);
        }
    }

}
