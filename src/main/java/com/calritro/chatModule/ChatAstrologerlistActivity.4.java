package com.calritro.chatModule;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.adapters.WaitlistAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.PricingInfo2;
import com.calritro.utils.AppConstants;
import logging.Logger;
import fullscreen.FullScreenIntentUtils;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing astrologers for chat. It implements the adapter, waitlist, low-balance, add-money
 * and bottom-bar callbacks itself, so those adapters call back into this activity.
 */
public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    private TextView infoText;
    private View dividerView;
    private RelativeLayout topLayout;
    private TextView titleText;
    private RelativeLayout containerLayout;
    private String sourceScreen;
    private CleverTapAPI cleverTapApi2;
    private BottomSheetDialog bottomSheetDialog;
    CountDownLatch loadLatch;
    private WaitlistAdapter waitlistAdapter;
    private RecyclerView secondaryRecyclerView;
    private int currentPage;
    private Observable chatObservable;
    private RelativeLayout bottomLayout3;
    private ImageView arrowImage;
    private View contentView2;
    private RecyclerView waitlistRecyclerView;
    private View footerView;
    /**
     * Final and only ever appended to here. It is never cleared in this file, so entries from an
     * earlier parse remain when parseWaitlistResponse runs again.
     */
    private final ArrayList<PricingInfo2> dataList = new ArrayList<>();
    boolean hasTokens;
    private boolean cancelLast;
    private int maxDisplayCount;
    private boolean hasCallSupport;
    private int selectedPosition;

    /**
     * Reads the waitlist response into dataList and sets the list, arrow, banner and latch state.
     * "data", "allowed" and "isUnHoldUsed" are required; every per-token key is optional and falls
     * back to "", false, 0 or -1.
     */
    private void parseWaitlistResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject data = object.getJSONObject("data");

            // cancelLast is the inverse of "allowed". If "allowed" or "isUnHoldUsed" is missing,
            // getBoolean throws and the whole parse stops here, leaving maxDisplayCount and the
            // list untouched.
            cancelLast = !data.getBoolean("allowed");
            hasCallSupport = data.getBoolean("isUnHoldUsed");

            // A missing or null maxWaitlistSize is treated as 0, not as "no limit".
            if (data.has("maxWaitlistSize") && !data.isNull("maxWaitlistSize")) {
                maxDisplayCount = data.getInt("maxWaitlistSize");
            } else {
                maxDisplayCount = 0;
            }
            // Without "tokens", nothing below runs, including the astromallTokens block; the else
            // at the end only hides the list.
            if (data.has("tokens") && !data.isNull("tokens")) {
                JSONArray tokensArray = data.getJSONArray("tokens");
                if (tokensArray != null) {
                    hasTokens = tokensArray.length() > 0;
                }

                ArrayList<PricingInfo2> tokenList = new ArrayList<>();
                for (int i = 0; i < tokensArray.length(); i++) {
                    JSONObject json = tokensArray.getJSONObject(i);
                    // Response keys are stored through setters whose names do not match them, for
                    // example callTxnId into setRefundAmount and id into setCancelFee. Readers of
                    // PricingInfo2 must use the same mapping, and both loops here must stay in
                    // step.
                    PricingInfo2 item = new PricingInfo2(json);
                    String consultantName = json.has("consultantName") && !json.isNull("consultantName")
                            ? json.getString("consultantName")
                            : "";
                    item.setLocale(consultantName);

                    // Wait time in seconds defaults to 0, while id-like fields below default to
                    // -1L and fixedSessionDuration to -1.
                    int currentTime = json.has("wtInSecs") && !json.isNull("wtInSecs")
                            ? json.getInt("wtInSecs")
                            : 0;

                    item.setDecimals(currentTime);
                    String status = json.has("tokenStatus") && !json.isNull("tokenStatus")
                            ? json.getString("tokenStatus")
                            : "";

                    item.setSymbol(status);
                    boolean isVideoCall = json.has("isVideoCall") && !json.isNull("isVideoCall")
                            ? json.getBoolean("isVideoCall")
                            : false;

                    item.setRecurring(isVideoCall);
                    String tokenSubType = json.has("tokenSubType") && !json.isNull("tokenSubType")
                            ? json.getString("tokenSubType")
                            : "";
                    item.setHeader(tokenSubType);
                    boolean isPo = json.has("isPo") && !json.isNull("isPo")
                            ? json.getBoolean("isPo")
                            : false;

                    item.setMandatory(isPo);
                    String ololStatus = json.has("leStatus") && !json.isNull("leStatus")
                            ? json.getString("leStatus")
                            : "";
                    item.setCurrency(ololStatus);
                    long ololId = json.has("liveEventId") && !json.isNull("liveEventId")
                            ? json.getLong("liveEventId")
                            : -1L;

                    item.setValidUntil(ololId);
                    String ololName = json.has("liveEventType") && !json.isNull("liveEventType")
                            ? json.getString("liveEventType")
                            : "";
                    item.setType(ololName);
                    String waitTimeString = json.has("wt") && !json.isNull("wt")
                            ? json.getString("wt")
                            : "";
                    item.setDescription(waitTimeString);
                    String tat = json.has("wtLoyalClub") && !json.isNull("wtLoyalClub")
                            ? json.getString("wtLoyalClub")
                            : "";
                    item.setNote(tat);
                    int fixedSessionDuration = json.has("fixedSessionDuration") && !json.isNull("fixedSessionDuration")
                            ? json.getInt("fixedSessionDuration")
                            : -1;

                    item.setSortOrder(fixedSessionDuration);
                    long fixedSessionId = json.has("fixedSessionId") && !json.isNull("fixedSessionId")
                            ? json.getLong("fixedSessionId")
                            : -1L;

                    item.setMinAmount(fixedSessionId);
                    long offerV3Id = json.has("offerV3id") && !json.isNull("offerV3id")
                            ? json.getLong("offerV3id")
                            : -1L;

                    item.setMaxAmount(offerV3Id);
                    String holdReason = json.has("holdReason") && !json.isNull("holdReason")
                            ? json.getString("holdReason")
                            : "";
                    item.setSubtitle(holdReason);
                    String holdBy = json.has("holdBy") && !json.isNull("holdBy")
                            ? json.getString("holdBy")
                            : "";

                    item.setLabel(holdBy);
                    // These two values come from the response level, not the token, so they must
                    // be parsed before this loop. Every item gets the same copy.
                    item.setMaxMinutes(maxDisplayCount);
                    item.setFreeTrial(hasCallSupport);
                    boolean isHold = json.has("isHold") && !json.isNull("isHold") ? json.getBoolean("isHold") : false;

                    item.setChargeable(isHold);
                    long reportId = json.has("reportId") && !json.isNull("reportId") ? json.getLong("reportId") : -1L;

                    item.setMinimumFee(reportId);
                    long consultantId = json.has("consultantId") && !json.isNull("consultantId")
                            ? json.getLong("consultantId")
                            : -1L;

                    item.setCommission(consultantId);
                    String callSubStatus = json.has("callSubStatus") && !json.isNull("callSubStatus")
                            ? json.getString("callSubStatus")
                            : "";
                    item.setIconUrl(callSubStatus);
                    boolean isAgoraVoip = json.has("isAgoraVoip") && !json.isNull("isAgoraVoip")
                            ? json.getBoolean("isAgoraVoip")
                            : false;

                    item.setScheduled(isAgoraVoip);
                    long refundAmount = json.has("callTxnId") && !json.isNull("callTxnId")
                            ? json.getLong("callTxnId")
                            : -1L;

                    item.setRefundAmount(refundAmount);
                    long rechargeThreshold = json.has("rt") && !json.isNull("rt") ? json.getLong("rt") : -1L;

                    item.setMinimumCharge(rechargeThreshold);
                    long liveEventTokenId = json.has("chatOrderId") && !json.isNull("chatOrderId")
                            ? json.getLong("chatOrderId")
                            : -1L;

                    item.setChatOrderId(liveEventTokenId);
                    long voipDiscountPercent = json.has("intakeForm") && !json.isNull("intakeForm")
                            ? json.getLong("intakeForm")
                            : -1L;

                    item.setTax(voipDiscountPercent);
                    String toggleIconUrl = json.has("consultantPic") && !json.isNull("consultantPic")
                            ? json.getString("consultantPic")
                            : "";
                    item.setDisplayName(toggleIconUrl);
                    String consultantName2 = json.has("displayStatus") && !json.isNull("displayStatus")
                            ? json.getString("displayStatus")
                            : "";

                    item.setIsoCode(consultantName2);
                    boolean isConsultantOffline = json.has("isConsultantOffline") && !json.isNull("isConsultantOffline")
                            ? json.getBoolean("isConsultantOffline")
                            : false;

                    item.setPrepaid(isConsultantOffline);
                    String tokenType = json.has("tokenType") && !json.isNull("tokenType")
                            ? json.getString("tokenType")
                            : "";

                    item.setCountryName(tokenType);
                    String mobile = json.has("mobile") && !json.isNull("mobile")
                            ? json.getString("mobile")
                            : "";
                    item.setFooter(mobile);
                    String countryCode = json.has("countryCode") && !json.isNull("countryCode")
                            ? json.getString("countryCode")
                            : "";

                    item.setHint(countryCode);
                    String chatStatus = json.has("chatStatus") && !json.isNull("chatStatus")
                            ? json.getString("chatStatus")
                            : "";

                    item.setRateNote(chatStatus);
                    boolean isRecharge = json.has("isRecharge") && !json.isNull("isRecharge")
                            ? json.getBoolean("isRecharge")
                            : false;

                    item.setEnabled(isRecharge);
                    long idTwo = json.has("id") && !json.isNull("id") ? json.getLong("id") : -1L;

                    item.setCancelFee(idTwo);
                    String orderType = json.has("orderType") && !json.isNull("orderType")
                            ? json.getString("orderType")
                            : "";

                    item.setPlanName(orderType);
                    String productNameTwo = json.has("productName") && !json.isNull("productName")
                            ? json.getString("productName")
                            : "";

                    item.setPlanCode(productNameTwo);
                    long callId = json.has("callId") && !json.isNull("callId")
                            ? json.getLong("callId")
                            : -1L;

                    item.setExpiresAt(callId);
                    String accessTokenTwo = json.has("access_token") && !json.isNull("access_token")
                            ? json.getString("access_token")
                            : "";

                    item.setErrorMessage(accessTokenTwo);
                    // Only tokens with no reportId, where the -1L default is still in place, are
                    // kept. Tokens carrying a report are dropped from the list.
                    if (item.getMinimumFee() == -1L) {
                        tokenList.add(item);
                    }
                }
                // Appends to whatever dataList already holds, then refreshes the adapter once for
                // the whole batch.
                dataList.addAll(tokenList);
                waitlistAdapter.notifyDataSetChanged();

                // Astromall tokens are read only when "tokens" was present. They skip the reportId
                // filter and set a smaller subset of fields.
                if (data.has("astromallTokens") && !data.isNull("astromallTokens")) {
                    JSONArray array1 = data.getJSONArray("astromallTokens");
                    ArrayList<PricingInfo2> list1 = new ArrayList<>();
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject json = array1.getJSONObject(i);
                        PricingInfo2 item = new PricingInfo2(json);
                        String consultantName = json.has("consultantName") && !json.isNull("consultantName")
                                ? json.getString("consultantName")
                                : "";
                        item.setLocale(consultantName);
                        String status = json.has("tokenStatus") && !json.isNull("tokenStatus")
                                ? json.getString("tokenStatus")
                                : "";
                        item.setSymbol(status);
                        String tokenSubType = json.has("tokenSubType") && !json.isNull("tokenSubType")
                                ? json.getString("tokenSubType")
                                : "";
                        item.setHeader(tokenSubType);
                        long consultantId = json.has("consultantId") && !json.isNull("consultantId")
                                ? json.getLong("consultantId")
                                : -1L;
                        item.setCommission(consultantId);
                        long callId = json.has("callId") && !json.isNull("callId")
                                ? json.getLong("callId")
                                : -1L;
                        item.setExpiresAt(callId);
                        String accessToken = json.has("access_token") && !json.isNull("access_token")
                                ? json.getString("access_token")
                                : "";
                        item.setErrorMessage(accessToken);
                        String toggleIconUrl = json.has("consultantPic") && !json.isNull("consultantPic")
                                ? json.getString("consultantPic")
                                : "";
                        item.setDisplayName(toggleIconUrl);
                        String consultantName2 = json.has("displayStatus") && !json.isNull("displayStatus")
                                ? json.getString("displayStatus")
                                : "";
                        item.setIsoCode(consultantName2);
                        String tokenType = json.has("tokenType") && !json.isNull("tokenType")
                                ? json.getString("tokenType")
                                : "";
                        item.setCountryName(tokenType);
                        long idTwo = json.has("id") && !json.isNull("id") ? json.getLong("id") : -1L;
                        item.setCancelFee(idTwo);
                        String orderType = json.has("orderType") && !json.isNull("orderType")
                                ? json.getString("orderType")
                                : "";
                        item.setPlanName(orderType);
                        String productNameTwo = json.has("productName") && !json.isNull("productName")
                                ? json.getString("productName")
                                : "";
                        item.setPlanCode(productNameTwo);
                        String chatStatus = json.has("chatStatus") && !json.isNull("chatStatus")
                                ? json.getString("chatStatus")
                                : "";
                        item.setRateNote(chatStatus);
                        list1.add(item);
                    }
                    // Inserted at index 0, so astromall entries always show before the regular
                    // tokens.
                    dataList.addAll(0, list1);
                    waitlistAdapter.notifyDataSetChanged();
                }

                // An empty list goes through this branch and also through the size <= 1 branch
                // below. loadLatch is then counted down twice, and the banner is set true, then
                // false, then true again.
                if (dataList.isEmpty()) {
                    waitlistRecyclerView.setVisibility(View.GONE);
                    loadLatch.countDown();
                    updatePoBannerVisibility(true);

                } else {
                    waitlistRecyclerView.setVisibility(View.VISIBLE);
                    updatePoBannerVisibility(false);
                }

                if (dataList.size() > 1) {
                    // LayoutParams heights are in pixels. The height is 35 for more than one entry
                    // and 5 otherwise.
                    contentView2.getLayoutParams().height = 35;
                } else {
                    contentView2.getLayoutParams().height = 5;
                }

                // For an empty list this else runs after the isEmpty branch above, so the waitlist
                // ends up VISIBLE even with no entries.
                if (dataList.size() != 0) {
                    bottomLayout3.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                } else {
                    waitlistRecyclerView.setVisibility(View.VISIBLE);
                    updatePoBannerVisibility(false);
                }

                // Both branches hide the footer, so it is GONE whatever the size.
                if (dataList.size() > 4) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.GONE);
                }

                // The arrow appears only with two or more entries. With one or zero, loadLatch is
                // counted down here as well.
                if (dataList.size() > 1) {
                    arrowImage.setVisibility(View.VISIBLE);
                } else {
                    arrowImage.setVisibility(View.GONE);
                    loadLatch.countDown();
                    updatePoBannerVisibility(true);
                }

            } else {
                // On this path loadLatch is not counted down and the banner is not changed, so
                // anything waiting on the latch depends on other code to release it.
                waitlistRecyclerView.setVisibility(View.GONE);
                hasTokens = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the full-screen-intent permission sheet when FullScreenIntentUtils says it should be
     * shown. Any exception is logged and swallowed, so a failure here never reaches the caller.
     */
    private void showFullScreenIntentSheet() {
        Logger.log("ShowFSN block");
        try {

            Logger.log("ShowFSN try");
            // The cancel listener is attached before the check, so it stays on bottomSheetDialog
            // even when the sheet is not shown this time. bottomSheetDialog must already exist, or
            // the catch below absorbs the failure.
            bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    HashMap<String, Object> eventMap = new HashMap<>();
                    eventMap.put("Clicktype", "Close");
                    getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Full_screen_intent_bs_click", eventMap);
                }
            });

            if (FullScreenIntentUtils.shouldShowPermissionSheet(this)) {
                Logger.log("ShowFSN");

                // The view event is pushed only when the sheet is actually shown. The close event
                // above goes through getCleverTap rather than cleverTapApi2.
                cleverTapApi2.pushEvent("Full_screen_intent_bs_view");
                FullScreenIntentUtils.showPermissionSheet(ChatAstrologerlistActivity.this, bottomSheetDialog,
                        () -> showFullScreenIntentSettings(),
                        () -> dismissFullScreenIntentDialog(),
                        AppConstants.fullScreenIntentSource);

            } else {
                Logger.log("ShowFSN not shown");
            }

        } catch (Exception e) {
            Logger.log("ShowFSN exception");
            e.printStackTrace();
        }
    }

    // Static accessors used from nested classes.
    static RecyclerView getSecondaryRecyclerView(ChatAstrologerlistActivity activity) {
        return activity.secondaryRecyclerView;
    }

    /**
     * Returns the field as it is, which may be null before the view is set up.
     */
    static TextView getInfoText(ChatAstrologerlistActivity activity) {
        return activity.infoText;
    }

    /**
     * No range check; any int, including -1, is stored as given.
     */
    static void setSelectedPosition(ChatAstrologerlistActivity activity, int position) {
        activity.selectedPosition = position;
    }
}
