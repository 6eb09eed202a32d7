package com.calritro.cart;

/**
 * Holds a cart's id and code, both set through setters, with the code read back through getCode.
 */
public class CartRef {
    private long id;
    private String code;

    public String getCode() {
        return code;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
