/*
 * Supplies the decoration for a text field: a full-width row holding one weighted box, where a
 * grey "Enter Name" hint appears while the held text is empty and the inner field is then drawn in
 * the same spot.
 */
package com.calritro.featuredailycompatibility.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.beldatix.calritro.R
import ui.components.scaledSp

internal class InputPlaceholderContent(private val text: String) {
    @Composable
    fun renderPlaceholder(innerTextField: @Composable () -> Unit) {
        Row(
            modifier = Modifier.Companion.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Companion.CenterVertically,
        ) {
            Box(
                modifier = Modifier.Companion.weight(1f),
                contentAlignment = Alignment.Companion.CenterStart
            ) {

                // The text is fixed when the instance is built, so the hint follows typing only if
                // a new instance is made with the current value.
                if (text.isEmpty()) {
                    val font = FontFamily(
                        Font(R.font.poppins_regular)
                    )
                    Text(
                        text = "Enter Name",
                        color = Color(0xFF949192),
                        style = TextStyle(
                            fontFamily = font,
                            fontSize = scaledSp(10),
                            lineHeight = scaledSp(10),
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        ),
                    )
                }

                // Actual text input field
                innerTextField()
            }
        }
    }
}
