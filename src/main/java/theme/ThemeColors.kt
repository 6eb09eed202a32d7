package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Amber 400 of the app palette: headers and labels on light sheets. */
val primary400_amber = Color(0xFFFFCA28)

/** Inter is a plain sans-serif face; the platform's sans-serif stands for it. */
val interFontFamily: FontFamily = FontFamily.SansSerif

/** Colours of placeholder text in input fields. */
object PlaceholderColors {
    val hintColor = Color(0xFF9E9E9E)
}

/** Text sizes given as plain numbers. */
object TextSizes {
    fun sp(value: Int): TextUnit = value.sp
}
