/*
 * Lays out the body of the gifts information dialog: a heading, four statements read from string
 * resources, and a full-width OK button. The caller supplies the button colour, the corner radius
 * and the click callback, so closing the dialog is left to whoever owns it. drawInfoContent is a
 * member extension on ColumnScope, so a caller needs both an InfoDialogContent instance in scope
 * and a Column receiver, for example with(content) { drawInfoContent() } inside a Column.
 */
package featureProfile.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R

/**
 * Card content of the information dialog explaining how gifts work.
 */
class InfoDialogContent(
    private val containerColor: Color,
    private val cornerRadius: Dp,
    private val onClick: () -> Unit
) {

    @Composable
    fun ColumnScope.drawInfoContent() {
        // The outer column pads all sides by 24 dp and leaves a 16 dp gap between the heading, the
        // statement group and the button. It centres each child that does not fill the width.
        Column(
            modifier = Modifier.Companion.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Companion.CenterHorizontally
        ) {
            // TextAlign.Start only acts within the Text's own bounds. The heading wraps its
            // content and its parent centres it, so a one-line heading appears centred, and Start
            // only shows once the heading wraps onto several lines.
            Text(
                text = stringResource(R.string.how_gifts_works),
                color = Color.Black,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                textAlign = TextAlign.Start
            )

            // Information Bullet Points
            Column(
                modifier = Modifier.Companion.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Companion.Start
            ) {
                // Each statement fills the width, so TextAlign.Start lines them up on the left
                // edge despite the outer centring. The layout adds no bullet marks, so any
                // numbering comes from the string text itself.
                Text(
                    text = stringResource(R.string._1_gifts_are_virtual),
                    modifier = Modifier.Companion.fillMaxWidth(),
                    color = colorResource(R.color.neutral_black),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                    textAlign = TextAlign.Start
                )

                // This uses the same style as the other statements. Changing one statement's font
                // or colour means editing each Text separately.
                Text(
                    text = stringResource(R.string._2_gifts_are_voluntary_non_refundable),
                    modifier = Modifier.Companion.fillMaxWidth(),
                    color =colorResource(R.color.neutral_black),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                    textAlign = TextAlign.Start
                )

                Text(
                    text = stringResource(R.string._3_company_doesn_t_guarantee_any_service_in_exchange_of_gifts),
                    modifier = Modifier.Companion.fillMaxWidth(),
                    color = colorResource(R.color.neutral_black),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                    textAlign = TextAlign.Start
                )

                // This is the last statement. Adding another one needs a new Text here, since the
                // statements are not built from a list.
                Text(
                    text = stringResource(R.string._4_gifts_can_be_encashed_by_the_teldetra_in_monetary_terms_as_per_company_policies),
                    modifier = Modifier.Companion.fillMaxWidth(),
                    color = colorResource(R.color.neutral_black),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                    textAlign = TextAlign.Start
                )
            }

            // OK Button
            Button(
                onClick = { onClick.invoke() },
                modifier = Modifier.Companion.fillMaxWidth().padding(top = 8.dp),
                shape = RoundedCornerShape(cornerRadius),
                colors = ButtonDefaults.buttonColors(
                    containerColor = containerColor
                )
            ) {
                // Only containerColor is overridden, so the label's colour comes from
                // ButtonDefaults' default content colour.
                Text(
                    text = stringResource(R.string.okay),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular))
                )
            }
        }
    }
}
