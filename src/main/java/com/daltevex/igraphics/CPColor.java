package com.daltevex.igraphics;

/**
 * A colour of the platform the drawing runs on.
 *
 * @param <Color> the platform's colour type
 */
public interface CPColor<Color> {

    Color getNativeColor();

    int getRed();

    int getGreen();

    int getBlue();

    int getAlpha();

    /**
     * The factory that makes colours of the same platform.
     */
    CPColorFactory<Color> getFactory();

    /**
     * The perceived lightness on a scale of 0 to 255 (0.299 R + 0.587 G + 0.114 B).
     */
    default double lum() {
        // For example pure red gives 0.299 * 255, about 76.2, and white gives 255.
        return 0.299 * getRed() + 0.587 * getGreen() + 0.114 * getBlue();
    }

    /**
     * The perceived lightness on a scale of 0 to 1.
     */
    default float luminance() {
        return (float) (lum() / 255.0);
    }

    /**
     * The contrast with another colour: the difference of their luminances, from 0 to 1.
     */
    default float diff(CPColor<Color> other) {
        // For example black against white gives 1, a colour against itself 0.
        return Math.abs(luminance() - other.luminance());
    }

    /**
     * The brightness of the colour in the HSB model, from 0 to 1.
     */
    default double brightness() {
        // Index 2 of the HSB array is the brightness, the largest of R, G and B over 255.
        return java.awt.Color.RGBtoHSB(getRed(), getGreen(), getBlue(), null)[2];
    }

    /**
     * The colour with the same hue, saturation and alpha and the given HSB brightness.
     */
    default CPColor<Color> replaceBrightness(double brightness) {
        float[] hsb = java.awt.Color.RGBtoHSB(getRed(), getGreen(), getBlue(), null);
        // HSBtoRGB packs the colour into one int; its bytes are unpacked below and this colour's
        // own alpha kept.
        int rgb = java.awt.Color.HSBtoRGB(hsb[0], hsb[1], (float) brightness);
        return getFactory().createRGBAColor((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, getAlpha());
    }

    /**
     * The colour as HTML writes it: #RRGGBB, or #AARRGGBB when it is not opaque.
     */
    default String toHTMLColor() {
        if (getAlpha() != 255) {
            // Alpha comes first, e.g. red at alpha 128 is #80FF0000.
            return String.format("#%02X%02X%02X%02X", getAlpha(), getRed(), getGreen(), getBlue());
        }
        return String.format("#%02X%02X%02X", getRed(), getGreen(), getBlue());
    }
}
