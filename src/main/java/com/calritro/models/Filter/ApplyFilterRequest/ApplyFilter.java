/*
 * Request body that carries an app id, a user id and a list of Selection entries, which Gson
 * writes under the keys named in the annotations.
 */
package com.calritro.models.Filter.ApplyFilterRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class ApplyFilter implements Serializable
{

    @SerializedName("appId")
    @Expose
    private long appId;
    @SerializedName("userId")
    @Expose
    private long userId;
    @SerializedName("selections")
    @Expose
    private List<Selection> selections;

    public ApplyFilter(long appId, long userId, List<Selection> selections)
    {
        this.appId = appId;
        this.userId = userId;
        // The list is stored by reference, so changes the caller makes to it after construction
        // show up when this object is serialized; a null list is kept as null.
        this.selections = selections;
    }

    public long getAppId()
    {
        return appId;
    }

    public List<Selection> getSelections()
    {
        return selections;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setAppId(long appId)
    {
        this.appId = appId;
    }

    public void setSelections(List<Selection> selections)
    {
        this.selections = selections;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

}
