/*
 * Turns the checkout-details response for a tapped recharge amount into the shared fields of the
 * host QuickRechargeInChatView, then redraws the bill views passed to the constructor. onResponse
 * parses the body with Gson and maps it through PaymentDtoMappers. It writes totals, discount,
 * GST, session id, place-of-supply text, tax info and tax components into package-private host
 * fields. If the activity is still alive, it then draws one of two layouts: itemized rows built
 * from taxComponents, or the fixed recharge, GST and total rows. The host's pay buttons later read
 * those fields when they start a payment.
 */
package com.calritro.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldatix.calritro.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calritro.atPayments.models.PaymentCheckoutData;
import com.calritro.atPayments.models.PaymentCheckoutResponseDto;
import com.calritro.atPayments.models.ResponseListener;
import com.calritro.utils.TaxInfoHelper;
import com.calritro.utils.Utilities;

import app.payments.PaymentDtoMappers;

import app.recharge.domain.PaymentCheckoutDataDomain;
import app.recharge.domain.PlaceOfSupplyDomain;

import okhttp3.ResponseBody;

/**
 * Each instance serves one request, and its views are captured when it is built. A response
 * therefore redraws the views that were current when the amount was tapped. Several of the views
 * may be null and are checked before use; the others are used directly.
 */
class CheckoutResponseHandler implements ResponseListener {
        final QuickRechargeInChatView host;
        final TextView gstAmountText;
        final TextView gstAmountTextV2;
        final TextView gstHeadingText;
        final TextView gstHeadingTextV2;
        final TextView grandTotalHeadingTv;
        final TextView grandTotalHeadingTvV2;
        final LinearLayout taxComponentsContainer;
        final TextView payNowText;
        final TextView rechargeAmountText;
        final TextView rechargeAmountTextV2;
        final View rechargeHeadingTv;
        final LinearLayout dynamicBillContainer;
        final LinearLayout dynamicBillContainerV2;
        final TextView totalAmountText;
        final TextView totalAmountTextV2;
        final TextView totalBillText;
        final TextView totalBillTextV2;
        final View rechargeHeadingTvV2;

        /**
         * The parameter order differs from TaxAwareCheckoutHandler's: here the GST views come
         * before the total and grand-total views. All of them are TextViews, so swapped arguments
         * still compile. QuickRechargeInChatView.onAmountSelected passes them in this order.
         */
        CheckoutResponseHandler(QuickRechargeInChatView host, TextView totalBillText, TextView totalBillTextV2, TextView rechargeAmountText, TextView rechargeAmountTextV2, View rechargeHeadingTv, View rechargeHeadingTvV2, TextView gstHeadingText, TextView gstAmountText, TextView gstHeadingTextV2, TextView gstAmountTextV2, TextView totalAmountText, TextView totalAmountTextV2, TextView grandTotalHeadingTv, TextView grandTotalHeadingTvV2, LinearLayout taxComponentsContainer, LinearLayout dynamicBillContainer, LinearLayout dynamicBillContainerV2, TextView payNowText) {
            this.host = host;
            this.totalBillText = totalBillText;
            this.totalBillTextV2 = totalBillTextV2;
            this.rechargeAmountText = rechargeAmountText;
            this.rechargeAmountTextV2 = rechargeAmountTextV2;
            this.rechargeHeadingTv = rechargeHeadingTv;
            this.rechargeHeadingTvV2 = rechargeHeadingTvV2;
            this.gstHeadingText = gstHeadingText;
            this.gstAmountText = gstAmountText;
            this.gstHeadingTextV2 = gstHeadingTextV2;
            this.gstAmountTextV2 = gstAmountTextV2;
            this.totalAmountText = totalAmountText;
            this.totalAmountTextV2 = totalAmountTextV2;
            this.grandTotalHeadingTv = grandTotalHeadingTv;
            this.grandTotalHeadingTvV2 = grandTotalHeadingTvV2;
            this.taxComponentsContainer = taxComponentsContainer;
            this.dynamicBillContainer = dynamicBillContainer;
            this.dynamicBillContainerV2 = dynamicBillContainerV2;
            this.payNowText = payNowText;
        }

