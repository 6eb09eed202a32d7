package com.calritro.featureDralaVio.presentation

import androidx.compose.ui.graphics.Color

/**
 * Color palette of the Daily Grace feature.
 *
 * Each literal is 0xAARRGGBB. For example, 0xFFF7F0FF has alpha 0xFF (opaque), red 0xF7, green 0xF0
 * and blue 0xFF. The screens name some colours by their role (card, text, accent); each role is
 * one of the palette colours below.
 */
object DralaVioColors {
    val ColorBlueTint = Color(0xFFF7F0FF)
    val ColorWhiteBg = Color(0xFFFFFDF7)
    val ColorWhite = Color(0xFFFFFFFF)
    val ColorBlueLight = Color(0xFFF7F3EA)
    val ColorPinkSurface = Color(0xFFEDE5FA)
    val ColorDarkGreen = Color(0xFF1B1838)
    val ColorGreen = Color(0xFF2E2A55)
    val ColorPurple = Color(0xFF635E84)
    val ColorTeal = Color(0xFF948FAE)
    val ColorGray = Color(0xFFF4F0E4)
    val ColorLavender = Color(0xFF6E4FBF)
    val ColorIndigo = Color(0xFF4E348F)
    val ColorMauve = Color(0xFF8267D0)
    val ColorSand = Color(0xFFEBE3FA)
    val ColorSlate = Color(0xFF481768)
    val ColorRose = Color(0xFFB89238)
    val ColorMint = Color(0xFFF5EEDB)
    val ColorCream = Color(0xFFF2C337)
    val ColorSky = Color(0xFF2D9B73)

    // Repeats ColorRose's literal. Editing one does not change the other.
    val ColorRose2 = Color(0xFFB89238)
    val ColorLilac = Color(0xFFB22424)

    // Same color with a new alpha.
    val ColorBlueShadow = Color(0xFF6E4FBF).copy(alpha = 0.16f)

    // Same base literal as ColorDarkGreen, at alpha 0.08 (about 20 of 255). Because the literal is
    // repeated, changing ColorDarkGreen does not move these shadows.
    val ColorGreenShadow = Color(0xFF1B1838).copy(alpha = 0.08f)

    // Alpha 0.18 is about 46 of 255, over the same ColorDarkGreen base.
    val ColorGreenShadow2 = Color(0xFF1B1838).copy(alpha = 0.18f)
    val ColorIvory = Color(0xFFFBF3E1)

    // Same literal as ColorWhiteBg, and ColorWhiteFull below matches ColorWhite. Each has its own
    // name, so they can diverge independently.
    val ColorSnow = Color(0xFFFFFDF7)
    val ColorWhiteFull = Color(0xFFFFFFFF)
    val ColorMistyWhite = Color(0xFFFBF8FF)

    // Alpha 0.16 is about 41 of 255, over the ColorRose base literal.
    val ColorRoseShadow = Color(0xFFB89238).copy(alpha = 0.16f)
    val ColorBeige = Color(0xFFEBC95C)
    val ColorPaleBlue = Color(0xFFC99F30)

    val whiteBg get() = ColorWhiteBg
    val blueShadow get() = ColorBlueShadow
    val greenShadow get() = ColorGreenShadow
    val greenShadow2 get() = ColorGreenShadow2
    val white get() = ColorWhite
    val rose get() = ColorRose
    val cream get() = ColorCream
    val snow get() = ColorSnow
    val ivory get() = ColorIvory
    val darkGreen get() = ColorDarkGreen
    val green get() = ColorGreen
    val teal get() = ColorTeal
    val purple get() = ColorPurple
    val slate get() = ColorSlate
    val beige get() = ColorBeige
    val paleBlue get() = ColorPaleBlue
    val roseShadow get() = ColorRoseShadow
    val lavender get() = ColorLavender
    val indigo get() = ColorIndigo
    val sand get() = ColorSand
    val sky get() = ColorSky
    val mistyWhite get() = ColorMistyWhite
    val whiteFull get() = ColorWhiteFull

    // Roles of the screen and of the day cards.
    val ColorText get() = ColorDarkGreen
    val ColorButton get() = ColorLavender
    val ColorAccent get() = ColorLavender
    val ColorIconBackground get() = ColorPinkSurface
    val ColorBorder get() = ColorSand
    val primaryText get() = ColorDarkGreen
    val softText get() = ColorPurple
    val mutedText get() = ColorTeal
    val dashedOutline get() = ColorTeal
    val cardBackground get() = ColorWhite
    val cardBorder get() = ColorGray
    val claimedAccent get() = ColorSky
    val claimedAmount get() = ColorSky
    val accent get() = ColorRose
    val onAccent get() = ColorDarkGreen
    val todayAmount get() = ColorRose2
    val todayHighlight get() = ColorCream
    val todayGradientStart get() = ColorIvory
    val todayGradientEnd get() = ColorMint
}
