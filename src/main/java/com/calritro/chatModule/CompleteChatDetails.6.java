package com.calritro.chatModule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.VolleyError;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.models.Consultant;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;

@AndroidEntryPoint
public class CompleteChatDetails extends ChatBaseActivity implements View.OnClickListener, TextWatcher, UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick, VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner {

    private LinearLayout anchorLayout;
    private int addMoneyAmount;
    private VideoAddMoneyAdapter addMoneyAdapter;
    private double addMoneyDiscount;
    private ArrayList addMoneyOptions;
    private final ArrayList filteredAddMoneyOptions = new ArrayList();
    private boolean canEditReview;
    private boolean chatAdapterRef;
    private boolean chatItemsRef;
    private RelativeLayout chatContainer;
    private int chatStatus;
    private CleverTapAPI cleverTapApi;
    private Boolean showName;
    private boolean deletedForConsultant;
    private boolean deletedForUser;
    private boolean isCallEnding;
    private boolean isCallRequested;
    private boolean isChatInProgress;
    private boolean isFreeChatOffer;
    private boolean isOfferActive;
    private boolean isOnline;
    private String pageOpenFrom;
    private int kundliPosition;
    private int lastSelectedRating;
    private PopupWindow popupWindow;
    private float ratingValue;
    private Consultant teldetraDetails;
    private TextView priceText;
    private int pageIndex;
    private String intakeType;

    // Shows the recharge bottom sheet; falls back to requestAddMoney when no add-money options are loaded yet.
    @SuppressLint("MissingInflatedId")
    private void showMinBalancePopup(String creaditPopupText, double minAmount) {

        // Null and empty option lists both defer to requestAddMoney, and nothing below runs in
        // that case.
        if (addMoneyOptions == null || addMoneyOptions.isEmpty()) {
            requestAddMoney(creaditPopupText, minAmount);
            return;
        }

        cleverTapApi.pushEvent("min_balance_add_money_viewed");
        Utilities.trackAdjustEvent(this, "f8hg5h");

        // Dismiss any sheet still on screen before the field is reassigned; otherwise the old
        // window stays attached with no reference left to close it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // Clear the previous selection so an amount or discount picked in an earlier sheet does
        // not carry into this one.
        addMoneyAmount = 0;
        addMoneyDiscount = 0;

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.recharge_bottom_sheet, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        RecyclerView rvAddMoney = popupView.findViewById(R.id.rv_add_money);
        ImageView imvClose = popupView.findViewById(R.id.imv_user_close);
        Button tvViewAll = popupView.findViewById(R.id.tv_astrotv_follow);
        tvViewAll.setVisibility(View.VISIBLE);

        rvAddMoney.setLayoutManager(new GridLayoutManager(this, 4));

        // A positive minimum filters the grid and keeps "view all" visible; zero or a negative
        // minimum shows every option and hides that button.
        if (minAmount > 0) {
            // The filtered list is a reused field, so it must be emptied first or entries from
            // earlier calls would pile up.
            filteredAddMoneyOptions.clear();

            // Only offer amounts that cover the required minimum
            for (int i = 0; i < addMoneyOptions.size(); i++) {
                // The check is inclusive, so with options 50, 100 and 200 and a minimum of 100,
                // the grid shows 100 and 200. If no option reaches the minimum, the grid is empty.
                if (((com.calritro.models.AddMoney.Datum) addMoneyOptions.get(i)).getAmount() >= minAmount) {
                    filteredAddMoneyOptions.add((com.calritro.models.AddMoney.Datum) addMoneyOptions.get(i));
                }
            }

            addMoneyAdapter = new VideoAddMoneyAdapter(this, filteredAddMoneyOptions, this, true);
            rvAddMoney.setAdapter(addMoneyAdapter);
        } else {
            addMoneyAdapter = new VideoAddMoneyAdapter(this, addMoneyOptions, this, false);
            rvAddMoney.setAdapter(addMoneyAdapter);
            tvViewAll.setVisibility(View.GONE);
        }

        TextView minimumRechargeBalanceTv = popupView.findViewById(R.id.minimumRechargeBalanceTv);

        if (creaditPopupText != null && !creaditPopupText.isEmpty()) {
            minimumRechargeBalanceTv.setVisibility(View.VISIBLE);
            minimumRechargeBalanceTv.setText(creaditPopupText);
        } else {
            minimumRechargeBalanceTv.setVisibility(View.GONE);
        }

        tvViewAll.setOnClickListener(v -> showAddMoneyOptions(v));

        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.logFirebaseEventSimple(getAnalytics(CompleteChatDetails.this), CompleteChatDetails.this, "Min_balance_add_money_closed");
                Utilities.sendCleverTapEvent(CompleteChatDetails.this, getCleverTapApi(CompleteChatDetails.this), "Min_balance_add_money_closed");
                Utilities.trackAdjustEvent(CompleteChatDetails.this, "sz3cn0");
                getOfferPopup(CompleteChatDetails.this).setOutsideTouchable(false);
                getOfferPopup(CompleteChatDetails.this).setFocusable(false);
                getOfferPopup(CompleteChatDetails.this).dismiss();
            }
        });


        // A window cannot be shown over an activity that is finishing, so the sheet is built but
        // not displayed then.
        if (!(isFinishing())) {
            try {
                // Focusable plus outside-touchable lets a tap outside the sheet or the back key
                // dismiss it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // With bottom gravity, a positive y offset moves the window up, so the sheet sits
                // one anchor height above the screen bottom.
                popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, anchorLayout.getHeight());
                Utilities.dimPopupWindowLight(popupWindow);
            } catch (Exception exce) {
                exce.printStackTrace();
            }
        }

        addMoneyAdapter.notifyDataSetChanged();
    }

    private void refreshChatState(String pageOpenLabel) {
        try {
            // The flag is set before branching, so it stays true even if a fetch below throws. Any
            // exception is only logged.
            canEditReview = true;
            if (isOnline) {
                fetchOrderDetails();
            } else if (ratingValue == 5.0F && lastSelectedRating > 7) {
                fetchChatDetails();
            } else {
                if (isCallEnding && !isOfferActive) {
                    clearPromoTimer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateButtonAlpha(View view) {
        // Alpha changes only when both flags are set; otherwise the view keeps its current alpha.
        if (view != null && chatAdapterRef && chatItemsRef) {
            view.setAlpha(isFreeChatOffer ? 1.0F : 0.5F);
        }
    }


    /**
     * These static accessors take the activity as an argument so other classes can read and write
     * its private fields.
     */
    static boolean getChatInProgress(CompleteChatDetails completeChatDetails) {
        return completeChatDetails.isChatInProgress;
    }

    static Consultant getUserProfile(CompleteChatDetails completeChatDetails) {
        return completeChatDetails.teldetraDetails;
    }

    static void setPageIndex(CompleteChatDetails completeChatDetails, int i) {
        completeChatDetails.pageIndex = i;
    }

    private static void handleVolleyError(VolleyError error) {
    }

    static boolean getCallRequested(CompleteChatDetails completeChatDetails) {
        return completeChatDetails.isCallRequested;
    }

    static float getRatingValue(CompleteChatDetails completeChatDetails) {
        return completeChatDetails.ratingValue;
    }

    static void setKundliPosition(CompleteChatDetails completeChatDetails, int i) {
        completeChatDetails.kundliPosition = i;
    }
}
