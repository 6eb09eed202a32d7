package ui.components

import androidx.compose.foundation.shape.RoundedCornerShape

import androidx.compose.ui.unit.sp

import androidx.compose.ui.unit.dp

import androidx.compose.ui.res.colorResource

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.v2_2
import androidx.compose.material3.Text
import androidx.compose.material3.e1_2
import androidx.compose.material3.j_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.beldatix.calritro.R
import e3.h_2
import u1.n1_2
import uo.AppColors
import ui.fonts.AppFonts

/**
 * Both lambdas live in an object, so each is created once and shared by every caller.
 */
object ComposableSingletons {
    /**
     * Handed to loadingCard below as its content slot, hence the ColumnScope receiver.
     */
    val loadingCardContent: @Composable (ColumnScope.() -> Unit) = {
            val alignment = Alignment.a.i()
            Row(modifier = BackgroundKt.d(SizeKt.h(Modifier), n1_2.b.i()),

                horizontalArrangement = Arrangement.a.i(),
                verticalAlignment = alignment) {

                val width = 3.5f.dp
                val size = 52.dp
                // padding is used both around the indicator and for the element after it, keeping
                // the spacing equal.
                val padding = 8f.dp

                e1_2.a(
                    modifier = PaddingKt.n(SizeKt.o(Modifier, size), padding),

                    color = (colorResource(R.color.main_color)),
                    strokeWidth = width,

                    trackColor = n1_2.b.i()
                )
                v2_2.a(modifier = SizeKt.o(Modifier, padding))

                val fontFamily = AppFonts.fontFamily()

                val textColor = n1_2.n(AppColors.textColor(), 0.2f)
                val fontSize = 14.sp
                val fontWeight = FontWeight.b.d()
                val textAlignment = h_2.b.a()

                // The label is a fixed literal, not a string resource.
                Text(
                    text = "Loading",

                    modifier = Modifier,

                    color = textColor,

                    fontSize = fontSize,

                    fontWeight = fontWeight,

                    fontFamily = fontFamily,

                    textAlign = textAlignment
                )


            }
        }

    /**
     * One padding value is passed for both arguments of the padding call.
     */
    val loadingCard: @Composable () -> Unit = {
        val shape = RoundedCornerShape(4.dp)
        val modifier = BackgroundKt.d(SizeKt.g(Modifier, 0.95f), n1_2.b.i())
        val padding = 18f
        j_2.a(
            modifier = PaddingKt.o(modifier, (padding).dp, (padding).dp),
            shape = shape,
            content = loadingCardContent
        )
    }

}
