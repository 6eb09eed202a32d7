package uo

import androidx.compose.ui.graphics.Color

/** Colours of the app's Compose texts. */
object AppColors {
    /** The dark grey of body text. */
    fun textColor(): Color = Color(0xFF302F30)
}
