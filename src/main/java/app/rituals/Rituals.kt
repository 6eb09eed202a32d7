/*
 * Holds one page of ritual content along with its category, sale type, status and paging counts.
 */
package app.rituals

data class RitualPage(
    val content : List<RitualContent>,
    val productCategoryName : String,
    val productSaleType : String,
    val status : String,
    val totalElements : Int,
    val totalPages : Int,
    val reason : String,
)
