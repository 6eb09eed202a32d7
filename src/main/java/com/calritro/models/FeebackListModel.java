/*
 * Gson-mapped feedback type entry with id, name, description, creator id, active flag and creation
 * and update times; @Keep preserves its fields for reflection.
 */
package com.calritro.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class FeebackListModel {


    @SerializedName("createdByAdminId")
    @Expose
    private String createdByAdminId;

    /**
     * Boxed Long, so getCreationTime returns null when the key is absent and must be null-checked
     * before unboxing.
     */
    @SerializedName("creationTime")
    @Expose
    private Long  creationTime;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Primitive long, so a missing key leaves 0 and cannot be told apart from an explicit 0.
     */
    @SerializedName("id")
    @Expose
    private long id;


    /**
     * Boxed Boolean; getActive may return null rather than false when the key is missing.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;

    @SerializedName("typeName")
    @Expose
    private String typeName;


    /**
     * Boxed like creationTime, so it is null when the JSON has no update time.
     */
    @SerializedName("updationTime")
    @Expose
    private Long updationTime;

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
