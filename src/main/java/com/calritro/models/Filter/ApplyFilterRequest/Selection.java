/*
 * Request body for one filter group when filters are applied. Gson writes it under "selectionId"
 * and "itemIds", and with only getters it keeps what the constructor gave it.
 */
package com.calritro.models.Filter.ApplyFilterRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The choices picked in one filter group, sent when the filter is applied. */
@Keep
public class Selection implements Serializable {

    @SerializedName("selectionId")
    @Expose
    private int selectionId;
    @SerializedName("itemIds")
    @Expose
    private List<Long> itemIds;

    public Selection(int selectionId, List<Long> itemIds) {
        this.selectionId = selectionId;
        // The list is stored as passed, so a caller that changes it later also changes what is
        // sent.
        this.itemIds = itemIds;
    }

    public int getSelectionId() {
        return selectionId;
    }

    public List<Long> getItemIds() {
        return itemIds;
    }
}
