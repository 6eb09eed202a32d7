/*
 * Groups the sun, moon and ascendant signs into one value, each a ZodiacSign.
 */
package app.astro.model

data class ZodiacSigns(val sun: ZodiacSign, val moon: ZodiacSign, val ascendant: ZodiacSign)
