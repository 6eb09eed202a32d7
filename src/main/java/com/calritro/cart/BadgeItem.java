/*
 * Holds a badge's label, subtitle, color string and selected flag, and getColor supplies a fixed
 * default color.
 */
package com.calritro.cart;

public class BadgeItem {
    private String label;
    private String color;
    private String subtitle;
    private boolean selected = false;

    public String getColor() {
        // Returns a built-in hex color string when none has been set, so callers always get a
        // non-null color.
        if (color == null)
            return "#FFC965";
        return color;
    }

    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
