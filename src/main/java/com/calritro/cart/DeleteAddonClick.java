/*
 * Declares a callback that reports an add-on item, its position and a clicked flag.
 */
package com.calritro.cart;

public interface DeleteAddonClick {

    public void onAddonClick(int pos, AddOnItem myData, boolean clicked);
}
