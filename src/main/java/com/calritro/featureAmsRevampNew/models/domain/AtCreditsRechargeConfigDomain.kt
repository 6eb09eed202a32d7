/*
 * Holds a single flag, false by default, for showing recharge info.
 */
package com.calritro.featureAmsRevampNew.models.domain

data class AtCreditsRechargeConfigDomain(
    val toShowAtCreditsRechargeInfo : Boolean = false
)
