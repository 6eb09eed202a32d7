/*
 * Holds a user's date of birth, name and sun sign as Gson reads them. Implementing Serializable
 * lets this object, held inside UserGetDetailsModel, go through Java serialization along with its
 * wrapper.
 */
package com.calritro.models.user_dob;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Data implements Serializable {

    /**
     * Kept as the raw string sent; nothing here parses or checks its format.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("sunsign")
    @Expose
    private String sunsign;

    public String getDob() {
        return dob;
    }

    public String getName() {
        return name;
    }

    public String getSunsign() {
        return sunsign;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSunsign(String sunsign) {
        this.sunsign = sunsign;
    }

}
