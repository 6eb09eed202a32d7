package com.calritro.chatModule;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.activities.intake.IntakePoActivity;
import com.calritro.adapters.CategoriesAdapter;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.adapters.WaitlistAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.data.repository.BaseActivityCallbacks;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.CategoryItem;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.models.soOfferList.OfferSoData;
import com.calritro.utils.AppConstants;
import com.calritro.utils.AnalyticsLogger;
import com.calritro.utils.Utilities;
import app.binding.SoPoBottomSheetBinding;
import app.teldetra.model.UserCanChatModel;
import helper.ListStateHelper;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import kotlin.Unit;
import chat.ChatOrderInfo;
import product.ProductType;

public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick,
        LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {

    public static int consultantType;
    public static int chatMode = AppConstants.TYPE_CHAT;
    private LinearLayout bottomBarLayout;
    private String chatType;
    private TextView acceptButton;
    private RelativeLayout bannerLayout;
    private FirebaseAnalytics firebaseAnalytics7;
    private LinearLayout waitlistContainer;
    private CleverTapAPI cleverTapApi2;
    private BottomSheetDialog bottomSheetDialog;
    CountDownLatch loadLatch;
    private CountDownTimer countDownTimer;
    private CountDownTimer refreshTimer;
    private View headerView;
    BottomSheetDialog bannerBottomSheet;
    private RelativeLayout bannerLayout2;
    private CountDownTimer countDownTimer3;
    private ChatTeldetraListAdapter chatAdapter;
    private WaitlistAdapter waitlistAdapter;
    private Observable chatObservable;
    private TextView balanceTextView;
    private PopupWindow popupWindow;
    private ImageView backIcon;
    private BottomSheetDialog bottomSheet2;
    private RecyclerView categoriesRecycler;
    private ImageView consultantPicView;
    private RelativeLayout categoryLayout;
    private LinearLayoutManager categoryLayoutManager;
    private int pendingCount;
    private Observable addMoneyObservable;
    private CategoriesAdapter categoriesAdapter;
    private CardView cardView;
    private TextView emptyText;
    ImageView chatIcon;
    private RelativeLayout bannerLayout3;
    ImageView callIcon;
    private ListStateHelper listStateHelper;
    private SharedPreferences prefs4;
    private RelativeLayout emptyLayout;
    private RelativeLayout bottomLayout3;
    private Boolean filterApplied;
    private final ArrayList waitlistItems = new ArrayList<>();
    int entryPoint;
    double walletBalance;
    private boolean firstLoad;
    private long lastClickTime;
    private String appVersion;
    private boolean isFreeTrial;
    private boolean hasCallSupport;
    private boolean isOnline;
    private boolean finishRequested;
    private boolean isPoOn;
    private ArrayList favouriteCards;
    private String newCategory;
    private int categoryId;
    private int categoryId2;
    private boolean fetchingFlag;
    private int pageIndex;
    private long lastRefreshTime;
    private boolean isConnected;
    private int teldetraIndex;
    boolean hasOffers;
    int designNumberPo;
    long deferredPurchaseTime;
    boolean isGuest;
    private ArrayList cachedOffers;
    private int pageSize;
    private int selectedKundliPosition;
    private boolean ageCheckBypassed;
    private boolean poInProgress;
    private String teldetraName;
    private Boolean flagRefresh;

    private void exitActivity() {
        // Every path reaches finish(), since both branches at 148 call it. The other checks only
        // repeat the call.
        if (finishRequested) {
            finish();
        }
        if (this.getIntent().hasExtra("navigation")) {
            finish();
        }
        if (this.getIntent().hasExtra("isToShowPip")) {
            finish();
        }
        if (this.entryPoint == 2 || this.isOnline) {
            this.finish();
        } else {
            this.finish();
        }
        // finish() does not return early, so the timers are still cancelled and cleared here and
        // cannot tick after exit.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (getIntent().getData() != null) {
            finish();
        }
    }

    private void selectCategory(CategoryItem category, int position) {
        // Reselecting the current category (case-insensitive) does nothing: no tracking and no
        // reload.
        if (category.getName().equalsIgnoreCase(newCategory)) {
            return;
        }

        emptyLayout.setVisibility(View.GONE);
        bannerLayout3.setVisibility(View.GONE);
        this.categoryId2 = position;
        newCategory = category.getName();
        categoryId = category.getCategoryId();

        Utilities.trackCleverTapCategory(cleverTapApi2, newCategory, position);

        Utilities.trackAdjustCategorySequence(newCategory, position);

        Utilities.logCategorySequence(firebaseAnalytics7, newCategory, position);

        // The field becomes 0 for "all", but the load call and adapter below still receive the
        // item's own category id.
        if (newCategory.equalsIgnoreCase("all")) {
            categoryId = 0;
        }

        applyCategoryColor(category.getName());
        loadAstrologersByCategory(category.getCategoryId());

        if (chatAdapter != null) {
            chatAdapter.setCategoryId(category.getCategoryId());
            chatAdapter.setCategoryIcon(category.getCategoryId());
        }

        updateListState();
        loadTeldetraList(false);

        // Scroll the category strip so the neighbour of a partly visible selection comes into view.
        if (categoriesAdapter != null) {
            int count = categoriesAdapter.getItemCount();
            // With no items, or with the first or last item selected, there is no neighbour to
            // reveal. Returning here is safe because this is the method's last step.
            if (count == 0 || categoryId2 == 0 || categoryId2 == count - 1) {
                return;
            }

            int lastVisible = categoryLayoutManager.findLastVisibleItemPosition();
            int firstVisible = categoryLayoutManager.findFirstVisibleItemPosition();
            int lastCompletelyVisible = categoryLayoutManager.findLastCompletelyVisibleItemPosition();
            int firstCompletelyVisible = categoryLayoutManager.findFirstCompletelyVisibleItemPosition();

            // A selection at either edge of the visible range scrolls one item further in that
            // direction. Partly visible edges are checked before completely visible ones.
            if (categoryId2 == firstVisible) {
                categoryLayoutManager.smoothScrollToPosition(categoriesRecycler, null, firstVisible - 1);
            } else if (categoryId2 == firstCompletelyVisible) {
                categoryLayoutManager.smoothScrollToPosition(categoriesRecycler, null, firstCompletelyVisible - 1);
            } else if (categoryId2 == lastVisible) {
                categoryLayoutManager.smoothScrollToPosition(categoriesRecycler, null, lastVisible + 1);
            } else if (categoryId2 == lastCompletelyVisible) {
                categoryLayoutManager.smoothScrollToPosition(categoriesRecycler, null, lastCompletelyVisible + 1);
            }
        }
    }


    private void updateHeaderTitle() {
        waitlistContainer.setVisibility(View.GONE);
        if (consultantType == 1) {
            if (chatMode == AppConstants.TYPE_CHAT) {
                emptyText.setText(getString(com.beldatix.calritro.R.string.chat_to_teldetra));
            } else {
                emptyText.setText(getString(com.beldatix.calritro.R.string.call_to_teldetra));
            }
        } else {
            if (chatMode == AppConstants.TYPE_CHAT) {
                emptyText.setText(getString(com.beldatix.calritro.R.string.chat_to_counsellor));
            } else {
                emptyText.setText(getString(com.beldatix.calritro.R.string.call_to_counsellor));
            }
        }

        // Category UI is shown only for consultantType 1. The "all" check below can still hide the
        // card for that type.
        if (consultantType != 1) {
            categoriesRecycler.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
        } else {
            categoriesRecycler.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
        }

        // newCategory must be non-null before this runs.
        if (newCategory.equalsIgnoreCase("all")) {
            cardView.setVisibility(View.GONE);
        }

        if (categoryLayout.getVisibility() != View.VISIBLE) {
            // The category layout is revealed only when hidden, with no delay.
            showView(categoryLayout, 0L, false);
        }

        updateListState();
        loadTeldetraList(false);
    }

    /**
     * Static accessors like this give inner classes and listeners access to private state and
     * methods.
     */
    static boolean isFirstLoadDone(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.firstLoad;
    }

    static RelativeLayout getBannerLayout(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.bannerLayout;
    }

    static void showFreeChatPopup(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        chatAstrologerlistActivity.showFreeChatPopup();
    }

    static void showPriceInfo(ChatAstrologerlistActivity chatAstrologerlistActivity, String str, double d) {
        chatAstrologerlistActivity.showPriceInfo(str, d);
    }

    static boolean isCallSupported(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.hasCallSupport;
    }

    static int getPageIndex(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.pageIndex;
    }

    static void loadAstrologersByCategory(ChatAstrologerlistActivity chatAstrologerlistActivity, int i) {
        chatAstrologerlistActivity.loadAstrologersByCategory(i);
    }

    private void openTeldetraDetail(Datum teldetraData, Consultant teldetra) {
        // A kundli position of -1 goes to the intake form. Any other position goes on to the age
        // check.
        if (selectedKundliPosition == -1) {
            showIntakeFormPopup(teldetraData, teldetra);
        } else {
            checkAgeAndChat(teldetraData, teldetra);
        }
    }

    private void updatePoBannerVisibility(boolean isBannerEnabled) {
        if (isFinishing()) {
            return;
        }

        try {
            // The inline header shows only when all of these hold: the banner is enabled, the
            // waitlist is empty, the load latch has reached zero, offers exist, the design is not
            // 1 and no banner has been shown yet.
            if (isBannerEnabled && waitlistItems.isEmpty() && loadLatch.getCount() <= 0L && hasOffers && designNumberPo != 1 && !ProductType.isBannerShown()) {
                headerView.setVisibility(View.VISIBLE);
                cleverTapApi2.pushEvent("Po_banner_view");

                bottomLayout3.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);

                if (designNumberPo == 3 && deferredPurchaseTime > 1000L) {
                    bannerLayout2.setVisibility(View.VISIBLE);
                } else {
                    bannerLayout2.setVisibility(View.GONE);
                }
            } else if (isBannerEnabled && waitlistItems.isEmpty() && loadLatch.getCount() <= 0L && hasOffers && designNumberPo == 1 && isPoOn) {
                if (!isFinishing() && !isDestroyed() && bannerBottomSheet != null && !ProductType.isBannerShown()) {
                    bannerBottomSheet.show();
                    ProductType.setBannerShown(true);
                }
            } else {
                headerView.setVisibility(View.GONE);
                if (designNumberPo == 3) {
                    bannerLayout2.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    static boolean isFetchingData(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.fetchingFlag;
    }

    static RelativeLayout getPromoLayout(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.emptyLayout;
    }

    private void startChatWithTeldetra(Consultant teldetra) {
        checkOngoingChat(new BaseActivityCallbacks() {
            @Override
            public void onActivityLaunched(long chatOrder, Consultant teldetraResponse, boolean isVideo) {
                ChatAstrologerlistActivity.this.refreshChat();
            }

            @Override
            public void onActivityResult(final ChatOrderInfo chatOrderResponse, final Consultant teldetraResponse, final boolean isVideo) {
                // An order id above 0 opens the chat window. Zero or a negative id only refreshes
                // the list.
                if (chatOrderResponse.getChatOrderId() > 0L) {
                    Intent intent = new Intent(ChatAstrologerlistActivity.this, UserTeldetraChatWindowActivity.class);

                    intent.putExtra("chatorder_id", chatOrderResponse.getChatOrderId());
                    intent.putExtra("from", "createToken");
                    ChatAstrologerlistActivity.this.startActivity(intent);

                } else {
                    ChatAstrologerlistActivity.this.refreshChat();
                }
            }

            @Override
            public void onRefresh() {
                UserCanChatModel userCanChatModel = new UserCanChatModel(AppConstants.TYPE_CHAT, ChatAstrologerlistActivity.getUserId(ChatAstrologerlistActivity.this), -1L, null, null, null,
                        ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("user_time_zone", ""), Utilities.getAppVersionName(ChatAstrologerlistActivity.this), teldetra.getNetPrice(),
                        AppConstants.CHAT_SOURCE, teldetra.getConsultantData(), false, null, null, false, null, null, "", null);
                userCanChatModel.setTeldetraListModel(teldetra);
                userCanChatModel.setCallEnded(Boolean.FALSE);
                // The disconnected flag is set only for consultants without a PoSo offer.
                if (!teldetra.getPoSo()) {
                    userCanChatModel.setDisconnected(true);
                }
                ChatAstrologerlistActivity.this.startUserChat(userCanChatModel);

            }
        });
    }

    private void handleTeldetraSelection(Datum teldetraData, Consultant teldetra) {
        // Age confirmation is asked only when isAgeEligible returns true and the check has not
        // been bypassed. Otherwise kundli details are requested directly.
        if (isAgeEligible(teldetraData.getYear()) && !ageCheckBypassed) {
            askAgeConfirmation(teldetraData, teldetra);
        } else {
            requestKundliDetails(teldetraData, teldetra);
        }

    }

    private Unit showFullScreenIntentSettings() {

        // This runs only on API 34 and later. On older versions nothing happens, not even the
        // click event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            HashMap map = new HashMap<>();
            map.put("Clicktype", "Allow");
            cleverTapApi2.pushEvent("Full_screen_intent_bs_click", map);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT").setData(Uri.parse("package:com.beldatix.calritro")).addFlags(268435456);
            startActivity(intent);
        }
        // The Unit return is always null. Callers only use this as a click callback.
        return null;
    }

    private Unit dismissFullScreenIntentDialog() {
        Dialog dialog = bottomSheetDialog;
        // The Skip event is logged only if the sheet is actually showing, so repeated calls do not
        // log twice.
        if (dialog != null && dialog.isShowing()) {
            HashMap map = new HashMap<>();
            map.put("Clicktype", "Skip");
            cleverTapApi2.pushEvent("Full_screen_intent_bs_click", map);
            bottomSheetDialog.dismiss();
        }
        return null;
    }

    public static void collapse(final View view) {
        // Uses the measured height, so the view must already have been measured. A height of 0
        // gives a zero-length animation.
        final int initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // On the last frame the view is set GONE and its height is left at the previous
                // frame's value. Showing it again requires restoring the height.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration is 3 ms per dp of height, e.g. 300 px at density 2 is 150 dp, giving 450 ms.
        animation.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density) * 3);
        view.startAnimation(animation);
    }

    static void setFavouriteCards(ChatAstrologerlistActivity chatAstrologerlistActivity, ArrayList arrayList) {
        chatAstrologerlistActivity.favouriteCards = arrayList;
    }

    static void loadChatStatus(ChatAstrologerlistActivity chatAstrologerlistActivity, Consultant consultant) {
        chatAstrologerlistActivity.loadChatStatus(consultant);
    }

    static boolean isPoOfferEnabled(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.isPoOn;
    }

    private void bindOfferBanner(OfferSoData offerData) {
        SoPoBottomSheetBinding bannerBinding = DataBindingUtil.bind(headerView);

        bannerBinding.titleText.setText(offerData.getConsultantName());
        bannerBinding.primaryText.setText(offerData.getCtaText());

        bannerBinding.icon.setVisibility(View.GONE);
        bannerBinding.badgeIcon.setVisibility(View.VISIBLE);

        if (offerData.getTextToShow().contains("Congratulations!") && isPoOn) {
            // Turns <h1>…</h1> style tags, with any digit count and any case, into <b>, so they
            // render as inline bold text rather than heading blocks.
            String htmlText = offerData.getTextToShow().replaceAll("(?i)<h\\d+>", "<b>").replaceAll("(?i)</h\\d+>", "</b>");
            bannerBinding.secondaryText.setText(HtmlCompat.fromHtml(htmlText.trim(), 0));
            bannerBinding.secondaryText.setVisibility(View.VISIBLE);
            bannerBinding.tertiaryText.setVisibility(View.GONE);
        } else {
            bannerBinding.tertiaryText.setText(Html.fromHtml(offerData.getTextToShow().trim()));
            // Length is measured on the text after HTML conversion, so tags do not count. Text of
            // fewer than 80 characters gets 30 px of bottom padding and 1.2 line spacing.
            if (bannerBinding.tertiaryText.getText().length() < 80) {
                bannerBinding.tertiaryText.setPadding(0, 0, 0, 30);
                bannerBinding.tertiaryText.setLineSpacing(0, 1.2f);
            }
            bannerBinding.tertiaryText.setVisibility(View.VISIBLE);
            bannerBinding.secondaryText.setVisibility(View.GONE);
        }

        // Glide.with throws for an activity that is already destroyed, so image loading is skipped
        // once the activity is finishing.
        if (!isFinishing() && !isDestroyed()) {
            ((RequestBuilder) Glide.with(this).load(AppConstants.IMAGE_BASE_URL + offerData.getConsultantPic()).g()).into(bannerBinding.avatarImage);

            // These two names hide the secondary avatar. Any other name shows it.
            if (offerData.getConsultantName().equalsIgnoreCase("Psychic") || offerData.getConsultantName().equalsIgnoreCase("Starwise")) {
                bannerBinding.secondaryAvatarImage.setVisibility(View.GONE);
            } else {
                bannerBinding.secondaryAvatarImage.setVisibility(View.VISIBLE);
            }
        }

        // Designs 2 and 3 apply only while isPoOn is true. Otherwise the plain background is used
        // and the timer strip is hidden.
        if (offerData.getDesignNumberPO() == 2 && isPoOn) {
            bannerBinding.topContainer.setBackground(getResources().getDrawable(com.beldatix.calritro.R.drawable.gradient_po_so_background_rect));
            bannerLayout2.setVisibility(View.GONE);

            deferredPurchaseTime = prefs4.getLong("deffered_po_time", -1L);
            // A countdown is only shown with more than one second left. A missing preference reads
            // as -1 and takes the static-background branch.
            if (deferredPurchaseTime > 1000L) {
                bannerBinding.progressBar.setVisibility(View.VISIBLE);

                // Remaining offer time as a percentage of the full offer window.
                int startProgress = (int) ((deferredPurchaseTime / (double) prefs4.getLong("deffered_po_time_static", -1L)) * 100);
                // The bar animates from that percentage down to 0 over exactly the remaining
                // milliseconds, so it empties when the offer time runs out.
                ValueAnimator progressAnimator = ValueAnimator.ofInt(startProgress, 0);
                progressAnimator.setDuration(deferredPurchaseTime);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.addUpdateListener(animation -> {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    bannerBinding.progressBar.setProgress(currentValue);
                });
                progressAnimator.start();

                countDownTimer3 = new CountDownTimer(deferredPurchaseTime, 1000L) {
                    @Override
                    public void onTick(long millis) {
                        // Keeps deferredPurchaseTime at the remaining time, to the nearest
                        // one-second tick, so later "> 1000" checks in updatePoBannerVisibility
                        // see the current value.
                        deferredPurchaseTime = millis;
                    }

                    @Override
                    public void onFinish() {
                        bannerBinding.progressBar.setVisibility(View.GONE);
                    }
                }.start();
            } else {
                bannerBinding.progressBar.setVisibility(View.GONE);
                bannerBinding.topContainer.setBackground(getResources().getDrawable(com.beldatix.calritro.R.drawable.gradient_po_so_background));
            }

        } else if (offerData.getDesignNumberPO() == 3 && isPoOn) {
            bannerBinding.progressBar.setVisibility(View.GONE);
            bannerBinding.topContainer.setBackground(getResources().getDrawable(com.beldatix.calritro.R.drawable.gradient_po_so_background));

            deferredPurchaseTime = prefs4.getLong("deffered_po_time", -1L);
            if (deferredPurchaseTime > 1000L) {
                bannerLayout2.setVisibility(View.VISIBLE);

                countDownTimer3 = new CountDownTimer(deferredPurchaseTime, 1000L) {
                    @Override
                    public void onTick(long millis) {
                        // Minutes are not wrapped at 60. For example, 125000 ms shows "2:05" and
                        // 3725000 ms shows "62:05".
                        String timeString = String.format("%d:%02d", millis / 60000L, (millis % 60000L) / 1000L);
                        getPriceTextView(ChatAstrologerlistActivity.this).setText(timeString + " left");
                        deferredPurchaseTime = millis;
                    }

                    @Override
                    public void onFinish() {
                        getHeaderLayout(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                        bannerBinding.topContainer.setBackground(getResources().getDrawable(com.beldatix.calritro.R.drawable.gradient_po_so_background));
                    }
                }.start();
            } else {
                bannerLayout2.setVisibility(View.GONE);
                bannerBinding.topContainer.setBackground(getResources().getDrawable(com.beldatix.calritro.R.drawable.gradient_po_so_background));
            }

        } else {
            bannerLayout2.setVisibility(View.GONE);
            bannerBinding.progressBar.setVisibility(View.GONE);
            bannerBinding.topContainer.setBackground(getResources().getDrawable(com.beldatix.calritro.R.drawable.gradient_po_so_background));
        }

        bannerBinding.badgeIcon.setOnClickListener(view -> {
            // Closing the banner also marks it shown, so updatePoBannerVisibility will not bring
            // it back.
            getBottomBarLayout(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
            ProductType.setBannerShown(true);
        });

        bannerBinding.primaryText.setOnClickListener(view -> {
            try {
                if (offerData.getDesignNumberPO() == 2 && isPoOfferEnabled(ChatAstrologerlistActivity.this)) {
                    AnalyticsLogger.logEvent("po_banner_design_2_click");
                } else if (offerData.getDesignNumberPO() == 3 && isPoOfferEnabled(ChatAstrologerlistActivity.this)) {
                    AnalyticsLogger.logEvent("po_banner_design_3_click");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // With PO on, the user goes to the intake form. With PO off, a Consultant is built
            // from the offer and selected directly.
            if (isPoOfferEnabled(ChatAstrologerlistActivity.this)) {
                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Po_banner_click");
                Intent intakeIntent = new Intent(ChatAstrologerlistActivity.this, IntakePoActivity.class);
                intakeIntent.putExtra("isChatIntake", true);
                intakeIntent.putExtra("fromPo", true);
                intakeIntent.putExtra("isOfferV3", true);
                intakeIntent.putExtra("newCategory", getCategoryName(ChatAstrologerlistActivity.this));
                intakeIntent.putExtra("Po_banner", true);
                prepareIntent(intakeIntent);
                startActivity(intakeIntent);
            } else {
                Consultant consultantData = new Consultant();
                // A failure in any setter, such as a non-numeric soDuration, skips the setters
                // after it. The partly filled consultant is still selected.
                try {
                    consultantData.setConsultantId(offerData.getConsultantId());
                    consultantData.setName(offerData.getConsultantName());
                    consultantData.setPoSo(Boolean.TRUE);
                    consultantData.setPicId(offerData.getConsultantPic());
                    consultantData.setNetPriceOffer(offerData.getPriceNewInCurrency());
                    consultantData.setNetPrice(offerData.getNetPriceInCurrency());
                    consultantData.setSoDuration(Integer.parseInt(offerData.getSoDuration()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                onTeldetraSelected(ChatAstrologerlistActivity.this, consultantData);
            }
        });

        try {
            if (offerData.getDesignNumberPO() == 2 && isPoOn) {
                AnalyticsLogger.logEvent("po_banner_design_2_view");
            } else if (offerData.getDesignNumberPO() == 3 && isPoOn) {
                AnalyticsLogger.logEvent("po_banner_design_3_view");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
