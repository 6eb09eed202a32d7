package com.calritro.featureDralaVio.presentation;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Color palette of the Daily Grace feature.
 */
public final class DralaVioColors {

    /**
     * All getters are final and return values computed once in the static block.
     */
    public final long getWhiteBg() {
        return ColorWhiteBg;
    }

    public final long getBlueShadow() {
        return ColorBlueShadow;
    }

    public final long getGreenShadow() {
        return ColorGreenShadow;
    }

    public final long getGreenShadow2() {
        return ColorGreenShadow2;
    }

    /**
     * This is the sole instance. The constructor is private, and the getters are instance methods
     * over static fields.
     */
    public static final DralaVioColors INSTANCE;
    private static final long ColorBlueTint;
    private static final long ColorWhiteBg;
    private static final long ColorWhite;
    private static final long ColorBlueLight;
    private static final long ColorPinkSurface;
    private static final long ColorDarkGreen;
    private static final long ColorGreen;
    private static final long ColorPurple;
    private static final long ColorTeal;
    private static final long ColorGray;
    private static final long ColorLavender;
    private static final long ColorIndigo;
    private static final long ColorMauve;
    private static final long ColorSand;
    private static final long ColorSlate;
    private static final long ColorRose;
    private static final long ColorMint;
    private static final long ColorCream;
    private static final long ColorSky;
    public final long getWhite() {
        return ColorWhite;
    }

    private static final long ColorRose2;
    private static final long ColorLilac;

    private static final long ColorBlueShadow;

    private static final long ColorGreenShadow;

    private static final long ColorGreenShadow2;

    public final long getRose() {
        return ColorRose;
    }

    public final long getCream() {
        return ColorCream;
    }

    private static final long ColorIvory;

    private static final long ColorSnow;

    public final long getSnow() {
        return ColorSnow;
    }

    public final long getIvory() {
        return ColorIvory;
    }

    private static final long ColorWhiteFull;
    private static final long ColorMistyWhite;
    private static final long ColorRoseShadow;
    private static final long ColorBeige;
    private static final long ColorPaleBlue;

    public final long getDarkGreen() {
        return ColorDarkGreen;
    }

    public final long getGreen() {
        return ColorGreen;
    }

    public final long getTeal() {
        return ColorTeal;
    }

    public final long getPurple() {
        return ColorPurple;
    }

    public final long getSlate() {
        return ColorSlate;
    }

    public final long getBeige() {
        return ColorBeige;
    }

    public final long getPaleBlue() {
        return ColorPaleBlue;
    }

    public final long getRoseShadow() {
        return ColorRoseShadow;
    }

    public final long getLavender() {
        return ColorLavender;
    }

    public final long getIndigo() {
        return ColorIndigo;
    }

    public final long getSand() {
        return ColorSand;
    }

    public final long getSky() {
        return ColorSky;
    }

    public final long getMistyWhite() {
        return ColorMistyWhite;
    }

    public final long getWhiteFull() {
        return ColorWhiteFull;
    }

    private DralaVioColors() {
    }

    static {
        DralaVioColors instance = new DralaVioColors();
        INSTANCE = instance;
        // Each literal is 0xAARRGGBB. For example, 0xFFF7F0FF has alpha 0xFF (opaque), red 0xF7,
        // green 0xF0 and blue 0xFF.
        ColorBlueTint = ColorKt.Color(0xFFF7F0FFL);
        ColorWhiteBg = ColorKt.Color(0xFFFFFDF7L);
        ColorWhite = ColorKt.Color(0xFFFFFFFFL);
        ColorBlueLight = ColorKt.Color(0xFFF7F3EAL);
        ColorPinkSurface = ColorKt.Color(0xFFEDE5FAL);
        ColorDarkGreen = ColorKt.Color(0xFF1B1838L);
        ColorGreen = ColorKt.Color(0xFF2E2A55L);
        ColorPurple = ColorKt.Color(0xFF635E84L);
        ColorTeal = ColorKt.Color(0xFF948FAEL);
        ColorGray = ColorKt.Color(0xFFF4F0E4L);
        ColorLavender = ColorKt.Color(0xFF6E4FBFL);
        ColorIndigo = ColorKt.Color(0xFF4E348FL);
        ColorMauve = ColorKt.Color(0xFF8267D0L);
        ColorSand = ColorKt.Color(0xFFEBE3FAL);
        ColorSlate = ColorKt.Color(0xFF481768L);
        ColorRose = ColorKt.Color(0xFFB89238L);
        ColorMint = ColorKt.Color(0xFFF5EEDBL);
        ColorCream = ColorKt.Color(0xFFF2C337L);
        ColorSky = ColorKt.Color(0xFF2D9B73L);
        // Repeats ColorRose's literal. Editing one does not change the other.
        ColorRose2 = ColorKt.Color(0xFFB89238L);
        ColorLilac = ColorKt.Color(0xFFB22424L);
        // Same color with a new alpha; mask 14 keeps the red, green and blue channels.
        ColorBlueShadow = ColorKt.Color(0x6E, 0x4F, 0xBF, Math.round(0.16F * 255));
        // Same base literal as ColorDarkGreen, at alpha 0.08 (about 20 of 255). Because the
        // literal is repeated, changing ColorDarkGreen does not move these shadows.
        ColorGreenShadow = ColorKt.Color(0x1B, 0x18, 0x38, Math.round(0.08F * 255));
        // Alpha 0.18 is about 46 of 255, over the same ColorDarkGreen base.
        ColorGreenShadow2 = ColorKt.Color(0x1B, 0x18, 0x38, Math.round(0.18F * 255));
        ColorIvory = ColorKt.Color(0xFFFBF3E1L);
        // Same literal as ColorWhiteBg, and ColorWhiteFull below matches ColorWhite. Each has its
        // own getter, so they can diverge independently.
        ColorSnow = ColorKt.Color(0xFFFFFDF7L);
        ColorWhiteFull = ColorKt.Color(0xFFFFFFFFL);
        ColorMistyWhite = ColorKt.Color(0xFFFBF8FFL);
        // Alpha 0.16 is about 41 of 255, over the ColorRose base literal.
        ColorRoseShadow = ColorKt.Color(0xB8, 0x92, 0x38, Math.round(0.16F * 255));
        ColorBeige = ColorKt.Color(0xFFEBC95CL);
        ColorPaleBlue = ColorKt.Color(0xFFC99F30L);
    }
}
