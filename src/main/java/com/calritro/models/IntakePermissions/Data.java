/*
 * Holds five boxed Boolean permission flags that Gson binds from JSON. An absent key leaves its
 * flag null rather than false, so code that unboxes a getter's result into a boolean needs a null
 * check or Boolean.TRUE.equals first. Unlike the horoscope and recording models, it does not
 * implement Serializable, so it cannot be passed where a Serializable is required.
 */
package com.calritro.models.IntakePermissions;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Data {

    @SerializedName("isAccessPermissionGivenByUser")
    @Expose
    private Boolean isAccessPermissionGivenByUser;
    @SerializedName("callRecordingAccessToConsultant")
    @Expose
    private Boolean callRecordingAccessToConsultant;
    @SerializedName("isChatVisibilityAllowedToConsultant")
    @Expose
    private Boolean isChatVisibilityAllowedToConsultant;
    @SerializedName("isImageDownloadAllowedToConsultant")
    @Expose
    private Boolean isImageDownloadAllowedToConsultant;
    /**
     * The JSON key says Snap while the Java field says Snip. Gson goes by the annotation, so the
     * field can be renamed freely, but the key string must stay as the server sends it.
     */
    @SerializedName("isSnapAllowedToConsultant")
    @Expose
    private Boolean isSnipAllowedToConsultant;

    public Boolean getAccessPermissionGivenByUser() {
        return isAccessPermissionGivenByUser;
    }

    public Boolean getCallRecordingAccessToConsultant() {
        return callRecordingAccessToConsultant;
    }

    public Boolean getChatVisibilityAllowedToConsultant() {
        return isChatVisibilityAllowedToConsultant;
    }

    public Boolean getImageDownloadAllowedToConsultant() {
        return isImageDownloadAllowedToConsultant;
    }

    /**
     * Reads the same field as getSnipAllowedToConsultant below, so both return the one flag.
     */
    public Boolean getIsSnipAllowedToConsultant() {
        return isSnipAllowedToConsultant;
    }

    public void setAccessPermissionGivenByUser(Boolean accessPermissionGivenByUser) {
        isAccessPermissionGivenByUser = accessPermissionGivenByUser;
    }

    public void setCallRecordingAccessToConsultant(Boolean callRecordingAccessToConsultant) {
        this.callRecordingAccessToConsultant = callRecordingAccessToConsultant;
    }

    public void setChatVisibilityAllowedToConsultant(Boolean chatVisibilityAllowedToConsultant) {
        isChatVisibilityAllowedToConsultant = chatVisibilityAllowedToConsultant;
    }

    public void setImageDownloadAllowedToConsultant(Boolean imageDownloadAllowedToConsultant) {
        isImageDownloadAllowedToConsultant = imageDownloadAllowedToConsultant;
    }

    public Boolean getSnipAllowedToConsultant() {
        return isSnipAllowedToConsultant;
    }

    public void setSnipAllowedToConsultant(Boolean snipAllowedToConsultant) {
        isSnipAllowedToConsultant = snipAllowedToConsultant;
    }
}
