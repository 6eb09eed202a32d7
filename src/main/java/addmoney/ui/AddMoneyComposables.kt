/*
 * Provides three composable lambdas for the add-money screen: a one-line nudge message built from
 * HTML, a row of eight skeleton items, and a fixed "Enter amount" label. They are stored as
 * values, not functions, so callers can pass them straight into slots that expect content of these
 * types. The scope and slot arguments they receive are not read.
 */
package addmoney.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R
import ui.fonts.AppFonts

/* -------------------------------------------------------------------------
 * Composable lambdas used by the add-money screen.
 * ---------------------------------------------------------------------- */

@OptIn(ExperimentalLayoutApi::class)
object AddMoneyComposables {

    /**
     * The nudge is kept to a single line and cut off with an ellipsis when it is too long.
     * PlatformTextStyle(false) turns off the platform's extra font padding.
     */
    val nudgeTextComposable: @Composable (AnimatedContentScope, String) -> Unit = { _, nudgeText ->
        // The nudge text is HTML markup
        val annotatedMessage = remember(nudgeText) {
            // Keying remember on nudgeText means the HTML is parsed again only when the string
            // changes, not on every recomposition.
            AnnotatedString.fromHtml(nudgeText)
        }
        Text(
            text = annotatedMessage,
            color = colorResource(R.color.ams_nudge_text),
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            fontFamily = AppFonts.defaultFontFamily(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(platformStyle = PlatformTextStyle(false))
        )
    }

    /**
     * The FlowRowScope argument is unused; the row's content is simply eight skeleton calls.
     */
    val flowRowComposable: @Composable (FlowRowScope) -> Unit = {
        repeat(8) {
            rechargeAmountItemSkeleton()
        }
    }

    /**
     * The composable slot argument is never called, so only the fixed white label is drawn. It
     * uses the Poppins regular font resource without font padding.
     */
    val enterAmountLabelComposable: @Composable (@Composable () -> Unit) -> Unit = {
        Text(
            text = "Enter amount",
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.poppins_regular)),
                platformStyle = PlatformTextStyle(false)
            )
        )
    }
}
