/*
 * Holds one sankalp entry nested in a NotifyDonationV3 response: ids for the entry, live event,
 * product and order, the product name, the user's name and picture, the names and gotra strings,
 * and a creation time. Gson fills each field from its @SerializedName key, and the getters and
 * setters pass single values through unchanged. Every field is boxed, so any of them can be null.
 */
package com.calritro.AgoraUser.model.NotifyDonationV3;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class SankalpaData {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("liveEventId")
    private Integer liveEventId;
    @Expose
    @SerializedName("pcmId")
    private Integer pcmId;
    @Expose
    @SerializedName("productId")
    private Integer productId;
    @Expose
    @SerializedName("productName")
    private String productName;
    @Expose
    @SerializedName("orderId")
    private Integer orderId;
    @Expose
    @SerializedName("userName")
    private String userName;
    /**
     * The names and gotra values are each kept as one raw String, and nothing here splits or
     * checks their content.
     */
    @Expose
    @SerializedName("names")
    private String names;
    @Expose
    @SerializedName("gotra")
    private String gotra;
    @Expose
    @SerializedName("userPic")
    private String userPic;
    /**
     * A boxed Long, so it is null when absent, and assigning it to a primitive long throws
     * NullPointerException in that case.
     */
    @Expose
    @SerializedName("creationTime")
    private Long creationTime;

    public Long getCreationTime() {
        return creationTime;
    }

    public String getGotra() {
        return gotra;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLiveEventId() {
        return liveEventId;
    }

    public String getNames() {
        return names;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getPcmId() {
        return pcmId;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    /**
     * Like every setter here, it stores the value as given with no checks, so a null clears the
     * field.
     */
    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public void setGotra(String gotra) {
        this.gotra = gotra;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLiveEventId(Integer liveEventId) {
        this.liveEventId = liveEventId;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setPcmId(Integer pcmId) {
        this.pcmId = pcmId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

}
