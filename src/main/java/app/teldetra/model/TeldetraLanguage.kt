/*
 * Pairs a language id with its name, and is Serializable for Java serialization.
 */
package app.teldetra.model

import java.io.Serializable

data class TeldetraLanguage(
    val languageId: Int,
    val languageName: String
):Serializable
