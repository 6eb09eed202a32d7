package app.rituals

data class RitualPage(
    val content : List<*>,
    val productCategoryName : String,
    val productSaleType : String,
    val status : String,
    val totalElements : Int,
    val totalPages : Int,
    val reason : String,
)
