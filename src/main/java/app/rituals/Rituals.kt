package app.rituals

data class Rituals(
    val content : List<*>,
    val productCategoryName : String,
    val productSaleType : String,
    val status : String,
    val totalElements : Int,
    val totalPages : Int,
    val reason : String,
)
