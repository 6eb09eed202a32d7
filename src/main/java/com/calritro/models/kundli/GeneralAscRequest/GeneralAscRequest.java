/*
 * An empty Serializable type with no fields, state or behaviour.
 */
package com.calritro.models.kundli.GeneralAscRequest;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class GeneralAscRequest implements Serializable {



}
