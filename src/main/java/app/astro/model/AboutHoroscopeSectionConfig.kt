/*
 * Icon URL and message colour for the about section, both defaulted.
 */
package app.astro.model

data class AboutHoroscopeSectionConfig(
    val icon: String = "https://cdn.example/images/6d7be161-ac26-4ce9-9c26-00f1bbe90402.png",
    val messageColorCode: String = "#F5F0FF"
)
