/*
 * Action block of a banner Content entry: a hasUrl flag and a Url holding per-platform link
 * objects.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Action implements Serializable {

    /**
     * Boxed, so null when absent; hasUrl and url are independent fields, and nothing here keeps
     * them consistent.
     */
    @SerializedName("hasUrl")
    @Expose
    private Boolean hasUrl;
    @SerializedName("url")
    @Expose
    private Url url;
    private final static long serialVersionUID = 3939410760912008022L;

    public Boolean getHasUrl() {
        return hasUrl;
    }

    public Url getUrl() {
        return url;
    }

    public void setHasUrl(Boolean hasUrl) {
        this.hasUrl = hasUrl;
    }

    public void setUrl(Url url) {
        this.url = url;
    }

}
