/*
 * Holds the pricing of a session, read partly from JSON. The constructor fills only callRate and
 * fixedAmount, from the keys callRateInCurrency and fixedSessionAmountInCurrency, and every other
 * field keeps its initial value until a setter runs. A key that is absent or JSON null gets a
 * default instead: 1100 for the call rate and -1 for the fixed amount. Getters return the stored
 * values unchanged.
 */
package com.calritro.models;

import org.json.JSONException;
import org.json.JSONObject;

public class PricingInfo2 {

    private String currency;
    private double callRate;
    private double fixedAmount;
    private long cancelFee;
    private long refundAmount;
    private String note="";

    private String header="";
    private String footer="";

    private String hint="";
    private boolean promoted=false;
    private boolean scheduled;
    private boolean prepaid;
    private String subtitle;
    private String label="";
    private String specialtyLabel="";
    private String rateNote;

    private String isoCode;
    private String countryName;
    private String symbol;
    private String description, type;
    private String locale;
    private boolean mandatory, enabled;
    private int sortOrder, decimals;
    private long minAmount, maxAmount;
    private String displayName;
    private boolean recurring;
    private String iconUrl;
    private long bonus;
    private long commission;
    private long validUntil;
    private int maxMinutes;
    private long tax;
    private boolean freeTrial;
    private boolean chargeable;
    private long minimumCharge;
    private long minimumFee;
    private String planName="";
    private String planCode="";
    /**
     * Starts at -1, while validUntil and the other longs start at 0, so getExpiresAt returns -1
     * until setExpiresAt runs.
     */
    private long expiresAt=-1;
    private String errorMessage="";

    public PricingInfo2(JSONObject object) {

        try {

            // The has and isNull checks come before getDouble, because getDouble throws on a
            // missing key and cannot turn JSON null into a number.
            if (object.has("callRateInCurrency") && !object.isNull("callRateInCurrency")) {

                // getDouble accepts what it can coerce to a number, including a numeric string
                // such as "12.5". A non-numeric value throws and jumps to the catch before
                // fixedAmount is set.
                setCallRate(object.getDouble("callRateInCurrency"));
            } else {
                // Taken when the key is absent or null: for example, {} gives a call rate of 1100.
                setCallRate(1100);
            }


            if (object.has("fixedSessionAmountInCurrency") && !object.isNull("fixedSessionAmountInCurrency")) {

                setFixedAmount(object.getDouble("fixedSessionAmountInCurrency"));
            } else {
                // With no usable key, the fixed amount is -1, so {} reads back -1. A JSON value of
                // -1 reads the same.
                setFixedAmount(-1);
            }



        } catch (JSONException e) {
            // The exception is swallowed, and the object is still returned. If the call-rate read
            // failed, fixedAmount keeps its field default of 0.0 rather than -1. If the
            // fixed-amount read failed, the call rate already set is kept.
            new StringBuilder().append("").append(e.toString());
        }

    }

