/*
 * Handles the checkout-details response requested when the recharge view is first set up. It
 * writes the server amounts, GST, session id, place-of-supply data, tax info and tax components
 * into the host QuickRechargeInChatView with the same steps as CheckoutResponseHandler, then
 * redraws the bill rows. It also logs the raw JSON, shows the place-of-supply line and GST note,
 * and wires the state icon to a bottom sheet. That sheet's PlaceOfSupplyCallback writes the picked
 * state back through this handler's host.
 */
package com.calritro.fragments;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beldatix.calritro.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calritro.atPayments.models.PaymentCheckoutData;
import com.calritro.atPayments.models.PaymentCheckoutResponseDto;
import com.calritro.atPayments.models.ResponseListener;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.TaxInfoHelper;
import com.calritro.utils.Utilities;

import app.payments.PaymentDtoMappers;
import app.payments.StateSelectionBottomSheetFragment;

import app.recharge.domain.PaymentCheckoutDataDomain;
import app.recharge.domain.PlaceOfSupplyDomain;

import logging.Logger;

import okhttp3.ResponseBody;

/**
 * One instance per request. Views may be null where checked below; the billing-state text, GST
 * note and state icon are used only by this handler.
 */
class TaxAwareCheckoutHandler implements ResponseListener {
        final QuickRechargeInChatView host;
        final TextView gstAmountText;
        final TextView gstAmountTextV2;
        final TextView gstHeadingText;
        final TextView gstHeadingTextV2;
        final TextView grandTotalHeadingTv;
        final TextView grandTotalHeadingTvV2;
        final LinearLayout taxComponentsContainer;
        final TextView billingStateText;
        final TextView gstNoteText;
        final ImageView ic_open_state_selection_bottom_sheet;
        final TextView payNowText;
        final TextView rechargeAmountText;
        final TextView rechargeAmountTextV2;
        final View rechargeHeadingTv;
        final LinearLayout dynamicBillContainer;
        final LinearLayout dynamicBillContainerV2;
        /**
         * Container of the place-of-supply line; it becomes visible only once a state and a
         * template are both known.
         */
        final FrameLayout placeOfSupplyLength;
        final TextView totalAmountText;
        final TextView totalAmountTextV2;
        final TextView totalBillText;
        final TextView totalBillTextV2;
        final View rechargeHeadingTvV2;

        /**
         * Takes the total and grand-total views before the GST views, the reverse of
         * CheckoutResponseHandler. Every one is a TextView, so a swap compiles unnoticed;
         * fetchCheckoutDetails passes them in this order.
         */
        TaxAwareCheckoutHandler(QuickRechargeInChatView host, TextView totalBillText, TextView totalBillTextV2, TextView rechargeAmountText, TextView rechargeAmountTextV2, View rechargeHeadingTv, View rechargeHeadingTvV2, TextView totalAmountText, TextView totalAmountTextV2, TextView grandTotalHeadingTv, TextView grandTotalHeadingTvV2, TextView gstHeadingText, TextView gstAmountText, TextView gstHeadingTextV2, TextView gstAmountTextV2, LinearLayout taxComponentsContainer, LinearLayout dynamicBillContainer, LinearLayout dynamicBillContainerV2, FrameLayout placeOfSupplyLength, TextView billingStateText, TextView gstNoteText, ImageView ic_open_state_selection_bottom_sheet, TextView payNowText) {
            this.host = host;
            this.totalBillText = totalBillText;
            this.totalBillTextV2 = totalBillTextV2;
            this.rechargeAmountText = rechargeAmountText;
            this.rechargeAmountTextV2 = rechargeAmountTextV2;
            this.rechargeHeadingTv = rechargeHeadingTv;
            this.rechargeHeadingTvV2 = rechargeHeadingTvV2;
            this.totalAmountText = totalAmountText;
            this.totalAmountTextV2 = totalAmountTextV2;
            this.grandTotalHeadingTv = grandTotalHeadingTv;
            this.grandTotalHeadingTvV2 = grandTotalHeadingTvV2;
            this.gstHeadingText = gstHeadingText;
            this.gstAmountText = gstAmountText;
            this.gstHeadingTextV2 = gstHeadingTextV2;
            this.gstAmountTextV2 = gstAmountTextV2;
            this.taxComponentsContainer = taxComponentsContainer;
            this.dynamicBillContainer = dynamicBillContainer;
            this.dynamicBillContainerV2 = dynamicBillContainerV2;
            this.placeOfSupplyLength = placeOfSupplyLength;
            this.billingStateText = billingStateText;
            this.gstNoteText = gstNoteText;
            this.ic_open_state_selection_bottom_sheet = ic_open_state_selection_bottom_sheet;
            this.payNowText = payNowText;
        }

