package typography

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.beldatix.calritro.R

/** Serif face of screen titles. */
val titleFontFamily = FontFamily(Font(R.font.radley_regular))
