package com.calritro.cart;

/**
 * One promise of a pooja product: its text and the name of its icon image. Both fields stay null
 * until they are set.
 */
public class PromiseItem {
    private String text;
    private String icon;

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
