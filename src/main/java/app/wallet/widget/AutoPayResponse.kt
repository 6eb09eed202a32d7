package app.wallet.widget

// Data model for AutoPayResponse
data class AutoPayResponse(
    val variationNumber: Int,
    val title: String,
    val subtitle: String,
    val iconUrl: String,
    val card: Card,
    val paymentInfo: WidgetConfig
)
