/*
 * Stateless extension helpers for view styling, Compose gradients and text, and bottom-sheet
 * display. The view helpers build a background or render effect and assign it straight to the
 * view. The Compose helpers turn config data or HTML into Brush and AnnotatedString values. The
 * string helpers strip characters with plain replacements. Bad colors given to the background
 * helper are caught and reported to Crashlytics, not thrown.
 */
package com.calritro.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.text.AnnotatedString
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import com.beldatix.calritro.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.data.model.AbcAlterConsultant
import ui.components.parseHexColor
import components.toAnnotatedString

/**
 * Enables or disables blur effect on Android 12+ (API 31+)
 */
fun View.setBlurEnabled(enabled: Boolean) {
    // Below API 31 the call does nothing, so no blur is applied or removed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val blurEffect = if (enabled) {
            // Uses the same 15px radius on both axes. CLAMP repeats edge pixels, so the blurred
            // border does not fade to transparent.
            RenderEffect.createBlurEffect(15f, 15f, Shader.TileMode.CLAMP)
        } else {
            null
        }
        // Passing null removes any render effect on the view, including one set elsewhere.
        setRenderEffect(blurEffect)
    }
}

/**
 * dimen is a resource id for the corner radius, not a pixel value.
 */
fun View.applyBackgroundColor(hexColor: String, dimen: Int = R.dimen._16sdp, ripple: Boolean = true, rippleColorHex: String? = null) {
    try {
        // Color.parseColor throws on malformed input, such as a missing '#'. That exception is
        // caught below, and the background is left as it was.
        val color = Color.parseColor(hexColor)
        val cornerRadiusPx = resources.getDimensionPixelSize(dimen).toFloat()
        val baseBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = cornerRadiusPx
        }
        if (ripple) {
            // Uses rippleColorHex when given, otherwise the theme's colorControlHighlight.
            // Resolving with true follows references, so typedValue.data holds the color.
            val rippleColor = rippleColorHex?.let { Color.parseColor(it) } ?: run {
                val typedValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.colorControlHighlight, typedValue, true)
                typedValue.data
            }
            // With a null mask the ripple is clipped to the content layer, so it follows the
            // rounded corners.
            val ripple = RippleDrawable(
                ColorStateList.valueOf(rippleColor),
                baseBackground,
                null
            )
            background = ripple
        } else {
            background = baseBackground
        }

    } catch (e: Exception) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}

// Helper function to create brush from config
fun createCardBrush(cardConfig: AbcAlterConsultant.Gradient): Brush {
    // Parse colors
    val colorList = cardConfig.colors.map { colorHex ->
        parseHexColor(colorHex)
    }

    // Ensure we have at least 2 colors for gradient
    val finalColors = when {
        // An empty list gives a fully transparent brush, and a single color is doubled into a
        // solid fill.
        colorList.isEmpty() -> listOf(ComposeColor.Transparent, ComposeColor.Transparent)
        colorList.size == 1 -> listOf(colorList[0], colorList[0])
        else -> colorList
    }

    // Type strings match case-sensitively, and any other value falls back to a horizontal
    // gradient. Compose resolves infinite offsets to the drawing area's size. So primaryDiagonal
    // runs top-left to bottom-right and secondaryDiagonal runs top-right to bottom-left.
    return when (cardConfig.type) {
        "horizontal" -> Brush.horizontalGradient(
            colors = finalColors
        )

        "vertical" -> Brush.verticalGradient(
            colors = finalColors
        )

        "primaryDiagonal" -> Brush.linearGradient(
            colors = finalColors,
            start = Offset.Zero,
            end = Offset.Infinite
        )

        "secondaryDiagonal" -> Brush.linearGradient(
            colors = finalColors,
            start = Offset(Float.POSITIVE_INFINITY, 0f),
            end = Offset(0f, Float.POSITIVE_INFINITY)
        )

        else -> Brush.horizontalGradient(
            colors = finalColors
        )
    }
}

// Extension function for receiver
fun String.filterLetters(includeSpace: Boolean): String {
    // Keeps only ASCII letters, plus spaces when includeSpace is true. Accented letters, digits
    // and punctuation are removed. Example: "Jo-hn 2" becomes "John " with spaces kept, or "John"
    // without.
    val regex = if (includeSpace) {
        Regex("[^A-Za-z ]") // both uppercase and lowercase + space
    } else {
        Regex("[^A-Za-z]") // only uppercase and lowercase
    }
    return regex.replace(this, "")
}


/**
 * Shows a BottomSheetDialogFragment only if it's not already added or if hidden.
 * If the fragment is already visible, does nothing.
 */
fun BottomSheetDialogFragment.showDialogIfNotShown(manager: FragmentManager, tag: String?) {
    // If no fragment has the tag, this sheet is added. If the tagged fragment is hidden, that
    // fragment is shown again, which may be a different instance than this one. Otherwise nothing
    // happens.
    val existingFragment = manager.findFragmentByTag(tag)

    when {
        existingFragment == null -> {
            // commit() runs later, so the tag is found only after the transaction executes.
            // Committing after state is saved throws IllegalStateException.
            manager.beginTransaction()
                .add(this, tag)
                .commit()
        }

        existingFragment.isHidden -> {
            manager.beginTransaction()
                .show(existingFragment)
                .commit()
        }

        // else visible, do nothing
    }
}

fun String.removeBackslashes(): String {
    // Removes every backslash character without interpreting escapes. Example: a\b becomes ab.
    return this.replace("\\", "")
}

/**
 * Parses this HTML string and converts it to Jetpack Compose's AnnotatedString.
 */
fun String.toAnnotatedString(): AnnotatedString {
    // COMPACT mode separates block elements with single line breaks.
    val spannable = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
    // Resolves to the imported toAnnotatedString for Spanned, not this String function, so it does
    // not recurse.
    return spannable.toAnnotatedString()
}
