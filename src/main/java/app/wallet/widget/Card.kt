/*
 * Display model for a card whose fields all default, so Card() gives a blank card with empty
 * colors.
 */
package app.wallet.widget

data class Card(
    val iconUrl: String = "",
    val title: String = "",
    val subtitle: String = "",
    val subtitleTextColor: String = "",
    val subtitleBackgroundColors: List<String> = emptyList(),
    val tag: Tag = Tag(),
    val points: List<String> = emptyList(),
    val cta: Cta = Cta()
)
