package app.home.model

/**
 * The cashback banner of the home page: its button text and two lines of description.
 */
data class CashBackBanner(
    val btnText: String,
    val desc1: String,
    val desc2: String
)
