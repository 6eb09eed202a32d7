/*
 * Serializable pair of a code and a description that exposes only setters.
 */
package com.calritro.cart;

import java.io.Serializable;

public class DetailsBean implements Serializable {

    private String code;

    private String description;

    public void setCode(String code){
        this.code = code;
    }

    public void setDescription(String description){
        this.description = description;
    }

}
