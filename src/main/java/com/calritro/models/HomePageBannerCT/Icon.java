/*
 * Empty Gson model: an "icon" JSON object maps to an instance with no fields.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Icon implements Serializable
{
    private final static long serialVersionUID = -1178726491371770212L;
}
