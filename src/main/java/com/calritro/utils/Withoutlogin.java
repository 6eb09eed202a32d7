/*
 * Gson-mapped response that carries a status, a Data payload, and the flags and mode strings that
 * choose login options and intake screens. @Keep stops code shrinking from removing or renaming
 * the class. Nullable Boolean fields let a missing key differ from false, and several getters turn
 * null into a default. Fields with initializers keep those values when their key is absent,
 * because Gson builds the object through its no-argument constructor.
 */
package com.calritro.utils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Withoutlogin {

    @SerializedName("data")
    private Data data;
    @SerializedName("status")
    private String status;
    @SerializedName("isToShowDirectIntakeFormPanditJi")
    private Boolean isToShowDirectIntakeFormPanditJi;
    @SerializedName("isToShowOnBoardingChatIntake")
    private boolean isToShowOnBoardingChatIntake;
    @SerializedName("isToSkipButtonRaldevo")
    private Boolean isToSkipButtonRaldevo;
    @SerializedName("userLoginMode")
    private String userLoginMode;
    @SerializedName("userLoginModeV2")
    private String userLoginModeV2;
    @SerializedName("isGoogleLoginEnabled")
    private boolean isGoogleLoginEnabled;
    @SerializedName("whatsAppLoginButtonEnabled")
    private Boolean whatsAppLoginButtonEnabled;
    @SerializedName("isVisiblePrirador")
    private Boolean isVisiblePrirador;
    /**
     * Stays false when the key is absent, and the list below stays empty rather than null.
     */
    @SerializedName("isToShowWhatsappLoginMethod")
    private boolean isToShowWhatsappLoginMethod = false;
    @SerializedName("whatsappLoginMethodPriority")
    private List<String> whatsappLoginMethodPriority = new ArrayList<>();

    public Data getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the raw nullable value, unlike the other Boolean getters, so callers must handle
     * null.
     */
    public Boolean getToShowDirectIntakeFormPanditJi() {
        return isToShowDirectIntakeFormPanditJi;
    }

    public boolean getToShowOnBoardingChatIntake() {
        return isToShowOnBoardingChatIntake;
    }

    /**
     * A missing flag reads as false.
     */
    public Boolean getToSkipButton() {
        return isToSkipButtonRaldevo != null ? isToSkipButtonRaldevo : false;
    }

    public String getUserLoginMode() {
        return userLoginMode;
    }

    public String getUserLoginModeV2() {
        return userLoginModeV2;
    }

    public List<String> getWhatsappLoginMethodPriority() {
        return whatsappLoginMethodPriority;
    }

    public boolean isGoogleLoginEnabled() {
        return isGoogleLoginEnabled;
    }

    /**
     * A missing flag reads as false.
     */
    public Boolean isIsVisiblePrirador() {
        return isVisiblePrirador != null ? isVisiblePrirador : false;
    }

    public boolean isToShowWhatsappLoginMethod() {
        return isToShowWhatsappLoginMethod;
    }

    public Boolean isWhatsAppLoginButtonEnabled() {
        // A missing flag reads as true, the opposite default from the other nullable flags.
        return whatsAppLoginButtonEnabled != null ? whatsAppLoginButtonEnabled : true;
    }

    public void setGoogleLoginEnabled(boolean isGoogleLoginEnabled) {
        this.isGoogleLoginEnabled = isGoogleLoginEnabled;
    }

    public void setToShowDirectIntakeFormPanditJi(Boolean isToShowDirectIntakeFormPanditJi) {
        this.isToShowDirectIntakeFormPanditJi = isToShowDirectIntakeFormPanditJi;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setToShowOnBoardingChatIntake(Boolean isToShowOnBoardingChatIntake) {
        this.isToShowOnBoardingChatIntake = isToShowOnBoardingChatIntake;
    }

    public void setUserLoginModeV2(String userLoginModeV2) {
        this.userLoginModeV2 = userLoginModeV2;
    }

}
