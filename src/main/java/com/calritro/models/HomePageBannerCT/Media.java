/*
 * Media block of a Content entry: content_type, key, poster and url strings plus a boxed
 * processing flag, each read by Gson from its annotated key.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Media implements Serializable {

    /**
     * The JSON key is snake_case "content_type" while the field is contentType; the annotation
     * carries that mapping, and without it the field stays unfilled unless Gson uses a matching
     * naming policy.
     */
    @SerializedName("content_type")
    @Expose
    private String contentType;
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * Null when absent, so unboxing getProcessing() can throw NullPointerException.
     */
    @SerializedName("processing")
    @Expose
    private Boolean processing;
    @SerializedName("poster")
    @Expose
    private String poster;
    @SerializedName("url")
    @Expose
    private String url;
    private final static long serialVersionUID = 5619450253067567147L;

    public String getContentType() {
        return contentType;
    }

    public String getKey() {
        return key;
    }

    public String getPoster() {
        return poster;
    }

    public Boolean getProcessing() {
        return processing;
    }

    public String getUrl() {
        return url;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setProcessing(Boolean processing) {
        this.processing = processing;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
