package ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** Roboto is the platform's default face. */
val RobotoFontFamily: FontFamily = FontFamily.Default

/** Background of a value that is shimmering while it loads. */
val ShimmerBackground = Color(0xFFE8E8E8)

/** Background that marks the net amount in the bill. */
val highlightBackground = Color(0xFF27AE60)