    public String getDescription() {
        return description;
    }
    public int getDecimals() {
        return decimals;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public boolean isPrepaid() {
        return prepaid;
    }

    public boolean isPromoted() {
        return promoted;
    }

    public boolean isChargeable() {
        return chargeable;
    }

    public boolean isFreeTrial() {
        return freeTrial;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage=errorMessage;
    }

    public void setScheduled(boolean scheduled) {
        this.scheduled=scheduled;
    }

    /**
     * Replaces whatever the constructor stored, including the -1 default.
     */
    public void setFixedAmount(double fixedAmount) {
        this.fixedAmount=fixedAmount;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt=expiresAt;
    }

    public void setCallRate(double callRate) {
        this.callRate=callRate;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl=iconUrl;
    }

    public void setRefundAmount(long refundAmount) {
        this.refundAmount=refundAmount;
    }

    public void setBonus(long bonus) {
        this.bonus=bonus;
    }

    public void setRateNote(String rateNote) {
        this.rateNote=rateNote;
    }

    public void setCommission(long commission) {
        this.commission=commission;
    }

    public void setLocale(String locale) {
        this.locale=locale;
    }

    public void setPrepaid(boolean prepaid) {
        this.prepaid=prepaid;
    }

    public void setDisplayName(String displayName) {
        this.displayName=displayName;
    }

    public void setHint(String hint) {
        this.hint=hint;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode=isoCode;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder=sortOrder;
    }

    /**
     * Returns "" until setErrorMessage runs; the constructor never sets it.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setMinAmount(long minAmount) {
        this.minAmount=minAmount;
    }

    /**
     * Returns -1 when the JSON gave no fixed amount, 0.0 when parsing stopped at the call rate,
     * and otherwise the parsed or set value.
     */
    public double getFixedAmount() {
        return fixedAmount;
    }

    public void setChargeable(boolean chargeable) {
        this.chargeable=chargeable;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setLabel(String label) {
        this.label=label;
    }

    /**
     * Returns 1100 when the JSON gave no call rate, unless setCallRate has run since.
     */
    public double getCallRate() {
        return callRate;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle=subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setCancelFee(long cancelFee) {
        this.cancelFee=cancelFee;
    }

    public long getRefundAmount() {
        return refundAmount;
    }

    public void setMinimumCharge(long minimumCharge) {
        this.minimumCharge=minimumCharge;
    }

    public long getBonus() {
        return bonus;
    }

    public void setTax(long tax) {
        this.tax=tax;
    }

    public String getRateNote() {
        return rateNote;
    }

    public void setFreeTrial(boolean freeTrial) {
        this.freeTrial=freeTrial;
    }

    public long getCommission() {
        return commission;
    }

    public void setCurrency(String currency) {
        this.currency=currency;
    }

    public String getLocale() {
        return locale;
    }

    public void setValidUntil(long validUntil) {
        this.validUntil=validUntil;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setType(String type) {
        this.type=type;
    }

    /**
     * Null until setIsoCode runs, because neither the constructor nor an initializer sets it.
     * getCurrency, getSymbol and getCountryName behave the same way.
     */
    public String getIsoCode() {
        return isoCode;
    }

    public void setFooter(String footer) {
        this.footer=footer;
    }

    /**
     * sortOrder and decimals are ints starting at 0, so both getters return 0 until their setters
     * run.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    public void setMaxAmount(long maxAmount) {
        this.maxAmount=maxAmount;
    }

    public long getMinAmount() {
        return minAmount;
    }

    public void setPlanName(String planName) {
        this.planName=planName;
    }

    /**
     * label starts as "", so getLabel returns "" by default, as do getHeader, getPlanName,
     * getPlanCode and getSpecialtyLabel.
     */
    public String getLabel() {
        return label;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory=mandatory;
    }

    public long getCancelFee() {
        return cancelFee;
    }

    public void setPlanCode(String planCode) {
        this.planCode=planCode;
    }

    public long getMinimumCharge() {
        return minimumCharge;
    }

    public void setEnabled(boolean enabled) {
        this.enabled=enabled;
    }

    public String getCurrency() {
        return currency;
    }

    public void setMinimumFee(long minimumFee) {
        this.minimumFee=minimumFee;
    }

    public String getType() {
        return type;
    }

    public void setSymbol(String symbol) {
        this.symbol=symbol;
    }

    /**
     * minAmount and maxAmount start at 0 and are never compared here, so a maximum below the
     * minimum is stored as given.
     */
    public long getMaxAmount() {
        return maxAmount;
    }

    public void setHeader(String header) {
        this.header=header;
    }

    public String getPlanName() {
        return planName;
    }

    public void setCountryName(String countryName) {
        this.countryName=countryName;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setRecurring(boolean recurring) {
        this.recurring=recurring;
    }

    public long getMinimumFee() {
        return minimumFee;
    }

    public void setMaxMinutes(int maxMinutes) {
        this.maxMinutes=maxMinutes;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setDescription(String description) {
        this.description=description;
    }

    public String getHeader() {
        return header;
    }

    public void setDecimals(int decimals) {
        this.decimals=decimals;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setNote(String note) {
        this.note=note;
    }

    public String getSpecialtyLabel() {
        return specialtyLabel;
    }

    public void setSpecialtyLabel(String specialtyLabel) {
        this.specialtyLabel = specialtyLabel;
    }
}
