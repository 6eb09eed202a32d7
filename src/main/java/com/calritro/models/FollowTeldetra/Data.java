/*
 * Payload object inside FollowTeldetraEvents, holding a consultant id, a user id, a record id and
 * an enabled flag as read from JSON.
 */
package com.calritro.models.FollowTeldetra;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Data implements Serializable
{

    @SerializedName("consultantId")
    @Expose
    private Integer consultantId;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * All four fields are boxed, so each is null when its key is missing; unboxing isEnabled or an
     * id into a primitive then throws NullPointerException.
     */
    @SerializedName("isEnabled")
    @Expose
    private Boolean isEnabled;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    /**
     * Fixes the Java serialization identity; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private final static long serialVersionUID = 1925524203429658176L;

    public Integer getConsultantId()
    {
        return consultantId;
    }

    public Integer getId()
    {
        return id;
    }

    public Boolean getIsEnabled()
    {
        return isEnabled;
    }

    public Integer getUserId()
    {
        return userId;
    }

    public void setConsultantId(Integer consultantId)
    {
        this.consultantId = consultantId;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public void setIsEnabled(Boolean isEnabled)
    {
        this.isEnabled = isEnabled;
    }

    public void setUserId(Integer userId)
    {
        this.userId = userId;
    }

}
