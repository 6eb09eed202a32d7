/*
 * Top-level banner payload: type, bg, ti, wzrk_id and wzrk_pivot values with a list of Content
 * entries and an untyped customKVData list. Gson builds it through the public no-argument
 * constructor and fills each field from its annotated key, descending into Content and its nested
 * blocks.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class HomePageBannerCTModel implements Serializable {


    public HomePageBannerCTModel() {
    }

    /**
     * Declared as List<Object>, so Gson fills it with its default types for untyped values, such
     * as maps, lists, strings and doubles, and callers must cast each element.
     */
    @SerializedName("customKVData")
    @Expose
    private List<Object> customKVData = null;
    @SerializedName("wzrk_pivot")
    @Expose
    private String wzrkPivot;
    /**
     * Boxed Integer, null when "ti" is absent; a number outside the int range fails parsing.
     */
    @SerializedName("ti")
    @Expose
    private Integer ti;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("content")
    @Expose
    private List<Content> content = null;
    @SerializedName("bg")
    @Expose
    private String bg;
    @SerializedName("wzrk_id")
    @Expose
    private String wzrkId;
    private final static long serialVersionUID = 8983586372113661190L;

    public String getBg() {
        return bg;
    }

    public List<Content> getContent() {
        return content;
    }

    public List<Object> getCustomKVData() {
        return customKVData;
    }

    public Integer getTi() {
        return ti;
    }

    public String getType() {
        return type;
    }

    public String getWzrkId() {
        return wzrkId;
    }

    public String getWzrkPivot() {
        return wzrkPivot;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public void setCustomKVData(List<Object> customKVData) {
        this.customKVData = customKVData;
    }

    public void setTi(Integer ti) {
        this.ti = ti;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWzrkId(String wzrkId) {
        this.wzrkId = wzrkId;
    }

    public void setWzrkPivot(String wzrkPivot) {
        this.wzrkPivot = wzrkPivot;
    }

}
