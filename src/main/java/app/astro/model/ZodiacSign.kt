/*
 * Pairs a sign's text with its icon string; equality compares both fields.
 */
package app.astro.model

data class ZodiacSign(val sign: String, val icon: String)
