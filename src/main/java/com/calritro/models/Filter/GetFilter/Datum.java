/*
 * Holds one filter group from a fetched filter list. Its selectionId, name, id, items and
 * isSelected values come from JSON, while isFilterChanged and childFilterName are local fields
 * with no JSON key annotation. Callers can mark local edits with setFilterChanged and attach a
 * label with setChildFilterName without touching the server fields.
 */
package com.calritro.models.Filter.GetFilter;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class Datum implements Serializable
{

    @SerializedName("selectionId")
    @Expose
    private int selectionId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("id")
    @Expose
    private long id;

    public boolean isFilterChanged()
    {
        return isFilterChanged;
    }

    public void setFilterChanged(boolean filterChanged)
    {
        isFilterChanged = filterChanged;
    }

    private boolean isFilterChanged = false;
    @SerializedName("items")
    @Expose
    private ArrayList<Item> items;
    /**
     * Boxed, so getSelected returns null when the key is missing, and unboxing that null into a
     * boolean throws NullPointerException.
     */
    @SerializedName("isSelected")
    @Expose
    private Boolean isSelected;

    public Datum(int selectionId, String name, long id, ArrayList<Item> items, Boolean isSelected)
    {

        this.selectionId = selectionId;
        this.name = name;
        this.id = id;
        this.items = items;
        this.isSelected = isSelected;
    }


    private String childFilterName;

    public String getChildFilterName()
    {
        return childFilterName;
    }

    public void setChildFilterName(String childFilterName)
    {
        this.childFilterName = childFilterName;
    }

    public long getId()
    {
        return id;
    }

    /**
     * Returns the stored list itself, so edits made through it change this Datum.
     */
    public ArrayList<Item> getItems()
    {
        return items;
    }

    public String getName()
    {
        return name;
    }

    public Boolean getSelected()
    {
        return isSelected;
    }

    public int getSelectionId()
    {
        return selectionId;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setItems(ArrayList<Item> items)
    {
        this.items = items;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSelected(Boolean selected)
    {
        isSelected = selected;
    }

    public void setSelectionId(int selectionId)
    {
        this.selectionId = selectionId;
    }

}
