/*
 * Receives a JSON response parsed by Gson: each field is bound to the JSON key named in its
 * SerializedName, and getters and setters pass values through unchanged. Amount options arrive as
 * two lists of Datum, fee details as a PlatformFeeDto, and recurring-payment details as nested
 * objects, while paymentOfferConfig stays a raw JsonObject. Fields with initializers keep those
 * values when their key is absent, because the class has an implicit no-argument constructor that
 * Gson uses before filling in the keys it finds.
 */
package com.calritro.models.AddMoney;

import androidx.annotation.Keep;

import com.raldevo.paylater.model.RecurringPaymentV4InBetweenChatModel;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calritro.atPayments.paylater.model.AutoPayResponseDto;
import com.calritro.atPayments.paylater.model.PayLaterResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming the class and its members, so Gson's
 * reflective lookup of these fields still finds them at runtime.
 */
@Keep
public class AddMoneyModel implements Serializable {

    /**
     * The JSON key autoPayV6Config lands in a field named autoPayV6RechargeInfo, so trace this
     * data by the annotation value rather than by the field name.
     */
    @SerializedName("autoPayV6Config")
    @Expose
    private AutoPayResponseDto autoPayV6RechargeInfo= null;
    /**
     * Null when the key is absent, so callers must null-check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    @SerializedName("deltaIndexToRefreshPaymentMethods")
    @Expose
    private int deltaIndexToRefreshPaymentMethods;
    @SerializedName("isCustomRechargeAmount")
    @Expose
    private boolean isCustomRechargeAmount;
    /**
     * Held as an int rather than a boolean, so the JSON number is kept as sent and callers compare
     * its value.
     */
    @SerializedName("isGstDesign")
    @Expose
    private int isGstDesign;
    /**
     * Starts at -1, so when the key is absent the value stays -1 and can be told apart from a sent
     * 0.
     */
    @SerializedName("quickRechargeDesign")
    @Expose
    private int quickRechargeDesign = -1;

    @SerializedName("isInactiveRecurringPaymentV4UserWithToken")
    @Expose
    private boolean isInactiveRecurringPaymentV4UserWithToken;
	@SerializedName("isRecurringPaymentsV4AlreadyActive")
    @Expose
	private boolean isRecurringPaymentsV4AlreadyActive;
	@SerializedName("minimumBalanceQuickrechargeDefaultSelection")
    @Expose
    private int minimumBalanceQuickrechargeDefaultSelection;
    @SerializedName("platformFeeObject")
    @Expose
    private PlatformFeeDto platformFeeObject=null;
    /**
     * The key recurringPaymentInfoV4 is bound to the field payLaterResponse, another place where
     * the key and the field name differ.
     */
    @SerializedName("recurringPaymentInfoV4")
    @Expose
    private PayLaterResponse payLaterResponse=null;
    /**
     * Kept as an unparsed JsonObject so any shape of the object is accepted; readers must check
     * for the keys they need themselves.
     */
    @SerializedName("paymentOfferConfig")
    @Expose
    private JsonObject paymentOfferConfig = null;
    @SerializedName("isBillingAddressPresent")
    @Expose
    private boolean isBillingAddressPresent = false;
    /**
     * Defaults to 0 when the key is absent; anyone using it to index a list must check it against
     * that list's size.
     */
    @SerializedName("quickRechargeDefaultSelectedAmountIndex")
    @Expose
    private int quickRechargeDefaultSelectedAmountIndex;

    /**
     * A boxed Integer, so an absent key leaves null instead of the 0 the int fields get; unboxing
     * the result of getQuickFlow without a null check throws NullPointerException.
     */
    @SerializedName("quickFlow")
    @Expose
    private Integer  quickFlow;

    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("toShowInchatDiscounts")
    @Expose
    private boolean toShowInchatDiscounts = false;
    @SerializedName("recurringPaymentV4InBetweenChat")
    @Expose
    private RecurringPaymentV4InBetweenChatModel recurringPaymentV4InBetweenChat = null;

    /**
     * Uses the same Datum element type as data but is filled from a separate key, and is likewise
     * null when that key is absent.
     */
    @SerializedName("quickRechargeConsultantPriceParamsList")
    @Expose
    private List<Datum> quickRechargeConsultantPriceParamsList = null;

    @SerializedName("noOfAmountsPerRow")
    @Expose
    private int noOfAmountsPerRow = 4; // Number of amounts shown per row (default: 4)

