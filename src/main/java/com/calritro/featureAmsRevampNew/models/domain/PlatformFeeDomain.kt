/*
 * Holds fee, gst and total as independent doubles; nothing here sums them.
 */
package com.calritro.featureAmsRevampNew.models.domain

data class PlatformFeeDomain(
    val fee: Double = 0.0,
    val gst: Double = 0.0,
    val total: Double = 0.0
)
