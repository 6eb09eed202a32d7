/*
 * Header styling: icon URLs for sun, moon and ascendant, a background image URL, and hex colours
 * for the header and sign text; every field has a default.
 */
package app.astro.model

data class HeaderSectionConfig(
    val sunIcon: String = "https://cdn.example/images/ea7d23c1-7d48-411b-a8f7-fc3f9bd3ab82.png",
    val moonIcon: String = "https://cdn.example/images/5438c3cb-2af9-4dcc-90d6-ca85d4d9cfc0.png",
    val ascendentIcon: String = "https://cdn.example/images/34755bd0-aa3c-4846-ae2e-57c560b75b10.png",
    val headerColorCode: String = "#E4D4FF",
    val signTitleColorCode: String = "#F5F0FF",
    val signDetailColorCode: String = "#FFECB9",
    val backgroundImage: String = "https://cdn.example/images/3608ae80-264f-4859-8bb6-dd30f5705002.png"
)