    public AutoPayResponseDto getAutoPayV6RechargeInfo() { return autoPayV6RechargeInfo; }
    public List<Datum> getData() {
        return data;
    }
    public int getDeltaIndexToRefreshPaymentMethods() {
        return deltaIndexToRefreshPaymentMethods;
    }
    public int getIsGstDesign() {
        return isGstDesign;
    }

    public int getMinimumBalanceQuickrechargeDefaultSelection() {
        return minimumBalanceQuickrechargeDefaultSelection;
    }

	public int getNoOfAmountsPerRow() {
        return noOfAmountsPerRow;
    }

    public PayLaterResponse getPayLaterResponse() {
        return payLaterResponse;
    }

    public com.google.gson.JsonObject getPaymentOfferConfig() {
        return paymentOfferConfig;
    }

    public PlatformFeeDto getPlatformFeeObject() {
        return platformFeeObject;
    }

    public Integer  getQuickFlow() {
        return quickFlow;
    }

    public List<Datum> getQuickRechargeConsultantPriceParamsList() {
        return quickRechargeConsultantPriceParamsList;
    }

    public int getQuickRechargeDefaultSelectedAmountIndex() {
        return quickRechargeDefaultSelectedAmountIndex;
    }

    public int getQuickRechargeDesign() {
        return quickRechargeDesign;
    }

    public String getReason() {
        return reason;
    }

    public RecurringPaymentV4InBetweenChatModel getRecurringPaymentV4InBetweenChat() {
        return recurringPaymentV4InBetweenChat;
    }

    public String getStatus() {
        return status;
    }

    public boolean isBillingAddressPresent() {
        return isBillingAddressPresent;
    }

    public boolean isCustomRechargeAmount() {
        return isCustomRechargeAmount;
    }

    public boolean isInactiveRecurringPaymentV4UserWithToken() {
        return isInactiveRecurringPaymentV4UserWithToken;
    }

    public boolean isRecurringPaymentsV4AlreadyActive() {
        return isRecurringPaymentsV4AlreadyActive;
    }

    public boolean isToShowInchatDiscounts() {
        return toShowInchatDiscounts;
    }

	/**
	 * Reads waiveGst, which is declared at the end of the class; field position makes no
	 * difference to Gson's binding.
	 */
	public boolean isWaiveGst() {
        return waiveGst;
    }

    public void setAutoPayV6RechargeInfo(AutoPayResponseDto autoPayV6RechargeInfo) {
        this.autoPayV6RechargeInfo = autoPayV6RechargeInfo;
    }

    public void setBillingAddressPresent(boolean billingAddressPresent) {
        isBillingAddressPresent = billingAddressPresent;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setDeltaIndexToRefreshPaymentMethods(int deltaIndexToRefreshPaymentMethods) {
        this.deltaIndexToRefreshPaymentMethods = deltaIndexToRefreshPaymentMethods;
    }

    public void setIsGstDesign(int isGstDesign) {
        this.isGstDesign = isGstDesign;
    }

    public void setMinimumBalanceQuickrechargeDefaultSelection(int minimumBalanceQuickrechargeDefaultSelection) {
        this.minimumBalanceQuickrechargeDefaultSelection = minimumBalanceQuickrechargeDefaultSelection;
    }

    public void setNoOfAmountsPerRow(int noOfAmountsPerRow) {
        this.noOfAmountsPerRow = noOfAmountsPerRow;
    }

    public void setPayLaterResponse(PayLaterResponse payLaterResponse) {
        this.payLaterResponse = payLaterResponse;
    }

    public void setPaymentOfferConfig(com.google.gson.JsonObject paymentOfferConfig) {
        this.paymentOfferConfig = paymentOfferConfig;
    }

    public void setPlatformFeeObject(PlatformFeeDto platformFeeObject) {
        this.platformFeeObject = platformFeeObject;
    }

    public void setQuickFlow(Integer  quickFlow) {
        this.quickFlow = quickFlow;
    }

    public void setQuickRechargeDefaultSelectedAmountIndex(int quickRechargeDefaultSelectedAmountIndex) {
        this.quickRechargeDefaultSelectedAmountIndex = quickRechargeDefaultSelectedAmountIndex;
    }

    public void setQuickRechargeDesign(int quickRechargeDesign) {
        this.quickRechargeDesign = quickRechargeDesign;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToShowInchatDiscounts(boolean toShowInchatDiscounts) {
        this.toShowInchatDiscounts = toShowInchatDiscounts;
    }

    public void setWaiveGst(boolean waiveGst) {
        this.waiveGst = waiveGst;
    }
    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("waiveGst")
    @Expose
    private boolean waiveGst;


}
