/*
 * Holds one shared set of color values as long fields, built once in the static initializer from
 * hex literals via ColorFactory.fromArgb, with four of them derived by ColorValues.copy from a
 * base literal. Callers read the values through final getters on INSTANCE, the only object the
 * private constructor allows, though every field those getters return is static.
 */
package com.calritro.featureDralaVio.presentation;

import graphics.ColorFactory;
import graphics.ColorValues;

/**
 * Color palette of the Daily Grace feature.
 */
public final class DralaVioColors {

    /**
     * Every getter just returns one static field; the static block assigns them all before outside
     * code can reach INSTANCE.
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
     * Public and final; callers reach every getter through it.
     */
    public static final DralaVioColors INSTANCE;
    /**
     * Each color field is final with no initializer, so Java requires the static block to assign
     * it exactly once; a new field needs its own assignment there.
     */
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

    /**
     * Built from the same literal as ColorLavender, not from that field, so changing
     * ColorLavender's literal leaves this shadow unchanged.
     */
    private static final long ColorBlueShadow;

    /**
     * Both green shadows copy the literal of ColorDarkGreen and differ only in the first float
     * argument, 0.08F here and 0.18F for ColorGreenShadow2.
     */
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

    /**
     * ColorSnow and ColorWhiteBg are built from the same literal, so getSnow() and getWhiteBg()
     * return equal values.
     */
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

    /**
     * ColorRoseShadow copies the ColorRose literal with first float 0.16F, the same value
     * ColorBlueShadow uses.
     */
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

    /**
     * ColorWhiteFull repeats the literal of ColorWhite, so this equals getWhite().
     */
    public final long getWhiteFull() {
        return ColorWhiteFull;
    }

    /**
     * Private, so the object created in the static block is the only one.
     */
    private DralaVioColors() {
    }

    static {
        DralaVioColors instance = new DralaVioColors();
        INSTANCE = instance;
        // Each plain color is one fromArgb call on a long literal; several literals repeat, giving
        // independent fields with equal values.
        ColorBlueTint = ColorFactory.fromArgb(0xFFF7F0FFL);
        ColorWhiteBg = ColorFactory.fromArgb(0xFFFFFDF7L);
        ColorWhite = ColorFactory.fromArgb(0xFFFFFFFFL);
        ColorBlueLight = ColorFactory.fromArgb(0xFFF7F3EAL);
        ColorPinkSurface = ColorFactory.fromArgb(0xFFEDE5FAL);
        ColorDarkGreen = ColorFactory.fromArgb(0xFF1B1838L);
        ColorGreen = ColorFactory.fromArgb(0xFF2E2A55L);
        ColorPurple = ColorFactory.fromArgb(0xFF635E84L);
        ColorTeal = ColorFactory.fromArgb(0xFF948FAEL);
        ColorGray = ColorFactory.fromArgb(0xFFF4F0E4L);
        ColorLavender = ColorFactory.fromArgb(0xFF6E4FBFL);
        ColorIndigo = ColorFactory.fromArgb(0xFF4E348FL);
        ColorMauve = ColorFactory.fromArgb(0xFF8267D0L);
        ColorSand = ColorFactory.fromArgb(0xFFEBE3FAL);
        ColorSlate = ColorFactory.fromArgb(0xFF481768L);
        ColorRose = ColorFactory.fromArgb(0xFFB89238L);
        ColorMint = ColorFactory.fromArgb(0xFFF5EEDBL);
        ColorCream = ColorFactory.fromArgb(0xFFF2C337L);
        ColorSky = ColorFactory.fromArgb(0xFF2D9B73L);
        // Same literal as ColorRose, so the two fields hold equal values.
        ColorRose2 = ColorFactory.fromArgb(0xFFB89238L);
        ColorLilac = ColorFactory.fromArgb(0xFFB22424L);
        // Same color with a new alpha; mask 14 keeps the red, green and blue channels.
        ColorBlueShadow = ColorValues.copy(ColorFactory.fromArgb(0xFF6E4FBFL), 0.16F, 0.0F, 0.0F, 0.0F, 14, (Object)null);
        ColorGreenShadow = ColorValues.copy(ColorFactory.fromArgb(0xFF1B1838L), 0.08F, 0.0F, 0.0F, 0.0F, 14, (Object)null);
        ColorGreenShadow2 = ColorValues.copy(ColorFactory.fromArgb(0xFF1B1838L), 0.18F, 0.0F, 0.0F, 0.0F, 14, (Object)null);
        ColorIvory = ColorFactory.fromArgb(0xFFFBF3E1L);
        ColorSnow = ColorFactory.fromArgb(0xFFFFFDF7L);
        ColorWhiteFull = ColorFactory.fromArgb(0xFFFFFFFFL);
        ColorMistyWhite = ColorFactory.fromArgb(0xFFFBF8FFL);
        ColorRoseShadow = ColorValues.copy(ColorFactory.fromArgb(0xFFB89238L), 0.16F, 0.0F, 0.0F, 0.0F, 14, (Object)null);
        ColorBeige = ColorFactory.fromArgb(0xFFEBC95CL);
        ColorPaleBlue = ColorFactory.fromArgb(0xFFC99F30L);
    }
}