        @Override
        public void onResponse(ResponseBody responseBody) {
            try {
                // ResponseBody.string() reads and consumes the whole body, so it is read once and
                // the text is kept for parsing.
                String json = responseBody.string();
                PaymentCheckoutResponseDto dto = new Gson().fromJson(json, PaymentCheckoutResponseDto.class);
                // A null DTO, or any status other than "success" (compared ignoring case), skips
                // every field update. The redraw below still runs with the host's earlier values;
                // before any successful response, that means a grandTotal of 0.0.
                if (dto != null && "success".equalsIgnoreCase(dto.getStatus())) {
                    PaymentCheckoutData data = dto.getData();
                    if (data != null) {
                        // The mapped domain object supplies the values. The raw data object is
                        // only checked to see which sections the server sent.
                        PaymentCheckoutDataDomain domain = PaymentDtoMappers.toPaymentCheckoutResult(dto);
                        this.host.payableAmount = domain.getAmount();
                        this.host.grandTotal = domain.getTotalFinalAmount();
                        if (data.getDiscountPercentage() != null) {
                            // The cast drops the fraction. A percentage of 12.7 becomes 12, so
                            // discounted is true and discountValue is 12.0; 0.4 becomes 0, so
                            // discounted is false. The host's discountPercentage, which goes to
                            // the payment listener, is not touched here.
                            int discount = (int) domain.getDiscountPercentage();
                            this.host.discounted = discount > 0;
                            this.host.discountValue = (double) discount;
                        }
                        if (data.getGstInfo() != null) {
                            // The server GST value goes into both finalAmount, which is handed on
                            // at payment time, and gstAmount. gstAmount is what the GST rows
                            // display, and it decides whether the V2 GST row is shown.
                            this.host.finalAmount = domain.getGstInfo().getGstValue();
                            this.host.gstAmount = this.host.finalAmount;
                        }
                        // The checkout session id is stored in supplyStateCode and later passed to
                        // the payment listener under that name.
                        this.host.supplyStateCode = domain.getCheckoutSessionId();
                        // placeOfSupplyLocked is set once and never cleared in the host view. Only
                        // the first response that carries place-of-supply data fills the state and
                        // the HTML fields. Later responses leave a state picked in the bottom
                        // sheet in place, and blank values never overwrite existing ones.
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
                        // Replaced on every successful response; whether the list is empty picks
                        // the layout drawn below.
                        this.host.taxComponents = domain.getRechargeCheckoutDtos();
                    }
                }
            } catch (Exception e) {
                // Parse and mapping errors are reported to Crashlytics and swallowed, so the
                // redraw still happens.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Once the activity is null, finishing or destroyed, the views are left alone,
            // although the host fields were already updated above.
            if (!this.host.isActivityUnavailable()) {
                // Both total labels show the server grandTotal, with a space separator for V1 and
                // " - " for V2.
                this.totalBillText.setText(this.host.context.getString(R.string.total) + " " + Utilities.formatCurrencyIso(this.host.grandTotal, this.host.prefs));
                this.totalBillTextV2.setText(this.host.context.getString(R.string.total) + " - " + Utilities.formatCurrencyIso(this.host.grandTotal, this.host.prefs));
                // A non-empty component list hides every fixed row (recharge, GST, grand total)
                // and the tax-info container. Rows generated into the dynamic containers take
                // their place.
                if (!this.host.taxComponents.isEmpty()) {
                    this.rechargeAmountText.setVisibility(View.GONE);
                    this.rechargeAmountTextV2.setVisibility(View.GONE);
                    View view = this.rechargeHeadingTv;
                    if (view != null) view.setVisibility(View.GONE);
                    View view2 = this.rechargeHeadingTvV2;
                    if (view2 != null) view2.setVisibility(View.GONE);

                    TextView textView = this.gstHeadingText;
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                    this.gstAmountText.setVisibility(View.GONE);
                    this.gstHeadingTextV2.setVisibility(View.GONE);
                    this.gstAmountTextV2.setVisibility(View.GONE);
                    this.totalAmountText.setVisibility(View.GONE);
                    this.totalAmountTextV2.setVisibility(View.GONE);
                    TextView textView3 = this.grandTotalHeadingTv;
                    if (textView3 != null) {
                        textView3.setVisibility(View.GONE);
                    }
                    TextView textView4 = this.grandTotalHeadingTvV2;
                    if (textView4 != null) {
                        textView4.setVisibility(View.GONE);
                    }
                    TaxInfoHelper.hideLayout(this.taxComponentsContainer);
                    LinearLayout linearLayout = this.dynamicBillContainer;
                    if (linearLayout != null && this.gstHeadingText != null) {
                        // Generated rows copy the GST heading's text size, color and typeface.
                        // Each container is filled only when its matching GST heading exists.
                        // Tapping a row's link opens a web-view dialog on the host activity.
                        TaxInfoHelper.populateInfoList(this.host.context, linearLayout, this.host.taxComponents, this.gstHeadingText.getTextSize(), this.gstHeadingText.getCurrentTextColor(), this.gstHeadingText.getTypeface(), (url, title, value) -> {
                            openTaxLink(url, title, value);
                        });
                    }
                    LinearLayout linearLayout2 = this.dynamicBillContainerV2;
                    if (linearLayout2 != null && this.gstHeadingTextV2 != null) {
                        TaxInfoHelper.populateInfoList(this.host.context, linearLayout2, this.host.taxComponents, this.gstHeadingTextV2.getTextSize(), this.gstHeadingTextV2.getCurrentTextColor(), this.gstHeadingTextV2.getTypeface(), (url, title, value) -> {
                            openTaxLinkAlt(url, title, value);
                        });
                    }
                } else {
                    LinearLayout linearLayout3 = this.dynamicBillContainer;
                    if (linearLayout3 != null) {
                        // removeAllViews drops the rows built from a previous response.
                        linearLayout3.setVisibility(View.GONE);
                        this.dynamicBillContainer.removeAllViews();
                    }
                    LinearLayout linearLayout4 = this.dynamicBillContainerV2;
                    if (linearLayout4 != null) {
                        linearLayout4.setVisibility(View.GONE);
                        this.dynamicBillContainerV2.removeAllViews();
                    }
                    // Without components the fixed rows come back, with grandTotal as the total
                    // and the host's rechargeAmount as the recharge line.
                    this.totalAmountText.setVisibility(View.VISIBLE);
                    this.totalAmountTextV2.setVisibility(View.VISIBLE);
                    this.rechargeAmountText.setVisibility(View.VISIBLE);
                    this.rechargeAmountTextV2.setVisibility(View.VISIBLE);
                    if (this.rechargeHeadingTv != null) this.rechargeHeadingTv.setVisibility(View.VISIBLE);
                    if (this.rechargeHeadingTvV2 != null) this.rechargeHeadingTvV2.setVisibility(View.VISIBLE);
                    TextView textView5 = this.grandTotalHeadingTv;
                    if (textView5 != null) {
                        textView5.setVisibility(View.VISIBLE);
                    }
                    TextView textView6 = this.grandTotalHeadingTvV2;
                    if (textView6 != null) {
                        textView6.setVisibility(View.VISIBLE);
                    }
                    this.totalAmountText.setText(Utilities.formatCurrencyIso(this.host.grandTotal, this.host.prefs));
                    this.totalAmountTextV2.setText(Utilities.formatCurrencyIso(this.host.grandTotal, this.host.prefs));
                    this.rechargeAmountText.setText(Utilities.formatCurrencyIso((double) this.host.rechargeAmount, this.host.prefs));
                    this.rechargeAmountTextV2.setText(Utilities.formatCurrencyIso((double) this.host.rechargeAmount, this.host.prefs));
                    // With hasGstIndia the GST rows are hidden. Otherwise they are shown, the V2
                    // ones only for a non-zero GST as when the view is set up, and their text is
                    // refreshed.
                    if (this.host.hasGstIndia) {
                        this.gstAmountText.setVisibility(View.GONE);
                        this.gstAmountTextV2.setVisibility(View.GONE);
                        TextView textView7 = this.gstHeadingText;
                        if (textView7 != null) {
                            textView7.setVisibility(View.GONE);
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
                    // This runs after the GST block, so valid tax info takes precedence. It hides
                    // the GST rows again, even when hasGstIndia is false, and lets populateTaxInfo
                    // fill the tax container through the V1 GST heading and amount views. Without
                    // a V1 heading, the container is hidden instead.
                    if (TaxInfoHelper.isValid(this.host.taxInfo)) {
                        TextView textView8 = this.gstHeadingText;
                        if (textView8 != null) {
                            textView8.setVisibility(View.GONE);
                        }
                        this.gstAmountText.setVisibility(View.GONE);
                        this.gstHeadingTextV2.setVisibility(View.GONE);
                        this.gstAmountTextV2.setVisibility(View.GONE);
                        TextView textView9 = this.gstHeadingText;
                        if (textView9 != null) {
                            TaxInfoHelper.populateTaxInfo(this.host.context, this.taxComponentsContainer, this.host.taxInfo, textView9, this.gstAmountText, this.gstHeadingText.getTextSize(), this.gstHeadingText.getCurrentTextColor(), this.gstHeadingText.getTypeface());
                        } else {
                             TaxInfoHelper.hideLayout(this.taxComponentsContainer);
                        }
                    } else {
                        TaxInfoHelper.hideLayout(this.taxComponentsContainer);
                    }
                }
                // Only recharge type "5" puts the total on the pay button: the recharge_now
                // string, " | " and grandTotal. This replaces the estimate written during setup.
                if (this.host.rechargeType.equalsIgnoreCase("5")) {
                    this.payNowText.setText(this.host.context.getResources().getString(R.string.recharge_now) + " | " + Utilities.formatCurrencyIso(this.host.grandTotal, this.host.prefs));
                }
            }
        }

        /**
         * Opens a web-view dialog on the host activity. The row's title and value arrive as this
         * method's second and third parameters.
         */
        private void openTaxLink(String url, String type, String title) {
            Utilities.showWebViewDialog(this.host.activity, type, title);
        }

        private void openTaxLinkAlt(String url, String type, String title) {
            Utilities.showWebViewDialog(this.host.activity, type, title);
        }

        /**
         * Failures are only reported; no view changes, so the bill keeps the estimate or the
         * figures from the last response.
         */
        @Override
        public void onError(Throwable th) {
            FirebaseCrashlytics.getInstance().recordException(th);
        }

        @Override
        public void onComplete() {
        }
    }
