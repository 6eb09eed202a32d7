/*
 * Holds a language name with its numeric id; equality compares both values.
 */
package app.teldetra.model

data class LanguageInfo(
    val language: String,
    val languageId: Int
)
