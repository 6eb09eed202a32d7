/*
 * Holds one order line's label, integer rate and count, plus a selected flag that starts false; it
 * is Serializable, so instances can be passed whole through Java serialization.
 */
package com.calritro.models;

import java.io.Serializable;

public class OrderItem implements Serializable {
    String label;
    int rate;
    int count;
    boolean selected=false;

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public void setLabel(String label) {
        this.label = label;
    }
}