        @Override
        public void onResponse(ResponseBody responseBody) {
            try {
                // string() consumes the body, so the text is kept for both the log line and Gson.
                String json = responseBody.string();
                // Logs the complete response body.
                Logger.log("checkout_api_response: %s", json);
                PaymentCheckoutResponseDto dto = new Gson().fromJson(json, PaymentCheckoutResponseDto.class);
                // A null DTO or a non-success status leaves all host fields as they were, but the
                // redraw below still runs.
                if (dto != null && "success".equalsIgnoreCase(dto.getStatus())) {
                    PaymentCheckoutData data = dto.getData();
                    if (data != null) {
                        PaymentCheckoutDataDomain domain = PaymentDtoMappers.toPaymentCheckoutResult(dto);
                        this.host.payableAmount = domain.getAmount();
                        this.host.grandTotal = domain.getTotalFinalAmount();
                        if (data.getDiscountPercentage() != null) {
                            // Truncating cast: 9.99 becomes 9 (discounted true), and 0.5 becomes 0
                            // (discounted false).
                            int discount = (int) domain.getDiscountPercentage();
                            this.host.discounted = discount > 0;
                            this.host.discountValue = (double) discount;
                        }
                        if (data.getGstInfo() != null) {
                            // finalAmount and gstAmount both take the server GST value; gstAmount
                            // also decides whether the V2 GST row reappears below.
                            this.host.finalAmount = domain.getGstInfo().getGstValue();
                            this.host.gstAmount = this.host.finalAmount;
                        }
                        // supplyStateCode holds the checkout session id, which the payment
                        // listener receives later.
                        this.host.supplyStateCode = domain.getCheckoutSessionId();
                        // The first response with place-of-supply data seeds stateName,
                        // placeOfSupplyHtml and gstNoteHtml and sets the lock, which is never
                        // cleared. Later responses therefore cannot overwrite a state picked in
                        // the bottom sheet, and blank values keep the old text.
                        if (data.getPlaceOfSupply() != null && !this.host.placeOfSupplyLocked) {
                            PlaceOfSupplyDomain p = domain.getPlaceOfSupplyDomain();
                            if (p != null) {
                                if (!Utilities.isNullOrBlank(p.getSelectedState())) {
                                    this.host.stateName = p.getSelectedState();
                                }
                                if (!Utilities.isNullOrBlank(p.getPlaceOfSupplyValue())) {
                                    this.host.placeOfSupplyHtml = p.getPlaceOfSupplyValue();
                                }
                                if (!Utilities.isNullOrBlank(p.getWarrant())) {
                                    this.host.gstNoteHtml = p.getWarrant();
                                }
                            }
                            this.host.placeOfSupplyLocked = true;
                        }
                        if (data.getTaxInfo() != null) {
                             this.host.taxInfo = domain.getTaxInfo();
                        }
                        // Replaced on each successful response; whether it is empty chooses the
                        // itemized or the fixed layout.
                        this.host.taxComponents = domain.getRechargeCheckoutDtos();
                    }
                }
            } catch (Exception e) {
                // Errors are reported and swallowed, so the redraw still uses whatever the host
                // holds.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Stops before touching views once the activity is gone; the host fields have already
            // been updated.
            if (this.host.isActivityUnavailable()) {
                return;
            }
            this.totalBillText.setText(this.host.context.getString(R.string.total) + " " + Utilities.formatCurrencyIso(this.host.grandTotal, this.host.prefs));
            this.totalBillTextV2.setText(this.host.context.getString(R.string.total) + " - " + Utilities.formatCurrencyIso(this.host.grandTotal, this.host.prefs));
            // With components, every fixed row and the tax-info container are hidden and the
            // dynamic containers are filled instead.
            if (!this.host.taxComponents.isEmpty()) {
                this.rechargeAmountText.setVisibility(View.GONE);
                this.rechargeAmountTextV2.setVisibility(View.GONE);
                View view = this.rechargeHeadingTv;
                if (view != null) view.setVisibility(View.GONE);
                View view2 = this.rechargeHeadingTvV2;
                if (view2 != null) view2.setVisibility(View.GONE);

                this.totalAmountText.setVisibility(View.GONE);
                this.totalAmountTextV2.setVisibility(View.GONE);
                TextView textView = this.grandTotalHeadingTv;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                TextView textView2 = this.grandTotalHeadingTvV2;
                if (textView2 != null) {
                    textView2.setVisibility(View.GONE);
                }
                TextView textView3 = this.gstHeadingText;
                if (textView3 != null) {
                    textView3.setVisibility(View.GONE);
                }
                this.gstAmountText.setVisibility(View.GONE);
                this.gstHeadingTextV2.setVisibility(View.GONE);
                this.gstAmountTextV2.setVisibility(View.GONE);
                TaxInfoHelper.hideLayout(this.taxComponentsContainer);
                LinearLayout linearLayout = this.dynamicBillContainer;
                if (linearLayout != null && this.gstHeadingText != null) {
                    // Rows take the matching GST heading's size, color and typeface. Each
                    // container is filled only when that heading exists, and a row's link opens a
                    // web-view dialog.
                    TaxInfoHelper.populateInfoList(this.host.context, linearLayout, this.host.taxComponents, this.gstHeadingText.getTextSize(), this.gstHeadingText.getCurrentTextColor(), this.gstHeadingText.getTypeface(), (url, title, value) -> {
                        openTaxHelpLink(url, title, value);
                    });
                }
                LinearLayout linearLayout2 = this.dynamicBillContainerV2;
                if (linearLayout2 != null && this.gstHeadingTextV2 != null) {
                    TaxInfoHelper.populateInfoList(this.host.context, linearLayout2, this.host.taxComponents, this.gstHeadingTextV2.getTextSize(), this.gstHeadingTextV2.getCurrentTextColor(), this.gstHeadingTextV2.getTypeface(), (url, title, value) -> {
                        openTaxLearnMore(url, title, value);
                    });
                }
            } else {
                LinearLayout linearLayout3 = this.dynamicBillContainer;
                if (linearLayout3 != null) {
                    // removeAllViews drops rows from an earlier response.
                    linearLayout3.setVisibility(View.GONE);
                    this.dynamicBillContainer.removeAllViews();
                }
                LinearLayout linearLayout4 = this.dynamicBillContainerV2;
                if (linearLayout4 != null) {
                    linearLayout4.setVisibility(View.GONE);
                    this.dynamicBillContainerV2.removeAllViews();
                }
                // Without components the fixed rows come back, with grandTotal as the total and
                // the host's rechargeAmount as the recharge line.
                this.totalAmountText.setVisibility(View.VISIBLE);
                this.totalAmountTextV2.setVisibility(View.VISIBLE);
                TextView textView6 = this.grandTotalHeadingTv;
                if (textView6 != null) {
                    textView6.setVisibility(View.VISIBLE);
                }
                TextView textView7 = this.grandTotalHeadingTvV2;
                if (textView7 != null) {
                    textView7.setVisibility(View.VISIBLE);
                }
                this.totalAmountText.setText(Utilities.formatCurrencyIso(this.host.grandTotal, this.host.prefs));
                this.totalAmountTextV2.setText(Utilities.formatCurrencyIso(this.host.grandTotal, this.host.prefs));
                this.rechargeAmountText.setText(Utilities.formatCurrencyIso((double) this.host.rechargeAmount, this.host.prefs));
                this.rechargeAmountTextV2.setText(Utilities.formatCurrencyIso((double) this.host.rechargeAmount, this.host.prefs));
                this.rechargeAmountText.setVisibility(View.VISIBLE);
                this.rechargeAmountTextV2.setVisibility(View.VISIBLE);
                if (this.rechargeHeadingTv != null) this.rechargeHeadingTv.setVisibility(View.VISIBLE);
                if (this.rechargeHeadingTvV2 != null) this.rechargeHeadingTvV2.setVisibility(View.VISIBLE);
                // With hasGstIndia the GST rows are hidden. Otherwise they are shown, the V2 ones
                // only for a non-zero GST as when the view is set up, and their text is refreshed.
                if (this.host.hasGstIndia) {
                    this.gstAmountText.setVisibility(View.GONE);
                    this.gstAmountTextV2.setVisibility(View.GONE);
                    TextView textView8 = this.gstHeadingText;
                    if (textView8 != null) {
                        textView8.setVisibility(View.GONE);
                    }
                    this.gstHeadingTextV2.setVisibility(View.GONE);
                } else {
                    this.gstAmountText.setVisibility(View.VISIBLE);
                    if (this.gstHeadingText != null) this.gstHeadingText.setVisibility(View.VISIBLE);
                    if (this.host.gstAmount != 0) {
                        this.gstAmountTextV2.setVisibility(View.VISIBLE);
                        this.gstHeadingTextV2.setVisibility(View.VISIBLE);
                    }
                    this.gstAmountText.setText(Utilities.formatCurrencyIso(this.host.gstAmount, this.host.prefs));
                    this.gstAmountTextV2.setText(Utilities.formatCurrencyIso(this.host.gstAmount, this.host.prefs));
                }
                // Checked after the GST block, so valid tax info takes precedence: the GST rows
                // are hidden again and populateTaxInfo fills the container through the V1 GST
                // heading and amount views. If that heading is missing, the container is hidden.
                if (TaxInfoHelper.isValid(this.host.taxInfo)) {
                    TextView textView9 = this.gstHeadingText;
                    if (textView9 != null) {
                        textView9.setVisibility(View.GONE);
                    }
                    this.gstAmountText.setVisibility(View.GONE);
                    this.gstHeadingTextV2.setVisibility(View.GONE);
                    this.gstAmountTextV2.setVisibility(View.GONE);
                    TextView textView10 = this.gstHeadingText;
                    if (textView10 != null) {
                        TaxInfoHelper.populateTaxInfo(this.host.context, this.taxComponentsContainer, this.host.taxInfo, textView10, this.gstAmountText, this.gstHeadingText.getTextSize(), this.gstHeadingText.getCurrentTextColor(), this.gstHeadingText.getTypeface());
                    } else {
                        TaxInfoHelper.hideLayout(this.taxComponentsContainer);
                    }
                } else {
                    TaxInfoHelper.hideLayout(this.taxComponentsContainer);
                }
            }
            // Runs on every response, including failed ones, once both a state and a template are
            // known. "{STATE}" in the template is replaced by the state name, and the result is
            // parsed as HTML with flag 0, the legacy mode.
            if (!Utilities.isNullOrBlank(this.host.stateName) && !Utilities.isNullOrBlank(this.host.placeOfSupplyHtml)) {
                FrameLayout frameLayout = this.placeOfSupplyLength;
                if (frameLayout != null) {
                    TextView textView11 = this.billingStateText;
                    if (textView11 != null) {
                        textView11.setText(Html.fromHtml(this.host.placeOfSupplyHtml.replace("{STATE}", this.host.stateName), 0));
                        this.placeOfSupplyLength.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The GST note is shown only when it is non-blank and the view exists; nothing here
            // hides it again.
            if (!Utilities.isNullOrBlank(this.host.gstNoteHtml) && this.gstNoteText != null) {
                this.gstNoteText.setText(Html.fromHtml(this.host.gstNoteHtml, 0));
                this.gstNoteText.setVisibility(View.VISIBLE);
            }
            ImageView imageView = this.ic_open_state_selection_bottom_sheet;
            if (imageView != null) {
                // setOnClickListener replaces any earlier listener, so repeated responses leave a
                // single handler on the icon, bound to this instance's billing-state view.
                imageView.setOnClickListener(v -> {
                    showPlaceOfSupplyDialog(this.billingStateText, v);
                });
            }
            // Only recharge type "5" shows the total on the pay button.
            if (this.host.rechargeType.equalsIgnoreCase("5")) {
                this.payNowText.setText(this.host.context.getResources().getString(R.string.recharge_now) + " | " + Utilities.formatCurrencyIso(this.host.grandTotal, this.host.prefs));
            }
        }

        /**
         * Both link handlers open the same web-view dialog on the host activity, using the row's
         * title and value.
         */
        private void openTaxHelpLink(String url, String type, String title) {
            Utilities.showWebViewDialog(this.host.activity, type, title);
        }

        private void openTaxLearnMore(String url, String type, String title) {
            Utilities.showWebViewDialog(this.host.activity, type, title);
        }

        /**
         * Needs a FragmentActivity to reach the support fragment manager; with any other activity
         * the tap does nothing. The callback updates host.stateName and the billing-state text
         * when a state is picked.
         */
        private void showPlaceOfSupplyDialog(TextView billingStateText, View view) {
            if (this.host.activity instanceof FragmentActivity) {
                StateSelectionBottomSheetFragment bottomSheet = StateSelectionBottomSheetFragment.Companion.newInstance(false);
                BottomSheetCallbackPlaceOfSupply callback = new PlaceOfSupplyCallback(this, billingStateText);
                bottomSheet.setCallback(callback);
                ((FragmentActivity) this.host.activity).getSupportFragmentManager();
                bottomSheet.show(((FragmentActivity) this.host.activity).getSupportFragmentManager(), bottomSheet.getTag());
            }
        }

        @Override
        public void onError(Throwable th) {
            // Errors are only reported; the views keep their current values.
            FirebaseCrashlytics.getInstance().recordException(th);
        }

        @Override
        public void onComplete() {
        }
    }
