/*
 * Handles the checkout response for the quick recharge bottom sheet. It parses the JSON body with
 * Gson and copies amounts, discount, GST, session id, place-of-supply text and tax details into
 * the fragment. It then redraws the bill views from those stored values. Parse errors go to
 * Crashlytics, and the views are still redrawn from whatever the fragment already holds. When tax
 * components exist, an itemised list replaces the single recharge, GST and total rows. Otherwise
 * those rows are shown, and GST is labelled, struck through or hidden by the waiver rules.
 */
package com.calritro.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.payments.PaymentDtoMappers;
import app.recharge.domain.PaymentCheckoutDataDomain;
import app.recharge.domain.PlaceOfSupplyDomain;

import com.beldatix.calritro.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calritro.atPayments.models.PaymentCheckoutData;
import com.calritro.atPayments.models.PaymentCheckoutResponseDto;
import com.calritro.atPayments.models.ResponseListener;
import com.calritro.models.AppPrefs;
import com.calritro.utils.TaxInfoHelper;
import com.calritro.utils.Utilities;

import okhttp3.ResponseBody;

class PaymentResponseCallback implements ResponseListener {

    final QuickRechargeBottomSheetFragment fragment;
    /**
     * gstLabel, dividerView, gstDividerView and taxComponentsContainer are null-checked before
     * each use, so they may be null; the other views are dereferenced directly.
     */
    final TextView totalBillLabel;
    final TextView totalBillAmountText;
    final TextView rechargeAmountText;
    final View dividerView;
    final TextView gstLabel;
    final TextView gstAmountText;
    final TextView totalAmountText;
    /**
     * A TextView despite its role as a divider; only its visibility is changed here.
     */
    final TextView gstDividerView;
    final RelativeLayout discountLayout;
    final LinearLayout taxInfoContainer;
    final LinearLayout taxComponentsContainer;

    PaymentResponseCallback(QuickRechargeBottomSheetFragment fragment, TextView totalBillLabel, TextView totalBillAmountText, TextView rechargeAmountText, View dividerView, TextView gstLabel, TextView gstAmountText, TextView totalAmountText, TextView gstDividerView, RelativeLayout discountLayout, LinearLayout taxInfoContainer, LinearLayout taxComponentsContainer) {
        this.fragment = fragment;
        this.totalBillLabel = totalBillLabel;
        this.totalBillAmountText = totalBillAmountText;
        this.rechargeAmountText = rechargeAmountText;
        this.dividerView = dividerView;
        this.gstLabel = gstLabel;
        this.gstAmountText = gstAmountText;
        this.totalAmountText = totalAmountText;
        this.gstDividerView = gstDividerView;
        this.discountLayout = discountLayout;
        this.taxInfoContainer = taxInfoContainer;
        this.taxComponentsContainer = taxComponentsContainer;
    }

    /**
     * Receives link clicks from itemised tax rows and shows the url in a web view dialog with the
     * given title on the fragment's activity.
     */
    private void openLink(String type, String title, String url) {
        Utilities.showWebViewDialog(fragment.getActivity(), title, url);
    }

