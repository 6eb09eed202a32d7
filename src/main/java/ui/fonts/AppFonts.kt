package ui.fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.beldatix.calritro.R

/**
 * The app's type faces: Poppins for text (regular, medium and semibold cuts, picked by the
 * text's weight) and Syne for display headings.
 */
object AppFonts {

    private val poppins = FontFamily(
        Font(R.font.poppins_regular, FontWeight.Normal),
        Font(R.font.poppins_medium, FontWeight.Medium),
        Font(R.font.poppins_semibold, FontWeight.SemiBold)
    )

    /** The display face of headings and big numbers. */
    val Syne: FontFamily = FontFamily(Font(R.font.syne, FontWeight.Bold))

    /** The text face. */
    fun fontFamily(): FontFamily = poppins

    fun appFontFamily(): FontFamily = poppins

    fun defaultFontFamily(): FontFamily = poppins

    /** The text face's regular cut alone. */
    fun regular(): FontFamily = FontFamily(Font(R.font.poppins_regular, FontWeight.Normal))
}
