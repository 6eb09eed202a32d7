/*
 * Holds a titled list of items. The items field is public and is also exposed through accessors,
 * while title has only a setter.
 */
package com.calritro.cart;

import java.util.List;

public class CartItemList {

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List items;

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
}
