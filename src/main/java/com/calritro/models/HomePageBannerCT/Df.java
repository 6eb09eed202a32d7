/*
 * Empty Gson model; any "df" JSON object maps to a fieldless instance.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Df implements Serializable
{
    private final static long serialVersionUID = 5106366539307770598L;
}
