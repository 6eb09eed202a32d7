/*
 * Holds one element of a JSON list that Gson fills by the keys in each @SerializedName. The
 * getters and setters only read and write those same fields, with no checks or conversions. @Keep
 * stops code shrinking from removing or renaming the class, which matters because Gson finds the
 * fields by reflection.
 */
package com.calritro.AgoraUser.model.Sankalp;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Datum {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("orderId")
    @Expose
    public int orderId;
    /**
     * The JSON key "userProfilePic" lands in the field userPic. Only a getter exists for it here,
     * so code outside parsing has to assign the public field directly.
     */
    @SerializedName("userProfilePic")
    @Expose
    public String userPic;
    @SerializedName("names")
    @Expose
    public String names;
    @SerializedName("gotra")
    @Expose
    public String gotra;
    /**
     * An int, not a boolean, so a missing key leaves 0 and callers must compare against numbers.
     */
    @SerializedName("isSankalpCompleted")
    @Expose
    public int isSankalpCompleted;
    public String getGotra() {
        return gotra;
    }

    public int getId() {
        return id;
    }

    public int getIsSankalpCompleted() {
        return isSankalpCompleted;
    }

    public String getNames() {
        return names;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setGotra(String gotra) {
        this.gotra = gotra;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSankalpCompleted(int isSankalpCompleted) {
        this.isSankalpCompleted = isSankalpCompleted;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Declared after the methods, but Gson matches it by the key "userName", so its position has
     * no effect on parsing.
     */
    @SerializedName("userName")
    @Expose
    public String userName;
}
