/*
 * Holds two fixed composable lambdas for the video screen, a retry button label and a back arrow
 * icon, both white. They are stored as values so callers can pass them straight into content
 * slots.
 */
package com.calritro.astromall.featureVideoAvailable.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object VideoScreenComposables {

    /**
     * Typed as a RowScope extension so it fits a button's content slot; the padding adds 8 dp
     * above and below the text.
     */
    val retryButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = com.beldatix.calritro.R.string.retry),
            modifier = Modifier.padding(vertical = 8.dp),
            color = colorResource(id = com.paytm.pgsdk.R.color.white),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
    /**
     * Plain slot lambda with a fixed content description for accessibility.
     */
    val backIconContent: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = com.beldatix.calritro.R.drawable.ic_arrow_back_black_24dp),
            contentDescription = "Back",
            tint = colorResource(id = com.paytm.pgsdk.R.color.white)
        )
    }
}
