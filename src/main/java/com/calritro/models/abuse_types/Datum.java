/*
 * Describes one abuse type from a list reply: an id, a name, a description, an active flag,
 * creation and update times, and the id of the admin who created it. Gson maps all of these from
 * the JSON keys. The class does not implement Serializable.
 */
package com.calritro.models.abuse_types;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Datum {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("typeName")
    @Expose
    private String typeName;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Boxed, so it is null when the key is absent. getActive returns that null, and code that
     * unboxes it to boolean must check it first.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    /**
     * Both times are boxed and stay null when missing, while id is primitive and falls back to 0.
     */
    @SerializedName("creationTime")
    @Expose
    private Long creationTime;
    @SerializedName("updationTime")
    @Expose
    private Long updationTime;
    @SerializedName("createdByAdminId")
    @Expose
    private String createdByAdminId;

    public Boolean getActive() {
        return isActive;
    }

    public String getCreatedByAdminId() {
        return createdByAdminId;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public Long getUpdationTime() {
        return updationTime;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setCreatedByAdminId(String createdByAdminId) {
        this.createdByAdminId = createdByAdminId;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUpdationTime(Long updationTime) {
        this.updationTime = updationTime;
    }
}
