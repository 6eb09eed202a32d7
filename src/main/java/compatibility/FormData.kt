/*
 * Holds six text inputs that all default to "". It offers checks for whether the name, or the
 * field at a given position, holds non-whitespace text.
 */
package compatibility

data class FormData(
    val name: String = "",
    val gender: String = "",
    val dob: String = "",
    val tob: String = "",
    val pob: String = "",
    val zodiac: String = ""
) {
    fun isNameNotBlank() = name.isNotBlank()
    /**
     * Positions 0 to 4 map to name, gender, dob, tob and pob. zodiac has no position, and any
     * other index returns false. Text made only of whitespace, such as " ", counts as unfilled.
     */
    fun isFieldFilled(index: Int): Boolean = when(index) {
        0 -> name.isNotBlank()
        1 -> gender.isNotBlank()
        2 -> dob.isNotBlank()
        3 -> tob.isNotBlank()
        4 -> pob.isNotBlank()
        else -> false
    }
}
