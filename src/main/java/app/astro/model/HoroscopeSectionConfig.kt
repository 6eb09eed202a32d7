/*
 * Styling for the horoscope text section: icon and background URLs plus title and body colours.
 */
package app.astro.model

data class HoroscopeSectionConfig(
    val icon: String = "https://cdn.example/images/6d7be161-ac26-4ce9-9c26-00f1bbe90402.png",
    val backgroundImage: String = "https://cdn.example/images/7419c2f8-89b1-4179-92c3-608394e29fb1.png",
    val titleColorCode: String = "#FFECB9",
    val bodyColorCode: String = "#FFFFFF"
)
