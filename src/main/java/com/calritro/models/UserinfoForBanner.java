/*
 * Receives a JSON object through Gson. @SerializedName binds each private field to a fixed JSON
 * key, and the accessors return or replace the parsed values unchanged.
 */
package com.calritro.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class UserinfoForBanner implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization compatible across changes to this class.
     * Change it only to reject previously serialized copies.
     */
    private static final long serialVersionUID = -5942390930488976727L;

    /**
     * Every field is a wrapper type, so a key missing from the JSON leaves the field null.
     * Unboxing that getter result into a boolean or int throws NullPointerException.
     */
    @SerializedName("isDnd")
    @Expose
    private Boolean isDnd;
    @SerializedName("isIndian")
    @Expose
    private Boolean isIndian;
    @SerializedName("isPo")
    @Expose
    private Boolean isPo;
    @SerializedName("isSo")
    @Expose
    private Boolean isSo;
    @SerializedName("isNew")
    @Expose
    private Boolean isNew;
    @SerializedName("noOfDaysAfterRegistration")
    @Expose
    private Integer noOfDaysAfterRegistration;
    @SerializedName("noOfRecharge")
    @Expose
    private Integer noOfRecharge;
    @SerializedName("soCount")
    @Expose
    private Integer soCount;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Some accessor names drop the "is" of their JSON key; for example, getDnd reads "isDnd". Gson
     * binds through the fields, so renaming these methods does not change the mapping.
     */
    public Boolean getDnd() {
        return isDnd;
    }

    public Boolean getIsIndian() {
        return isIndian;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public Integer getNoOfDaysAfterRegistration() {
        return noOfDaysAfterRegistration;
    }

    public Integer getNoOfRecharge() {
        return noOfRecharge;
    }

    public Boolean getPo() {
        return isPo;
    }

    public Boolean getSo() {
        return isSo;
    }

    public Integer getSoCount() {
        return soCount;
    }

    public String getStatus() {
        return status;
    }

    public void setDnd(Boolean dnd) {
        isDnd = dnd;
    }

    public void setIsIndian(Boolean indian) {
        isIndian = indian;
    }

    public void setIsNew(Boolean aNew) {
        isNew = aNew;
    }

    public void setNoOfDaysAfterRegistration(Integer noOfDaysAfterRegistration) {
        this.noOfDaysAfterRegistration = noOfDaysAfterRegistration;
    }

    public void setNoOfRecharge(Integer noOfRecharge) {
        this.noOfRecharge = noOfRecharge;
    }

    public void setPo(Boolean po) {
        isPo = po;
    }

    public void setSo(Boolean so) {
        isSo = so;
    }

    public void setSoCount(Integer soCount) {
        this.soCount = soCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
