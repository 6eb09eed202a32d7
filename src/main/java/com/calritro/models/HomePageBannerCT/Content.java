/*
 * One entry of a HomePageBannerCTModel content list, grouping the title, message, media, icon and
 * action blocks with a numeric key and two boxed recommendation flags. Each nested type is itself
 * a Gson model, so one JSON object is read into this whole tree, and null marks any block the JSON
 * left out.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Content implements Serializable {

    /**
     * Boxed flags are null when their keys are absent, and unboxing such a missing value throws
     * NullPointerException.
     */
    @SerializedName("isIconSourceRecommended")
    @Expose
    private Boolean isIconSourceRecommended;
    @SerializedName("recommendedText")
    @Expose
    private RecommendedText recommendedText;
    /**
     * Boxed Long, null when absent; a JSON number outside the long range makes Gson fail to parse
     * the object.
     */
    @SerializedName("key")
    @Expose
    private Long key;
    @SerializedName("title")
    @Expose
    private Title title;
    @SerializedName("media")
    @Expose
    private Media media;
    @SerializedName("action")
    @Expose
    private Action action;
    /**
     * Icon declares no fields, so any "icon" object is read into an empty instance and its
     * contents are dropped.
     */
    @SerializedName("icon")
    @Expose
    private Icon icon;
    @SerializedName("message")
    @Expose
    private Message message;
    /**
     * The recommended text blocks share the og, replacements and text layout with Title and
     * Message, which add a color.
     */
    @SerializedName("recommendedIconText")
    @Expose
    private RecommendedIconText recommendedIconText;
    @SerializedName("isMediaSourceRecommended")
    @Expose
    private Boolean isMediaSourceRecommended;
    private final static long serialVersionUID = -456448549384273978L;

    public Action getAction() {
        return action;
    }

    public Icon getIcon() {
        return icon;
    }

    public Boolean getIsIconSourceRecommended() {
        return isIconSourceRecommended;
    }

    public Boolean getIsMediaSourceRecommended() {
        return isMediaSourceRecommended;
    }

    public Long getKey() {
        return key;
    }

    public Media getMedia() {
        return media;
    }

    public Message getMessage() {
        return message;
    }

    public RecommendedIconText getRecommendedIconText() {
        return recommendedIconText;
    }

    public RecommendedText getRecommendedText() {
        return recommendedText;
    }

    public Title getTitle() {
        return title;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setIsIconSourceRecommended(Boolean isIconSourceRecommended) {
        this.isIconSourceRecommended = isIconSourceRecommended;
    }

    public void setIsMediaSourceRecommended(Boolean isMediaSourceRecommended) {
        this.isMediaSourceRecommended = isMediaSourceRecommended;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setRecommendedIconText(RecommendedIconText recommendedIconText) {
        this.recommendedIconText = recommendedIconText;
    }

    public void setRecommendedText(RecommendedText recommendedText) {
        this.recommendedText = recommendedText;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

}