    @Override
    public void onSuccess(ResponseBody responseBody) {
        try {
            // string() reads the whole body once; an IO or JSON error jumps to the catch, skipping
            // every setter below.
            String jsonResponse = responseBody.string();
            PaymentCheckoutResponseDto response = new Gson().fromJson(jsonResponse, PaymentCheckoutResponseDto.class);

            // A null result or any status other than "success" (case ignored) leaves the
            // fragment's fields unchanged, but the views are still redrawn below.
            if (response == null || !"success".equalsIgnoreCase(response.getStatus())) {
                // invalid response
            } else {
                PaymentCheckoutData data = response.getData();
                if (data != null) {
                    // Values are read from the mapped domain object, while the null checks run on
                    // the raw DTO data.
                    PaymentCheckoutDataDomain result = PaymentDtoMappers.toPaymentCheckoutResult(response);
                    QuickRechargeBottomSheetFragment.setFinalAmount(this.fragment, result.getAmount());

                    QuickRechargeBottomSheetFragment.setTotalBillAmount(this.fragment, result.getTotalFinalAmount());

                    if (data.getDiscountPercentage() != null) {
                        // The percentage is truncated, e.g. 12.9 becomes 12; a discount counts as
                        // available only above 0, so 0.5 gives none.
                        int disPer = (int) result.getDiscountPercentage();
                        QuickRechargeBottomSheetFragment.setDiscountAvailable(this.fragment, disPer > 0);
                        QuickRechargeBottomSheetFragment.setDiscountPercent(this.fragment, disPer);
                    }

                    if (data.getGstInfo() != null) {
                        // The tax amount is stored first because computeGstAmount takes only the
                        // fragment and derives the GST figure from its current state.
                        QuickRechargeBottomSheetFragment.setTaxAmount(this.fragment, result.getGstInfo().getGstValue());
                        QuickRechargeBottomSheetFragment.setGstAmount(fragment, QuickRechargeBottomSheetFragment.computeGstAmount(fragment));
                    }

                    QuickRechargeBottomSheetFragment.setTransactionReference(this.fragment, result.getCheckoutSessionId());

                    // Place of supply is taken only once: after the flag below is set, later
                    // responses do not overwrite the state, template or consent text.
                    if (data.getPlaceOfSupply() != null && !QuickRechargeBottomSheetFragment.hasPlaceOfSupply(this.fragment)) {

                        PlaceOfSupplyDomain mps = result.getPlaceOfSupplyDomain();
                        if (mps != null) {
                            // Null or blank values are skipped, so an already stored value is not
                            // replaced by an empty one.
                            if (!Utilities.isNullOrBlank(mps.getSelectedState())) {
                                QuickRechargeBottomSheetFragment.setBillingState(this.fragment, mps.getSelectedState());
                            }

                            String template = mps.getPlaceOfSupplyValue();
                            if (!Utilities.isNullOrBlank(template)) {
                                QuickRechargeBottomSheetFragment.setStateTemplate(this.fragment, template);
                            }

                            String warrant = mps.getWarrant();
                            if (!Utilities.isNullOrBlank(warrant)) {
                                QuickRechargeBottomSheetFragment.setConsentHtml(this.fragment, warrant);
                            }
                        }

                        // Set even when the mapped value is null, so raw place-of-supply data
                        // alone still blocks later updates.
                        QuickRechargeBottomSheetFragment.setPlaceOfSupplyPresent(this.fragment, true);
                    }

                    if (data.getTaxInfo() != null) {
                        QuickRechargeBottomSheetFragment.setTaxInfo(this.fragment, result.getTaxInfo());
                    }

                    // Unlike the guarded setters above, this runs for every successful response
                    // that has data.
                    QuickRechargeBottomSheetFragment.setTaxComponents(this.fragment, result.getRechargeCheckoutDtos());
                }
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }


        // Stops before touching views once the fragment is detached, since getContext and
        // getResources need an attached fragment.
        if (!this.fragment.isAdded()) {
            return;
        }


        // Both totals use the fragment's stored total with the user's currency prefs, whether or
        // not parsing succeeded.
        totalBillLabel.setText("Total Bill " + Utilities.formatCurrencyIso(QuickRechargeBottomSheetFragment.getTotalBillAmount(this.fragment), QuickRechargeBottomSheetFragment.getUserPrefs(this.fragment)));
        totalBillAmountText.setText(Utilities.formatCurrencyIso(QuickRechargeBottomSheetFragment.getTotalBillAmount(this.fragment), QuickRechargeBottomSheetFragment.getUserPrefs(this.fragment)));

        // getTaxComponents is dereferenced directly, so it must never return null.
        if (!QuickRechargeBottomSheetFragment.getTaxComponents(this.fragment).isEmpty()) {
            this.rechargeAmountText.setVisibility(View.GONE);
            if (this.dividerView != null) {
                this.dividerView.setVisibility(View.GONE);
            }

            if (this.gstLabel != null) {
                this.gstLabel.setVisibility(View.GONE);
            }

            this.gstAmountText.setVisibility(View.GONE);
            this.totalAmountText.setVisibility(View.GONE);
            if (this.gstDividerView != null) {
                this.gstDividerView.setVisibility(View.GONE);
            }

            this.discountLayout.setVisibility(View.GONE);
            // The tax info block is hidden because the itemised list takes its place.
            TaxInfoHelper.hideLayout(this.taxInfoContainer);

            if (this.taxComponentsContainer != null && this.gstLabel != null) {
                // Rows copy the GST label's text size, colour and typeface so they match the
                // single-row style.
                TaxInfoHelper.populateInfoList(this.fragment.getContext(), this.taxComponentsContainer, QuickRechargeBottomSheetFragment.getTaxComponents(this.fragment), this.gstLabel.getTextSize(), this.gstLabel.getCurrentTextColor(), this.gstLabel.getTypeface(), (type, title, url) -> openLink(type, title, url));
            }
        } else {
            // Hides the container and removes rows left from an earlier itemised response.
            if (this.taxComponentsContainer != null) {
                this.taxComponentsContainer.setVisibility(View.GONE);
                this.taxComponentsContainer.removeAllViews();
            }

            this.rechargeAmountText.setVisibility(View.VISIBLE);
            if (this.dividerView != null) {
                this.dividerView.setVisibility(View.VISIBLE);
            }

            // GST rows are made visible only when AppPrefs reports an Indian time zone; otherwise
            // they keep their current visibility.
            if (AppPrefs.Companion.isIndianTimeZone()) {
                if (this.gstLabel != null) {
                    this.gstLabel.setVisibility(View.VISIBLE);
                }

                this.gstAmountText.setVisibility(View.VISIBLE);
            }
            // The discount row follows hasPlatformFee, not the discount flag set from the
            // response.
            this.discountLayout.setVisibility(QuickRechargeBottomSheetFragment.hasPlatformFee(this.fragment) ? View.VISIBLE : View.GONE);
            this.totalAmountText.setVisibility(View.VISIBLE);
            if (this.gstDividerView != null) {
                this.gstDividerView.setVisibility(View.VISIBLE);
            }

            this.totalAmountText.setText(Utilities.formatCurrencyIso(QuickRechargeBottomSheetFragment.getTotalBillAmount(this.fragment), QuickRechargeBottomSheetFragment.getUserPrefs(this.fragment)));
            this.rechargeAmountText.setText(Utilities.formatCurrencyIso(QuickRechargeBottomSheetFragment.getRechargeAmount(this.fragment), QuickRechargeBottomSheetFragment.getUserPrefs(this.fragment)));

            // Waived GST: when paid-by is 1, the amount is shown with a red strike-through
            // background under the paid-by label; any other value hides the GST row.
            if (QuickRechargeBottomSheetFragment.isGstWaived(this.fragment)) {
                if (QuickRechargeBottomSheetFragment.getGstPaidBy(this.fragment) == 1) {
                    if (this.gstLabel != null) {
                        this.gstLabel.setText(R.string.gst_paid_by);
                    }

                    this.gstAmountText.setBackground(this.fragment.getResources().getDrawable(R.drawable.strike_line_red));
                    this.gstAmountText.setText(Utilities.formatCurrencyIso(QuickRechargeBottomSheetFragment.getGstAmount(this.fragment), QuickRechargeBottomSheetFragment.getUserPrefs(this.fragment)));
                } else {
                    if (this.gstLabel != null) {
                        this.gstLabel.setVisibility(View.GONE);
                    }
                    this.gstAmountText.setVisibility(View.GONE);
                }
            } else {
                if (this.gstLabel != null) {
                    this.gstLabel.setText("GST (18%)");
                }
                this.gstAmountText.setText(Utilities.formatCurrencyIso(QuickRechargeBottomSheetFragment.getGstAmount(this.fragment), QuickRechargeBottomSheetFragment.getUserPrefs(this.fragment)));
            }

            // Valid tax info replaces the single GST row. populateTaxInfo fills the container in
            // the label's style, and it needs gstLabel, so without that label the container is
            // hidden instead.
            if (TaxInfoHelper.isValid(QuickRechargeBottomSheetFragment.getTaxInfo(this.fragment))) {
                if (this.gstLabel != null) {
                    this.gstLabel.setVisibility(View.GONE);
                }

                this.gstAmountText.setVisibility(View.GONE);
                if (this.gstLabel != null) {
                    TaxInfoHelper.populateTaxInfo(this.fragment.getContext(), this.taxInfoContainer, QuickRechargeBottomSheetFragment.getTaxInfo(this.fragment), this.gstLabel, this.gstAmountText, this.gstLabel.getTextSize(), this.gstLabel.getCurrentTextColor(), this.gstLabel.getTypeface());
                } else {
                    TaxInfoHelper.hideLayout(this.taxInfoContainer);
                }
            } else {
                TaxInfoHelper.hideLayout(this.taxInfoContainer);
            }
        }

    }

    @Override
    public void onError(Throwable throwable) {
        // Failures are only recorded; the views are left as they were.
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    @Override
    public void onComplete() {
    }
}
