package app.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.fromHtml

import ui.fonts.AppFonts
import ui.components.appClickable
import ui.components.sdp
import ui.components.textSdp

/* -------------------------------------------------------------
 *  CHECKBOX CONTENT
 * ------------------------------------------------------------- */

@Composable
fun CheckBoxWithParams(
    modifier: Modifier = Modifier,
    checked: Boolean = true,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit = {},
    ctaText: String,
    showInfoIcon: Boolean = false,
    onInfoClick: () -> Unit = {},
    onPositioned: (LayoutCoordinates) -> Unit = {}
) {
    val textColor = Color(0xFF615E5F)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = sdp(17)),
        horizontalArrangement = Arrangement.spacedBy(sdp(5)),
        verticalAlignment = Alignment.CenterVertically
    ) {

        val borderGray = Color(0xFF615E5F)
        val checkmarkColor = Color.White

        // Checkbox
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier
                .size(sdp(10))
                .alpha(0.7f),
            enabled = enabled,
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(com.beldatix.calritro.R.color.color_298350),
                uncheckedColor = borderGray,
                checkmarkColor = checkmarkColor
            )
        )

        // CTA Text with optional info icon; the CTA text is parsed as HTML
        val annotatedString = buildAnnotatedString {
            // ctaText is parsed as HTML, so its markup becomes styled spans. Literal angle
            // brackets or ampersands in plain text must be escaped.
            append(AnnotatedString.fromHtml(ctaText))

            if (showInfoIcon) {
                // The space separates the icon from the last word of the text.
                append(" ")
                // The id must match the "info_icon" key in inlineContent. An id with no matching
                // entry leaves its slot without the icon.
                appendInlineContent("info_icon")
            }
        }

        // This map is built even when showInfoIcon is false. The entry is then unused, because
        // nothing in the text refers to it.
        val inlineContent = mapOf(
            "info_icon" to InlineTextContent(
                Placeholder(
                    width = textSdp(9),
                    height = textSdp(9),
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                // The icon fills the placeholder box. onPositioned reports its coordinates after
                // each layout, and only while the icon is shown. The clip comes before
                // appClickable so the circle bounds the click modifier.
                Icon(
                    painter = painterResource(id = com.beldatix.calritro.R.drawable.ic_information),
                    contentDescription = "Info",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .onGloballyPositioned { coords -> onPositioned(coords) }
                        .appClickable { onInfoClick() },
                    tint = textColor
                )
            }
        )

        // includeFontPadding = false drops the extra font padding, keeping the text's height close
        // to its glyphs for vertical centring in the row.
        Text(
            text = annotatedString,
            modifier = Modifier
                .padding(top = sdp(1)),
            color = textColor,
            fontSize = textSdp(10),
            fontFamily = AppFonts.fontFamily(),
            inlineContent = inlineContent,
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}
