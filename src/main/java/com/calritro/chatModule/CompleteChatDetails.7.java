package com.calritro.chatModule;

import android.content.SharedPreferences;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.bumptech.glide.Glide;
import com.google.android.play.core.review.ReviewManager;
import com.google.gson.Gson;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.data.model.AbcAlterConsultant;
import com.calritro.data.model.AbcAlterConsultantDTO;
import com.calritro.data.model.AbcAlterConsultantMapper;
import com.calritro.data.model.MultiReferralPostPaidChatDTO;
import com.calritro.data.model.PoOngoingCashbackConfigDTO;
import com.calritro.models.ChatMessage;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.DateFormats;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsTracker;

import com.calritro.chatChildCall.Model.ChildCall.ChildCall;

import app.teldetra.CashbackConfigMapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import session.ChatSessionHelper;

/**
 * Shows the message history of a chat order together with its rating, review, offers and
 * consultant suggestions. It is filled page by page from one GET endpoint.
 */
@AndroidEntryPoint
public class CompleteChatDetails extends
        ChatBaseActivity implements View.OnClickListener, TextWatcher,
        UserTeldetraChatWindowAdapter.ItemClickListener,
        UserTeldetraChatWindowAdapter.ParentReplyClick,
        VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner {
    /**
     * This counter is static, so it is shared by every instance of this activity.
     */
    static int instanceCounter;
    private Observable bannerObservable;
    private PopupWindow popupWindow;
    private CardView ratingReviewCard;
    private int offerEndTime;
    private LinearLayout cardContainer;
    private int startTime;
    private WrapContentLinearLayoutManager layoutManager;
    private Observable addMoneySubscription;
    private RelativeLayout bottomLayout;
    ImageView teldetraPic;
    long teldetraId;
    private ApiEndPointInterface apiService;
    private ImageView teldetraImage2;
    private ApiEndPointInterface apiEndPoints;
    private TextView giftTitle;
    private RatingBar reviewRatingBar;
    private TextView averageRatingText;
    private RatingBar teldetraRatingBar;
    private RatingBar averageRatingBar;
    TextView toolbarTitle;
    private TextView charCounter;
    private ProgressBar loveProgressBar;
    ImageView deleteIcon;
    private TextView expireTextView;
    private View submitView;
    private TextView chatStatusText;
    private SharedPreferences prefs;
    private AnalyticsTracker analyticsTracker;
    private TextView errorText;
    private CardView promoCard;
    private View teldetraCardView;
    public com.google.android.material.bottomsheet.c_2 bottomSheet;
    private LinearLayout consentLayout;
    private ImageView teldetraImage;
    RelativeLayout chatFooterLayout;
    private RelativeLayout activeLayout;
    private ImageView offerIcon;
    private RelativeLayout feedbackLayout;
    private TextView editInstructorText;
    private RelativeLayout chatWindowLayout;
    LinearLayout editableLayout;
    private ProgressBar progressBar;
    private ReviewManager reviewManager;
    private TextView reviewText;
    ImageView shortNameIv;
    TextView nameRating;
    private Consultant teldetraDetails;
    private VideoAddMoneyAdapter addMoneyAdapter;
    private boolean sessionPaused;
    private final CompositeDisposable disposables;
    int selectedOption;
    int selectedMessageIndex;
    String userName;
    String teldetraName;
    String teldetraImageUrl;
    boolean isConsultantActive;
    private int pageIndex;
    private int retryCount;
    private long chatOrderId;
    private long installTime;
    private boolean chatEnded;
    private boolean hasMoreItems;
    private boolean offerShown;
    private float rating;
    private boolean offerVisible;
    private boolean hasMore;
    private String sessionStatus;
    private boolean offerLoading;
    private boolean offerActive;
    private boolean addMoneyBalance;
    private boolean storagePermissionGranted;
    private Boolean pendingFlag;
    private int kundliPosition;
    private String abcAlterTreatments;
    private String poRefreshMessage;
    private Boolean showRatingFlag;
    private boolean ratingShown;
    private boolean ratingEnabled;
    private ChatSessionHelper sessionHelper;
    private boolean chatAfterRating;
    private boolean kundliCreated;
    private String proceedText;
    private String proceedTextTitle;
    private boolean reviewEnabled;
    private boolean giftShown;
    private String messageText;
    private int videoOfferId;
    private int videoOfferAmount;
    private double addMoneyDiscount;
    private ArrayList kundliList;
    private final ArrayList addMoneyOptions;
    private boolean giftPopupShown;
    private boolean ratingSubmitted;
    private boolean offerDisplayed;
    private boolean deleted;
    private boolean autoRefresh;
    private long offerStartTime;
    private int addMoneyId;
    private int lastUnreadMessageId;
    private ArrayList filteredAddMoneyOptions;
    private boolean deletedForUser;
    private boolean chatClosed;

    /**
     * This loads one page of the chat order's messages. The same response also sets the offer,
     * rating, review, header and consultant-suggestion state before the messages are appended and
     * the dialogs are chosen.
     */
    private void fetchChatDetails() {
        progressBar.setVisibility(View.VISIBLE);
        // Every query value is a long or an int, so plain concatenation needs no URL encoding.
        // userId is -1 when no id is stored. The page size is fixed at 20.
        String link = AppConstants.CHAT_MESSAGES_URL
                + "?userId=" + prefs.getLong("id", -1L)
                + "&chatOrderId=" + chatOrderId
                + "&pageno=" + pageIndex
                + "&pagesize=20";

        Utilities.ignoreConfigValueTwo("url", link);

        StringRequest request = new StringRequest(Request.Method.GET, link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the activity has started finishing.
                        // Returning early avoids updating views and state that are being torn
                        // down.
                        if (isFinishing()) {
                            return;
                        }
                        CompleteChatDetails.getRatingProgress(CompleteChatDetails.this).setVisibility(View.GONE);
                        Utilities.logLongMessage("chat_response", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Each optional flag or text is reset to a default when absent or
                            // null. This stops a value from an earlier page load leaking into this
                            // one. The exceptions are leaveWaitlist, poOrderTextOne,
                            // poOrderTextThree, ctaTExt and poImageUrl, which keep their previous
                            // values when absent.
                            if (obj.has("isNotServedProperly") && !obj.isNull("isNotServedProperly")) {
                                CompleteChatDetails.setOfferVisible(CompleteChatDetails.this, obj.getBoolean("isNotServedProperly"));
                            } else {
                                CompleteChatDetails.setOfferVisible(CompleteChatDetails.this, false);
                            }

                            if (obj.has("userAvailableForSo") && !obj.isNull("userAvailableForSo")) {
                                CompleteChatDetails.setAutoRefresh(CompleteChatDetails.this, obj.getBoolean("userAvailableForSo"));
                            } else {
                                CompleteChatDetails.setAutoRefresh(CompleteChatDetails.this, false);
                            }

                            if (obj.has("poEndExperimentId") && !obj.isNull("poEndExperimentId")) {
                                CompleteChatDetails.setPoEndExperimentId(CompleteChatDetails.this, obj.getInt("poEndExperimentId"));
                            } else {
                                // The default here is 1, not 0, when the server sends no
                                // poEndExperimentId.
                                CompleteChatDetails.setPoEndExperimentId(CompleteChatDetails.this, 1);
                            }

                            if (obj.has("isToShowPopUp") && !obj.isNull("isToShowPopUp")) {
                                CompleteChatDetails.setShowPopUp(CompleteChatDetails.this, obj.getBoolean("isToShowPopUp"));
                            } else {
                                CompleteChatDetails.setShowPopUp(CompleteChatDetails.this, false);
                            }

                            if (obj.has("notServedProperlyImageOne") && !obj.isNull("notServedProperlyImageOne")) {
                                CompleteChatDetails.setNotServedImageOne(CompleteChatDetails.this, obj.getString("notServedProperlyImageOne"));
                            } else {
                                CompleteChatDetails.setNotServedImageOne(CompleteChatDetails.this, "");
                            }

                            if (obj.has("notServedProperlyTextOne") && !obj.isNull("notServedProperlyTextOne")) {
                                CompleteChatDetails.setNotServedTextOne(CompleteChatDetails.this, obj.getString("notServedProperlyTextOne"));
                            } else {
                                CompleteChatDetails.setNotServedTextOne(CompleteChatDetails.this, "");
                            }

                            if (obj.has("notServedProperlyTextTwo") && !obj.isNull("notServedProperlyTextTwo")) {
                                CompleteChatDetails.setNotServedTextTwo(CompleteChatDetails.this, obj.getString("notServedProperlyTextTwo"));
                            } else {
                                CompleteChatDetails.setNotServedTextTwo(CompleteChatDetails.this, "");
                            }

                            if (obj.has("isPo") && !obj.isNull("isPo")) {
                                CompleteChatDetails.setOfferRunning(CompleteChatDetails.this, obj.getBoolean("isPo"));
                            } else {
                                CompleteChatDetails.setOfferRunning(CompleteChatDetails.this, false);
                            }

                            if (obj.has("notServedProperlyTextThree") && !obj.isNull("notServedProperlyTextThree")) {
                                CompleteChatDetails.setNotServedTextThree(CompleteChatDetails.this, obj.getString("notServedProperlyTextThree"));
                            } else {
                                CompleteChatDetails.setNotServedTextThree(CompleteChatDetails.this, "");
                            }

                            if (obj.has("leaveWaitlist") && !obj.isNull("leaveWaitlist")) {
                                CompleteChatDetails.setLeaveWaitlist(CompleteChatDetails.this, obj.getString("leaveWaitlist"));
                            }

                            if (obj.has("isSo") && !obj.isNull("isSo")) {
                                CompleteChatDetails.setTimerRunning(CompleteChatDetails.this, obj.getBoolean("isSo"));
                            } else {
                                CompleteChatDetails.setTimerRunning(CompleteChatDetails.this, false);
                            }

                            if (obj.has("isPaid") && !obj.isNull("isPaid")) {
                                CompleteChatDetails.setPaid(CompleteChatDetails.this, obj.getBoolean("isPaid"));
                            } else {
                                CompleteChatDetails.setPaid(CompleteChatDetails.this, false);
                            }

                            if (obj.has("isAbcDetailChangeExpOn") && !obj.isNull("isAbcDetailChangeExpOn")) {
                                CompleteChatDetails.setRatingVisible(CompleteChatDetails.this, obj.getBoolean("isAbcDetailChangeExpOn"));
                            } else {
                                CompleteChatDetails.setRatingVisible(CompleteChatDetails.this, false);
                            }

                            // When this object is absent, the flag from isAbcDetailChangeExpOn is
                            // forced back to false. So it ends up true only if both are present
                            // and the experiment flag is true. The consultant id is reset to 0
                            // only when the object exists without a consultantId. When the object
                            // is absent, the id keeps its earlier value.
                            if (obj.has("abcAlterConsultantDetails") && !obj.isNull("abcAlterConsultantDetails")) {
                                JSONObject consultantObj = obj.getJSONObject("abcAlterConsultantDetails");
                                if (consultantObj.has("consultantId") && !consultantObj.isNull("consultantId")) {
                                    CompleteChatDetails.setAbcConsultantId(CompleteChatDetails.this, consultantObj.getLong("consultantId"));
                                } else {
                                    CompleteChatDetails.setAbcConsultantId(CompleteChatDetails.this, 0L);
                                }
                            } else {
                                CompleteChatDetails.setRatingVisible(CompleteChatDetails.this, false);
                            }

                            if (obj.has("poOrderTextOne") && !obj.isNull("poOrderTextOne")) {
                                CompleteChatDetails.setPoOrderTextOne(CompleteChatDetails.this, obj.getString("poOrderTextOne"));
                            }

                            // Any failure while parsing or mapping the cashback config, including
                            // a null cashback, clears the promo flag instead of aborting the whole
                            // response. When the key is absent, this block is skipped and the
                            // promo flag and cashback amount keep their earlier values.
                            if (obj.has("poOngoingCashbackConfig") && !obj.isNull("poOngoingCashbackConfig")) {
                                try {
                                    PoOngoingCashbackConfigDTO cashbackDto = new Gson().fromJson(
                                            obj.getJSONObject("poOngoingCashbackConfig").toString(),
                                            PoOngoingCashbackConfigDTO.class);
                                    CompleteChatDetails.setOngoingCashback(CompleteChatDetails.this,
                                            CashbackConfigMapper.INSTANCE.map(cashbackDto));

                                    // The constant-first equals avoids a NullPointerException when
                                    // the target screen is null. The promo flag is true only for
                                    // an active offer aimed at "addMoneyScreen".
                                    boolean offerAvailable = CompleteChatDetails.getCashbackOffer(CompleteChatDetails.this).isActive()
                                            && "addMoneyScreen".equals(CompleteChatDetails.getCashbackOffer(CompleteChatDetails.this).getTargetScreen());

                                    CompleteChatDetails.setPromoFlag(CompleteChatDetails.this, offerAvailable);

                                    // The cashback amount is updated only while the offer is
                                    // active. An inactive offer leaves the previous amount in
                                    // place.
                                    if (CompleteChatDetails.getCashbackOffer(CompleteChatDetails.this).isActive()) {
                                        CompleteChatDetails.setCashbackAmount(CompleteChatDetails.this,
                                                CompleteChatDetails.getCashbackOffer(CompleteChatDetails.this).getCashback().getAmount());
                                    }
                                } catch (Exception exc) {
                                    CompleteChatDetails.setPromoFlag(CompleteChatDetails.this, false);
                                    exc.printStackTrace();
                                }
                            }

                            if (obj.has("poOrderTextThree") && !obj.isNull("poOrderTextThree")) {
                                CompleteChatDetails.setPoOrderTextThree(CompleteChatDetails.this, obj.getString("poOrderTextThree"));
                            }

                            // The key is matched with this exact casing. org.json keys are
                            // case-sensitive, so "ctaText" would not be found.
                            if (obj.has("ctaTExt") && !obj.isNull("ctaTExt")) {
                                CompleteChatDetails.setLastMessage(CompleteChatDetails.this, obj.getString("ctaTExt"));
                            }

                            if (obj.has("poImageUrl") && !obj.isNull("poImageUrl")) {
                                CompleteChatDetails.setPoImageUrl(CompleteChatDetails.this, obj.getString("poImageUrl"));
                            }

                            // Everything in this block runs only while the chat-active getter is
                            // true. Otherwise the header, review and rating views keep whatever an
                            // earlier load set.
                            if (CompleteChatDetails.getChatActive(CompleteChatDetails.this)) {
                                if (CompleteChatDetails.isPicMissing(CompleteChatDetails.this)) {
                                    Picasso.get()
                                            .load(R.drawable.user_icon)
                                            .j(R.drawable.teldetra_bg_new)
                                            .d(R.drawable.teldetra_bg_new)
                                            .into(teldetraPic);
                                } else if (obj.has("consultantPic") && !obj.isNull("consultantPic")) {
                                    // A blank or whitespace-only picture URL shows the default
                                    // icon instead of starting a load. teldetraImageUrl is
                                    // updated only for a non-blank URL.
                                    if (obj.getString("consultantPic").trim().isEmpty()) {
                                        teldetraPic.setImageResource(R.drawable.user_icon);
                                    } else {
                                        teldetraImageUrl = obj.getString("consultantPic");
                                        Picasso.get()
                                                .load(obj.getString("consultantPic"))
                                                .j(R.drawable.user_icon)
                                                .d(R.drawable.user_icon)
                                                .into(teldetraPic);
                                    }
                                } else {
                                    teldetraPic.setImageResource(R.drawable.user_icon);
                                }

                                if (obj.has("isClaimed") && !obj.isNull("isClaimed")) {
                                    CompleteChatDetails.setClaimed(CompleteChatDetails.this, obj.getBoolean("isClaimed"));
                                } else {
                                    CompleteChatDetails.setClaimed(CompleteChatDetails.this, false);
                                }

                                // The promo layout is hidden in both cases. Only the offer
                                // container depends on the free-session state.
                                if (CompleteChatDetails.isFreeSession(CompleteChatDetails.this)) {
                                    CompleteChatDetails.getOfferContainer(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                    CompleteChatDetails.getPromoLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                                } else {
                                    CompleteChatDetails.getPromoLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                                    CompleteChatDetails.getOfferContainer(CompleteChatDetails.this).setVisibility(View.GONE);
                                }

                                if (obj.has("isConsultantActive") && !obj.isNull("isConsultantActive")) {
                                    isConsultantActive = obj.getBoolean("isConsultantActive");
                                } else {
                                    isConsultantActive = false;
                                }

                                if (obj.has("review") && !obj.isNull("review")) {
                                    CompleteChatDetails.setReview(CompleteChatDetails.this, obj.getString("review"));
                                    CompleteChatDetails.getReviewView(CompleteChatDetails.this).setText(obj.getString("review"));
                                } else {
                                    CompleteChatDetails.getReviewView(CompleteChatDetails.this).setText("");
                                }

                                if (obj.has("consultantName") && !obj.isNull("consultantName")) {
                                    toolbarTitle.setText(obj.getString("consultantName"));
                                    teldetraName = obj.getString("consultantName");
                                } else {
                                    toolbarTitle.setText(getResources().getString(R.string.chat_details_heading));
                                }

                                if (obj.has("consultantId") && !obj.isNull("consultantId")) {
                                    teldetraId = obj.getLong("consultantId");
                                }

                                if (obj.has("review") && !obj.isNull("review")) {
                                    CompleteChatDetails.setReview(CompleteChatDetails.this, obj.getString("review"));
                                    CompleteChatDetails.getReviewTwoView(CompleteChatDetails.this).setText(obj.getString("review"));
                                    CompleteChatDetails.getReviewThreeView(CompleteChatDetails.this).setText(obj.getString("review"));
                                    CompleteChatDetails.getReviewTwoView(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                    CompleteChatDetails.getReviewThreeView(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                } else {
                                    CompleteChatDetails.getReviewTwoView(CompleteChatDetails.this).setText("");
                                    CompleteChatDetails.getReviewThreeView(CompleteChatDetails.this).setText("");
                                    CompleteChatDetails.getReviewTwoView(CompleteChatDetails.this).setVisibility(View.GONE);
                                    CompleteChatDetails.getReviewThreeView(CompleteChatDetails.this).setVisibility(View.GONE);
                                }

                                if (obj.has("replyTime") && !obj.isNull("replyTime")) {
                                    CompleteChatDetails.getReplyTimeView(CompleteChatDetails.this).setText(DateFormats.formatTimeWithSeconds(obj.getLong("replyTime")));
                                    CompleteChatDetails.getReplyTimeView(CompleteChatDetails.this).setVisibility(View.GONE);
                                } else {
                                    CompleteChatDetails.getReplyTimeView(CompleteChatDetails.this).setVisibility(View.GONE);
                                }

                                // The rating UI has three states when rating is active. Rating 0
                                // means not yet rated, so input is shown and submit is disabled. A
                                // nonzero rating means already rated, so it is shown read-only
                                // with submit enabled. A missing rating shows input but leaves the
                                // submit button and rating bars as they were. When rating is
                                // inactive or the flag is absent, the rating counts as submitted
                                // and the default card is hidden.
                                if (obj.has("isRatingActive") && !obj.isNull("isRatingActive")) {
                                    if (obj.getBoolean("isRatingActive")) {
                                        if (obj.has("rating") && !obj.isNull("rating")) {
                                            if (obj.getInt("rating") == 0) {
                                                CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, false);
                                                CompleteChatDetails.setChatEnded(CompleteChatDetails.this, Boolean.TRUE);
                                                CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setVisibility(View.GONE);
                                                CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setVisibility(View.GONE);
                                                editableLayout.setVisibility(View.VISIBLE);
                                                CompleteChatDetails.getNotServedLayout(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                                chatFooterLayout.setVisibility(View.GONE);
                                                CompleteChatDetails.getChatOverlayLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                                                CompleteChatDetails.getBannerView(CompleteChatDetails.this).setVisibility(View.GONE);
                                                CompleteChatDetails.setPendingBottomSheet(CompleteChatDetails.this, Boolean.TRUE);
                                                // The submit button starts grey and disabled in the
                                                // unrated state. The yellow enabled style is applied
                                                // only in the nonzero-rating branch below.
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setTextColor(getResources().getColor(R.color.new_gray));
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setEnabled(false);
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setClickable(false);

                                                // For an unrated chat, the default card is hidden
                                                // either way. A false or absent isReviewActive also
                                                // marks the rating as submitted.
                                                if (obj.has("isReviewActive") && !obj.isNull("isReviewActive")) {
                                                    if (obj.getBoolean("isReviewActive")) {
                                                        CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                                    } else {
                                                        CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                                        CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                                    CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                                }
                                            } else {
                                                CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                                CompleteChatDetails.setRatingValue(CompleteChatDetails.this, obj.getInt("rating"));
                                                CompleteChatDetails.refreshCallState(CompleteChatDetails.this);
                                                editableLayout.setVisibility(View.GONE);
                                                CompleteChatDetails.getNotServedLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                                                CompleteChatDetails.flushPendingUpdate(CompleteChatDetails.this);
                                                chatFooterLayout.setVisibility(View.VISIBLE);
                                                CompleteChatDetails.getChatOverlayLayout(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                                CompleteChatDetails.getBannerView(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                                // The integer rating is copied as a float to every
                                                // rating bar, so a stored 4 shows as 4.0 stars on
                                                // each.
                                                CompleteChatDetails.setRating3(CompleteChatDetails.this, Float.valueOf(obj.getInt("rating")));
                                                CompleteChatDetails.getRatingBarTwo(CompleteChatDetails.this).setRating(Float.valueOf(obj.getInt("rating")));
                                                CompleteChatDetails.getRatingBarThree(CompleteChatDetails.this).setRating(Float.valueOf(obj.getInt("rating")));
                                                CompleteChatDetails.getRatingBarFour(CompleteChatDetails.this).setRating(Float.valueOf(obj.getInt("rating")));
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setTextColor(getResources().getColor(R.color.textColorBlackNew));
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setEnabled(true);
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setClickable(true);
                                                CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                                CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // A missing rating value is treated like an unrated
                                            // chat. The editable layout is shown and the footer,
                                            // overlay and banner are hidden.
                                            CompleteChatDetails.setReviewActive(CompleteChatDetails.this, true);
                                            CompleteChatDetails.setChatEnded(CompleteChatDetails.this, Boolean.TRUE);
                                            editableLayout.setVisibility(View.VISIBLE);
                                            CompleteChatDetails.getNotServedLayout(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                            chatFooterLayout.setVisibility(View.GONE);
                                            CompleteChatDetails.getChatOverlayLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                                            CompleteChatDetails.getBannerView(CompleteChatDetails.this).setVisibility(View.GONE);
                                            CompleteChatDetails.setPendingBottomSheet(CompleteChatDetails.this, Boolean.TRUE);
                                        }

                                        // This runs after the rating branch above for every
                                        // active-rating case and can override it. For example,
                                        // rating 0 with isReviewActive false first sets
                                        // ratingSubmitted to false, then ends with it true.
                                        if (obj.has("isReviewActive") && !obj.isNull("isReviewActive")) {
                                            if (obj.getBoolean("isReviewActive")) {
                                                CompleteChatDetails.setReviewActive(CompleteChatDetails.this, true);
                                                CompleteChatDetails.getSubmitView(CompleteChatDetails.this).setVisibility(View.GONE);
                                                // This depends on the visibility just set by the
                                                // rating branch. editableLayout is VISIBLE only when
                                                // the rating is 0 or absent, so the rating bars are
                                                // shown only for an already-rated chat. Moving this
                                                // block above the rating branch would read a stale
                                                // visibility.
                                                if (editableLayout.getVisibility() == View.VISIBLE) {
                                                    CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setVisibility(View.GONE);
                                                    CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setVisibility(View.GONE);
                                                } else {
                                                    CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                                    CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                                CompleteChatDetails.getSubmitView(CompleteChatDetails.this).setVisibility(View.GONE);
                                                CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setVisibility(View.GONE);
                                                CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setVisibility(View.GONE);
                                            }
                                        } else {
                                            CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                            CompleteChatDetails.setReviewActive(CompleteChatDetails.this, false);
                                            CompleteChatDetails.getSubmitView(CompleteChatDetails.this).setVisibility(View.GONE);
                                            CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                            CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                        CompleteChatDetails.setReviewActive(CompleteChatDetails.this, false);
                                        CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                    }
                                } else {
                                    CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                    CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                    CompleteChatDetails.setReviewActive(CompleteChatDetails.this, false);
                                }

                                // This must stay after the rating block. A present reportOrderId
                                // hides the default card and clears the review-active flag even
                                // when the rating block set it to true.
                                if (obj.has("reportOrderId") && !obj.isNull("reportOrderId")) {
                                    CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                    CompleteChatDetails.setReviewActive(CompleteChatDetails.this, false);
                                }

                                // userName is updated only when present. The named-review branch
                                // below reuses whatever value the field holds.
                                if (obj.has("userName") && !obj.isNull("userName")) {
                                    userName = obj.getString("userName");
                                    nameRating.setText(userName);
                                    CompleteChatDetails.getUserNameView(CompleteChatDetails.this).setText(userName);
                                }
                            }

                            // The rating-shown flag is cleared before choosing how to load
                            // alternate consultants.
                            CompleteChatDetails.setRatingShown(CompleteChatDetails.this, false);
                            // These branches are exclusive, and only the first matching one runs.
                            // Every branch that loads consultants requires the
                            // alternate-consultant state to be inactive, so a page load never
                            // replaces suggestions already in place.
                            if (obj.has("multiReferralPostPaidChatData") && !obj.isNull("multiReferralPostPaidChatData")
                                    && !CompleteChatDetails.isAbcAlterActive(CompleteChatDetails.this)) {
                                try {
                                    MultiReferralPostPaidChatDTO multiDto = new Gson().fromJson(
                                            obj.getJSONObject("multiReferralPostPaidChatData").toString(),
                                            MultiReferralPostPaidChatDTO.class);
                                    AbcAlterConsultant.AbcAlterConsultantDetails multiDetails =
                                            AbcAlterConsultantMapper.mapMultiReferralPostPaidChat(multiDto);

                                    // Non-empty ids are joined with commas, and a separator is
                                    // added only after the first entry, so there is no leading or
                                    // trailing comma. For example, ids "12", "" and "34" give
                                    // "12,34". A null id throws inside the try and falls back to
                                    // requestConsultantDetails.
                                    List<AbcAlterConsultant.AbcAlterConsultantItem> ids = multiDetails.getPostPoMultiReferralPremiumConsultantId();
                                    StringBuilder joined = new StringBuilder();
                                    if (!ids.isEmpty()) {
                                        for (AbcAlterConsultant.AbcAlterConsultantItem item : ids) {
                                            if (!item.getId().isEmpty()) {
                                                if (!joined.toString().isEmpty()) joined.append(",");
                                                joined.append(item.getId());
                                            }
                                        }
                                    }

                                    // If no usable id remains, the consultant list is fetched from
                                    // the server instead of applying the mapped details.
                                    if (!joined.toString().isEmpty()) {
                                        // The last argument is true here and false in the postpaid
                                        // branch below. It marks which source the details were
                                        // mapped from.
                                        CompleteChatDetails.applyAbcDetails(CompleteChatDetails.this, multiDetails, joined.toString(), true);
                                    } else {
                                        requestConsultantDetails(true, CompleteChatDetails.getStartTime(CompleteChatDetails.this));
                                    }
                                } catch (Exception e3) {
                                    requestConsultantDetails(true, CompleteChatDetails.getStartTime(CompleteChatDetails.this));
                                }
                            } else if (CompleteChatDetails.isPostPaid(CompleteChatDetails.this)
                                    && obj.has("abcAlterConsultantDetails") && !obj.isNull("abcAlterConsultantDetails")
                                    && !CompleteChatDetails.isAbcAlterActive(CompleteChatDetails.this)) {
                                try {
                                    AbcAlterConsultantDTO.AbcAlterConsultantDetailsDTO altConsultantDto = new Gson().fromJson(
                                            obj.getJSONObject("abcAlterConsultantDetails").toString(),
                                            AbcAlterConsultantDTO.AbcAlterConsultantDetailsDTO.class);
                                    AbcAlterConsultant.AbcAlterConsultantDetails altConsultant =
                                            AbcAlterConsultantMapper.mapAbcAlterConsultant(new AbcAlterConsultantDTO(altConsultantDto))
                                                    .getAbcAlterConsultantDetails();

                                    // Same comma-joining rule as the multi-referral branch,
                                    // applied to the ids from abcAlterConsultantDetails.
                                    List<AbcAlterConsultant.AbcAlterConsultantItem> ids = altConsultant.getPostPoMultiReferralPremiumConsultantId();
                                    StringBuilder joined = new StringBuilder();
                                    if (!ids.isEmpty()) {
                                        for (AbcAlterConsultant.AbcAlterConsultantItem item : ids) {
                                            if (!item.getId().isEmpty()) {
                                                if (!joined.toString().isEmpty()) joined.append(",");
                                                joined.append(item.getId());
                                            }
                                        }
                                    }

                                    if (!joined.toString().isEmpty()) {
                                        CompleteChatDetails.applyAbcDetails(CompleteChatDetails.this, altConsultant, joined.toString(), false);
                                    } else {
                                        // Unlike the other branches, the postpaid fallback passes
                                        // the offer end time rather than the start time.
                                        requestConsultantDetails(true, CompleteChatDetails.getOfferEndTime(CompleteChatDetails.this));
                                    }
                                } catch (Exception e2) {
                                    requestConsultantDetails(true, CompleteChatDetails.getOfferEndTime(CompleteChatDetails.this));
                                }
                            } else if (CompleteChatDetails.isOfferPending(CompleteChatDetails.this)
                                    && CompleteChatDetails.isChatActive(CompleteChatDetails.this)
                                    && !CompleteChatDetails.isChatFinished(CompleteChatDetails.this)
                                    && !CompleteChatDetails.isAbcAlterActive(CompleteChatDetails.this)) {
                                requestConsultantDetails(true, CompleteChatDetails.getStartTime(CompleteChatDetails.this));
                            } else if ((CompleteChatDetails.isSessionActive(CompleteChatDetails.this)
                                    || CompleteChatDetails.getChatInProgress(CompleteChatDetails.this))
                                    && !CompleteChatDetails.isAbcAlterActive(CompleteChatDetails.this)) {
                                // This is the only branch that calls requestConsultantDetails with
                                // false.
                                requestConsultantDetails(false, CompleteChatDetails.getStartTime(CompleteChatDetails.this));
                            } else {
                                // This is reached only when no consultant request is made. The
                                // default card is shown only while loading more.
                                if (CompleteChatDetails.isLoadingMore(CompleteChatDetails.this)) {
                                    CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                }
                                if (!CompleteChatDetails.isFreeSession(CompleteChatDetails.this)) {
                                    CompleteChatDetails.getPromoLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                                }
                            }

                            // totalPages is read with getInt and no presence check. A response
                            // without it throws, jumps to the catch, and skips the message parsing
                            // and the dialog logic that follow.
                            CompleteChatDetails.setCurrentPage(CompleteChatDetails.this, obj.getInt("totalPages"));
                            // There are more pages while the page count exceeds the loaded page,
                            // and the next page is loaded + 1. For example, a count of 3 with page
                            // 1 loaded sets hasMore and next page 2. With page 3 loaded, hasMore
                            // is cleared.
                            if (CompleteChatDetails.getPageCount(CompleteChatDetails.this)
                                    > CompleteChatDetails.getLoadedPage(CompleteChatDetails.this)) {
                                CompleteChatDetails.setHasMore(CompleteChatDetails.this, true);
                                new StringBuilder().append(CompleteChatDetails.isPagingActive(CompleteChatDetails.this)).append("");
                                CompleteChatDetails.setNextPage(CompleteChatDetails.this,
                                        CompleteChatDetails.getLoadedPage(CompleteChatDetails.this) + 1);
                            } else {
                                CompleteChatDetails.setHasMore(CompleteChatDetails.this, false);
                            }

                            // An anonymous review replaces both avatars with the default icon and
                            // both name views with the anonymous label. This overrides the
                            // userName set above.
                            if (!CompleteChatDetails.isReviewNamed(CompleteChatDetails.this)) {
                                shortNameIv.setImageResource(R.drawable.user_icon);
                                CompleteChatDetails.getAvatarImage2(CompleteChatDetails.this).setImageResource(R.drawable.user_icon);
                                nameRating.setText(getString(R.string.review_anonymous));
                                CompleteChatDetails.getUserNameView(CompleteChatDetails.this).setText(getString(R.string.review_anonymous));
                            } else {
                                // A named review with no consultant picture URL falls back to the
                                // default icon instead of starting a load.
                                if (CompleteChatDetails.getConsultantPicUrl(CompleteChatDetails.this).isEmpty()) {
                                    shortNameIv.setImageResource(R.drawable.user_icon);
                                    CompleteChatDetails.getAvatarImage2(CompleteChatDetails.this).setImageResource(R.drawable.user_icon);
                                } else {
                                    // The surrounding catch only handles JSONException. Without
                                    // this local catch, a runtime failure from Glide would escape
                                    // onResponse before the message list below is parsed. The
                                    // application context keeps these loads from being tied to
                                    // this activity's lifecycle.
                                    try {
                                        Glide.with(getApplicationContext())
                                                .load(CompleteChatDetails.getConsultantPicUrl(CompleteChatDetails.this))
                                                .g()
                                                .i(R.drawable.user_icon)
                                                .W(R.drawable.user_icon)
                                                .into(shortNameIv);

                                        Glide.with(getApplicationContext())
                                                .load(CompleteChatDetails.getConsultantPicUrl(CompleteChatDetails.this))
                                                .g()
                                                .i(R.drawable.user_icon)
                                                .W(R.drawable.user_icon)
                                                .into(CompleteChatDetails.getAvatarImage2(CompleteChatDetails.this));
                                    } catch (Exception ignored) {
                                    }
                                }

                                nameRating.setText(userName);
                                CompleteChatDetails.getUserNameView(CompleteChatDetails.this).setText(userName);
                            }

                            JSONArray dataArray = obj.getJSONArray("data");
                            // Messages are collected in a local list and appended only after the
                            // loop finishes. If any item throws a JSONException (a missing id,
                            // fromId, toId, creationtime, isConsultant or type, or an unparsable
                            // payload), the whole page is dropped rather than partly added.
                            ArrayList<ChatMessage> temp = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                ChatMessage msg = new ChatMessage();
                                JSONObject item = dataArray.getJSONObject(i);
                                msg.setId(item.getLong("id"));

                                if (item.has("message") && !item.isNull("message")) {
                                    msg.setMessage(item.getString("message"));
                                } else {
                                    msg.setMessage("");
                                }

                                msg.setFromId(item.getLong("fromId"));
                                msg.setToId(item.getLong("toId"));
                                msg.setCreationTime(item.getLong("creationtime"));
                                msg.setIsConsultant(item.getBoolean("isConsultant"));
                                msg.setType(item.getString("type"));

                                new StringBuilder().append("onResponse: ").append(item.toString());

                                if (item.has("lowBalanceText") && !item.isNull("lowBalanceText")) {
                                    msg.setLowBalanceText(item.getBoolean("lowBalanceText"));
                                } else {
                                    msg.setLowBalanceText(false);
                                }

                                if (item.has("birthDetailId") && !item.isNull("birthDetailId")) {
                                    // The numeric birthDetailId is stored as its decimal string.
                                    // An empty string means none was sent.
                                    msg.setBirthDetailId(String.valueOf(item.getLong("birthDetailId")));
                                } else {
                                    msg.setBirthDetailId("");
                                }

                                boolean delForUser = false;
                                boolean delForCons = false;

                                if (item.has("deletedForConsultant") && !item.isNull("deletedForConsultant")) {
                                    delForCons = item.getBoolean("deletedForConsultant");
                                }
                                if (item.has("deletedForUser") && !item.isNull("deletedForUser")) {
                                    delForUser = item.getBoolean("deletedForUser");
                                }

                                if (item.has("parentMessageType") && !item.isNull("parentMessageType")) {
                                    msg.setParentMessageType(item.getString("parentMessageType"));
                                } else {
                                    msg.setParentMessageType("");
                                }

                                if (item.has("parentMessage") && !item.isNull("parentMessage")) {
                                    msg.setParentMessage(item.getString("parentMessage"));
                                } else {
                                    msg.setParentMessage("");
                                }

                                if (item.has("parentMessageSentByUser") && !item.isNull("parentMessageSentByUser")) {
                                    msg.setParentMessageSentByUser(item.getBoolean("parentMessageSentByUser"));
                                } else {
                                    // null is kept distinct from false, so a reply without sender
                                    // information is not treated as consultant-sent.
                                    msg.setParentMessageSentByUser(null);
                                }

                                if (item.has("parentMessageId") && !item.isNull("parentMessageId")) {
                                    msg.setParentMessageId(item.getLong("parentMessageId"));
                                }

                                // The payload is read only for non-DELETE messages whose message
                                // type is CHILD_CALL. It is read as a string and parsed again, so
                                // it can arrive as encoded JSON text. Invalid text throws and
                                // drops the page.
                                if (item.has("messagePayload")
                                        && !item.isNull("messagePayload")
                                        && !msg.getType().equalsIgnoreCase("DELETE")
                                        && msg.getMessageType().equalsIgnoreCase("CHILD_CALL")) {
                                    JSONObject payload = new JSONObject(item.getString("messagePayload"));
                                    ChildCall call = new ChildCall();

                                    // Absent call fields default to an empty string or 0, so the
                                    // call view never receives null.
                                    if (payload.has("callStatus") && !payload.isNull("callStatus")) {
                                        call.setCallStatus(payload.getString("callStatus"));
                                    } else call.setCallStatus("");

                                    if (payload.has("callSubStatus") && !payload.isNull("callSubStatus")) {
                                        call.setCallSubStatus(payload.getString("callSubStatus"));
                                    } else call.setCallSubStatus("");

                                    if (payload.has("recording") && !payload.isNull("recording")) {
                                        call.setRecording(payload.getString("recording"));
                                    } else call.setRecording("");

                                    if (payload.has("duration") && !payload.isNull("duration")) {
                                        call.setDuration(payload.getLong("duration"));
                                    } else call.setDuration(0L);

                                    if (payload.has("childCallId") && !payload.isNull("childCallId")) {
                                        call.setChildCallId(payload.getLong("childCallId"));
                                    } else call.setChildCallId(0L);

                                    msg.setChildCallDetails(call);
                                }

                                // A message is marked deleted when it is deleted for both sides,
                                // or when it is deleted for the user and was sent by the
                                // consultant. For example, user-sent with only deletedForUser=true
                                // stays visible. Consultant-sent with deletedForUser=true is
                                // hidden. Either sender with only deletedForConsultant=true stays
                                // visible.
                                if (delForCons && delForUser) {
                                    msg.setDeleted(true);
                                } else if (delForUser && item.getBoolean("isConsultant")) {
                                    msg.setDeleted(true);
                                } else {
                                    msg.setDeleted(false);
                                }

                                // Each message is tagged with the current session id before being
                                // added.
                                msg.setSessionId(CompleteChatDetails.getSessionId(CompleteChatDetails.this));
                                temp.add(msg);
                            }

                            // This appends rather than replaces, so pages accumulate in load
                            // order. Fetching the same pageIndex twice adds its messages twice.
                            CompleteChatDetails.getChatItems(CompleteChatDetails.this).addAll(temp);
                            CompleteChatDetails.getChatAdapter(CompleteChatDetails.this).notifyDataSetChanged();

                            // Dialogs and promo state are decided only after the messages are in
                            // the adapter. Later pages show the not-served dialog only for a
                            // requested call on a finished, live session.
                            if (CompleteChatDetails.isInitialLoad(CompleteChatDetails.this)) {
                                if (CompleteChatDetails.getCallRequested(CompleteChatDetails.this)
                                        && !CompleteChatDetails.isSyncing(CompleteChatDetails.this)) {
                                    if (CompleteChatDetails.isChatFinished(CompleteChatDetails.this)
                                            && CompleteChatDetails.isSessionLive(CompleteChatDetails.this)) {
                                        showNotServedDialog();
                                        CompleteChatDetails.setChatEnabled(CompleteChatDetails.this, false);
                                    } else {
                                        loadUserBanner();
                                    }
                                } else if (CompleteChatDetails.isRatingEnabled(CompleteChatDetails.this)) {
                                    // On the first load, the rating is reset to 0 and navigation
                                    // is not left pending.
                                    if (CompleteChatDetails.isFirstLoad(CompleteChatDetails.this)) {
                                        CompleteChatDetails.setRating3(CompleteChatDetails.this, 0.0f);
                                        CompleteChatDetails.refreshOfferState(CompleteChatDetails.this);
                                        CompleteChatDetails.setPendingNavigation(CompleteChatDetails.this, Boolean.FALSE);
                                    } else if (!CompleteChatDetails.isRatingLocked(CompleteChatDetails.this)) {
                                        if (CompleteChatDetails.getCallRequested(CompleteChatDetails.this)
                                                && CompleteChatDetails.isChatFinished(CompleteChatDetails.this)
                                                && CompleteChatDetails.isSessionLive(CompleteChatDetails.this)) {
                                            CompleteChatDetails.setChatEnabled(CompleteChatDetails.this, false);
                                            showNotServedDialog();
                                        } else if (CompleteChatDetails.isChatActive(CompleteChatDetails.this)) {
                                            if (!CompleteChatDetails.isChatFinished(CompleteChatDetails.this)) {
                                                CompleteChatDetails.applyPromoFlag(CompleteChatDetails.this, Boolean.FALSE);
                                            }
                                        } else {
                                            CompleteChatDetails.applyPromoFlag(CompleteChatDetails.this, Boolean.FALSE);
                                        }
                                    }
                                }
                            } else if (CompleteChatDetails.getCallRequested(CompleteChatDetails.this)
                                    && CompleteChatDetails.isChatFinished(CompleteChatDetails.this)
                                    && CompleteChatDetails.isSessionLive(CompleteChatDetails.this)) {
                                showNotServedDialog();
                            }

                            // The auto-refresh request is cleared only after a fully parsed
                            // response. A JSON or network error leaves it set.
                            CompleteChatDetails.setAutoRefreshRequested(CompleteChatDetails.this, Boolean.FALSE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse failure, the progress indicator is hidden, and state
                            // already applied from earlier fields stays in place.
                            CompleteChatDetails.getRatingProgress(CompleteChatDetails.this).setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only hides the progress indicator. With zero retries
                        // configured, nothing is re-sent.
                        CompleteChatDetails.getRatingProgress(CompleteChatDetails.this).setVisibility(View.GONE);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN_KEY, "");
                headers.put("Authorization", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + CompleteChatDetails.getPrefs(CompleteChatDetails.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        // A 60-second timeout with zero retries means a timed-out GET is never re-sent. The
        // backoff multiplier of 1.0 has no effect because no retry happens. A slow or failed load
        // therefore reaches the error listener exactly once.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

}
