/*
 * Formats a phone number for display in a Compose text field without changing the stored text.
 * filter feeds the text's non-separator characters into a libphonenumber AsYouTypeFormatter for
 * the given country, then builds offset tables between raw and formatted positions so the cursor
 * moves consistently. The stripNonDialable helpers reduce a value to dialable characters.
 */
package app.phone.format

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PhoneNumberVisualTransformation(
    countryCode: String,
    context: Context
) : VisualTransformation {

    /**
     * Created on first use with the constructor's country code; it keeps state between digits, so
     * buildTransformation clears it before each pass.
     */
    private val formatter: AsYouTypeFormatter by lazy { PhoneNumberUtil.createInstance(context).getAsYouTypeFormatter(countryCode) }

    private fun formatChar(c: Char, hasTail: Boolean): String =
        if (hasTail) formatter.inputDigitAndRememberPosition(c) else formatter.inputDigit(c)

    private fun buildTransformation(
        text: CharSequence,
        cursorAfterTransformation: Int
    ): Transformation {
        formatter.clear()
        var formatted: String? = null
        var nextNonSeparator = '\u0000'
        var hasTailingSeparator = false
        var curIndex1 = 0
        // Each non-separator is held back one step, so when it is fed the flag shows whether the
        // cursor sat right after it or after separators following it; formatted keeps only the
        // latest output, which is the whole formatted text.
        text.forEach { c ->
            val index = curIndex1++
            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (nextNonSeparator != '\u0000') {
                    formatted = formatChar(nextNonSeparator, hasTailingSeparator)
                    hasTailingSeparator = false
                }
                nextNonSeparator = c
            }
            if (index == cursorAfterTransformation - 1)
                hasTailingSeparator = true
        }
        if (nextNonSeparator != '\u0000')
            formatted = formatChar(nextNonSeparator, hasTailingSeparator)
        // originalToTransformed is indexed by non-separator position. Example: formatted "650 2"
        // gives [0,1,2,4] and [0,1,2,2,3], then [0,1,2,4,5] and [0,1,2,2,3,4] after the extra
        // entries.
        val originalToTransformed = mutableListOf<Int>()
        val transformedToOriginal = mutableListOf<Int>()
        var nonSeparatorCount = 0
        var curIndex2 = 0
        formatted?.forEach { c ->
            val index = curIndex2++
            if (!PhoneNumberUtils.isNonSeparator(c)) {
                // Incremented for each separator, so index minus it is the count of non-separators
                // before this character.
                nonSeparatorCount++
            } else {
                originalToTransformed += index
            }
            transformedToOriginal += (index - nonSeparatorCount)
        }
        // Extra entries so that the offset at the end of the text is mapped as well
        originalToTransformed += (originalToTransformed.lastOrNull()?.plus(1) ?: 0)
        transformedToOriginal += (transformedToOriginal.lastOrNull()?.plus(1) ?: 0)
        return Transformation(formatted, originalToTransformed, transformedToOriginal)
    }

    private data class Transformation(
        val formatted: String?,
        val originalToTransformed: List<Int>,
        val transformedToOriginal: List<Int>
    )

    /**
     * Strip all characters that PhoneNumberUtils does not consider really dialable
     */
    fun stripNonDialable(text: String): String {
        val sb = StringBuilder()
        /**
         * Example: "+1 (650) 555" becomes "+1650555".
         */
        for (i in 0 until text.length) {
            val char = text[i]
            if (PhoneNumberUtils.isReallyDialable(char)) {
                sb.append(char)
            }
        }
        return sb.toString()
    }

    /**
     * Overload to strip all non-dialable characters from the text value
     */
    fun stripNonDialableText(textValue: TextFieldValue) =
        stripNonDialable(textValue.text)

    override fun filter(text: AnnotatedString): TransformedText {
        val cursorPos = Selection.getSelectionEnd(text)
        val transformation = buildTransformation(text, cursorPos)
        val formattedText = transformation.formatted ?: ""
        return TransformedText(
            text = AnnotatedString(formattedText),
            offsetMapping = object : OffsetMapping {
                // An offset past the table maps to transformedToOriginal.lastIndex, which equals
                // the formatted length because that list holds one entry per formatted character
                // plus one.
                override fun originalToTransformed(offset: Int): Int =
                    try {
                        transformation.originalToTransformed[offset]
                    } catch (e: IndexOutOfBoundsException) {
                        transformation.transformedToOriginal.lastIndex
                    }

                // This list covers offsets from 0 through the formatted text's length.
                override fun transformedToOriginal(offset: Int): Int =
                    transformation.transformedToOriginal[offset]
            }
        )
    }
}
