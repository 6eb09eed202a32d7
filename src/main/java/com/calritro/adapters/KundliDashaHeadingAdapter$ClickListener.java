/*
 * Declares an empty interface with no methods, so implementing it adds no behaviour.
 */
package com.calritro.adapters;

public interface KundliDashaHeadingAdapter$ClickListener {}
