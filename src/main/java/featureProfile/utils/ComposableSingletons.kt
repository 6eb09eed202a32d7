/*
 * Holds ready-made Compose content lambdas (icons, button labels and a "view all" block) so
 * screens can pass them into slots without rebuilding them. Each lambda is created once, when the
 * object initializes. Each lambda resolves its string, color, drawable and font resources only
 * when it is composed, so text and tints follow the current configuration, such as locale or
 * theme. The receiver type decides where each one fits: plain () -> Unit for icon or title slots,
 * RowScope for button content and ColumnScope for column content.
 */
package featureProfile.utils

import androidx.compose.material.icons.filled.ArrowForward

import androidx.compose.material.icons.filled.ArrowBack

import androidx.compose.material.icons.filled.Close

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.sdp

object ComposableSingletons {
    /**
     * The tint resource comes from a different module's R class than menuIconNeutral's, so the two
     * menu icons differ only in color source.
     */
    val menuIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Menu,
        contentDescription = "Menu", tint =  colorResource(com.paytm.pgsdk.R.color.white)) }

    val menuIconNeutral: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Menu,
        contentDescription = "Menu", tint =  colorResource(com.beldatix.calritro.R.color.neutral_black)) }

    /**
     * This close icon uses a drawable painter tinted black, while closeIconButton below uses the
     * vector Close icon tinted white, for light and dark backgrounds.
     */
    val closeIcon: @Composable () -> Unit = { Icon(painter = painterResource(id = com.beldatix.calritro.R.drawable.cross_black),
        contentDescription = "Close",
        modifier = Modifier.size(24.dp),
        tint =  Color.Black) }

    /**
     * It takes no receiver, so it fits any plain composable slot, such as a dialog title.
     */
    val reasonForBlockingLabel: @Composable () -> Unit = { Text(stringResource(com.beldatix.calritro.R.string.reason_for_blocking_)) }

    /**
     * The RowScope receiver matches the content slot of a Material Button, which lays out its
     * children in a Row.
     */
    val submitButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(com.paytm.pgsdk.R.string.submit),Modifier.padding(horizontal = 0.dp,vertical = 4.dp) )
    }

    /**
     * Unlike okayButtonRowLabel, this label sets its size and font explicitly, so it keeps 16sp
     * semibold whatever the surrounding text style is.
     */
    val okayButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(com.beldatix.calritro.R.string.okay), color= Color.White,
        fontSize = 16.sp, fontFamily = FontFamily(Font(com.beldatix.calritro.R.font.poppins_semibold))) }

    val closeIconButton: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Close,
        contentDescription = "Close",
        modifier = Modifier.size(24.dp),
        tint =  Color.White) }

    val previousIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.ArrowBack,
        contentDescription = "Previous",
        modifier = Modifier.size(24.dp),
        tint =  Color.White) }

    val nextIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.ArrowForward,
        contentDescription = "Next",
        modifier = Modifier.size(24.dp),
        tint =  Color.White) }


    /**
     * It sets only the color, so size and font come from the enclosing text style.
     */
    val okayButtonRowLabel: @Composable RowScope.() -> Unit = { Text(stringResource(com.beldatix.calritro.R.string.okay), color= Color.White) }

    val noButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(com.beldatix.calritro.R.string.no), color= Color.White,
        fontSize = 16.sp, fontFamily = FontFamily(Font(com.beldatix.calritro.R.font.poppins_semibold))) }

    val yesButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(com.beldatix.calritro.R.string.yes), color= Color.White,
        fontSize = 16.sp, fontFamily = FontFamily(Font(com.beldatix.calritro.R.font.poppins_semibold))) }

    /**
     * The cancel string is read from a dependency's R class, but the font comes from the app's
     * resources.
     */
    val cancelButtonLabel: @Composable RowScope.() -> Unit = { Text(
        stringResource(com.stripe.android.R.string.cancel),
        color= Color.White,
        fontSize = 14.sp, fontFamily = FontFamily(Font(com.beldatix.calritro.R.font.poppins_medium))
    ) }

    val applyButtonLabel: @Composable RowScope.() -> Unit = { Text(
        stringResource(com.beldatix.calritro.R.string.apply),
        color= Color.White,
        fontSize = 14.sp, fontFamily = FontFamily(Font(com.beldatix.calritro.R.font.poppins_medium))
    ) }

    /**
     * At 7sp bold with tight padding, this badge text needs a parent that supplies a background,
     * because the white text has none of its own.
     */
    val offerLabel: @Composable (ColumnScope.() -> Unit) = {
        Text(stringResource(com.beldatix.calritro.R.string.offer),  Modifier.padding(horizontal = 3.dp,vertical = 1.dp), color = Color.White, fontSize = 7.sp, fontWeight = FontWeight.Bold)
    }
    /**
     * The inner Column fills the width and centers both children, so the arrow and the label stack
     * at the horizontal middle of the parent.
     */
    val viewAllRow: @Composable (ColumnScope.() -> Unit) = {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(sdp(10)), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){
            // The null content description marks the arrow as decorative, so accessibility
            // services read only the text below it.
            Image(painter = painterResource(id = com.beldatix.calritro.R.drawable.ic_purple_rounded_arrow_right),null, modifier = Modifier.size(sdp(25)))
            Spacer(modifier = Modifier.height(4.dp))
            // the color is passed as a resource id
            ColoredText(text = stringResource(id = com.beldatix.calritro.R.string.view_all), color = com.beldatix.calritro.R.color.color_A089BD, fontSize = 14)
        }
    }

}
