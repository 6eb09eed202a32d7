/*
 * Picks which add-money screen to open from feature flags read through GrowthBookManager, and
 * returns an Intent for it without starting it.
 */
package com.calritro.utils

import android.content.Context
import android.content.Intent
import com.calritro.activities.AddMoneyActivity
import com.calritro.atPayments.AddMoneyRevampActivity
import com.calritro.featureAmsRevampNew.activity.AddMoneyRevampNewActivity
import app.features.GrowthBookManager

object AddMoneyNavigator {

    @JvmStatic
    fun createAddMoneyIntent(context: Context): Intent {
        val featureKeys = GrowthBookManager.getFeatureControlKeys()

        return when {
            // Checks run in order, so shouldShowNewAddMoneyScreen wins when both flags are true. A
            // null or false flag falls through, and AddMoneyActivity is the default.
            featureKeys.shouldShowNewAddMoneyScreen == true -> {
                Intent(context, AddMoneyRevampNewActivity::class.java)
            }

            featureKeys.enableNewAddMoneyPageDesign == true -> {
                Intent(context, AddMoneyRevampActivity::class.java)
            }

            else -> {
                Intent(context, AddMoneyActivity::class.java)
            }
        }
    }
}
