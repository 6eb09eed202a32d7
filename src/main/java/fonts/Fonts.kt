package fonts

import androidx.compose.ui.text.font.FontFamily
import ui.fonts.AppFonts

/** The text face, for texts that set their font family directly. */
val appFontFamily: FontFamily
    get() = AppFonts.appFontFamily()

/** The display face of headings and big numbers. */
val displayFontFamily: FontFamily
    get() = AppFonts.Syne
