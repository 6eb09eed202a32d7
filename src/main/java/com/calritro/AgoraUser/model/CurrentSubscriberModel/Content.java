/*
 * Holds one entry of a paged list as Gson binds it from JSON. Each field takes the value of the
 * key named in its SerializedName, and the getters and setters only read and write those fields.
 * The class is Serializable, so instances can also pass through Java serialization.
 */
package com.calritro.AgoraUser.model.CurrentSubscriberModel;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Keep stops code shrinking from removing or renaming the class and its fields, which Gson finds
 * by reflection at runtime.
 */
@Keep
public class Content implements Serializable
{

    /**
     * The JSON key totalAmountSpent differs from the field name. The boxed Long stays null when
     * the key is missing or null, while the primitive long fields below fall back to 0.
     */
    @SerializedName("totalAmountSpent")
    @Expose
    private Long amount;
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("joinTime")
    @Expose
    private long joinTime;
    @SerializedName("leaveTime")
    @Expose
    private long leaveTime;
    @SerializedName("liveEventId")
    @Expose
    private long liveEventId;
    /**
     * Boxed Boolean, so null means the key was absent or null, and unboxing it in a boolean
     * condition throws NullPointerException.
     */
    @SerializedName("nameVisible")
    @Expose
    private Boolean nameVisible;
    @SerializedName("profilePic")
    @Expose
    private String profilePic;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("userId")
    @Expose
    private long userId;
    @SerializedName("userName")
    @Expose
    private String userName;
    /**
     * Static, so Gson skips it. A fixed value lets older serialized instances still load after
     * fields change, with the new fields left at their defaults.
     */
    private final static long serialVersionUID = -2145583940362144303L;

    public Long getAmount() {
        return amount;
    }

    public long getId() {
        return id;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    public long getLiveEventId() {
        return liveEventId;
    }

    public Boolean getNameVisible() {
        return nameVisible;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setLiveEventId(long liveEventId) {
        this.liveEventId = liveEventId;
    }

    public void setNameVisible(Boolean nameVisible) {
        this.nameVisible = nameVisible;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
