package com.daltevex.helper;

import java.awt.Color;

/**
 * Color arithmetic and the #RRGGBB notation used in project files.
 */
public class ColorHelper {

    private ColorHelper() {
    }

    /**
     * @return the luminance of the color, 0 to 255
     */
    public static double lum(Color color) {
        // The weights sum to 1, so white gives 255 and black 0.
        return 0.299 * color.getRed() + 0.587 * color.getGreen() + 0.114 * color.getBlue();
    }

    /**
     * @return a * b / 255, rounded, for 0..255 values
     */
    public static int intMult(int a, int b) {
        int t = a * b + 0x80;
        // Divides by 255 without division: for 255 * 255, t = 65153 and the result is (254 +
        // 65153) >> 8 = 255.
        return ((t >> 8) + t) >> 8;
    }

    /**
     * Linear interpolation of premultiplied values: p + q - alpha * p.
     */
    public static int intPrelerp(int p, int q, int alpha) {
        return p + q - intMult(alpha, p);
    }

    /**
     * @param factor below 1; each channel is scaled by it
     */
    public static Color darker(Color color, double factor) {
        // Only negative results are clamped; a factor above 1 can push a channel past 255, which
        // Color rejects.
        return new Color(Math.max((int) (color.getRed() * factor), 0),
                Math.max((int) (color.getGreen() * factor), 0),
                Math.max((int) (color.getBlue() * factor), 0), color.getAlpha());
    }

    /**
     * @param factor below 1; each channel moves towards white by 1 - factor of the remaining distance
     */
    public static Color brighter(Color color, double factor) {
        // Example: red 55 with factor 0.5 gives 255 - 100 = 155.
        return new Color(255 - (int) ((255 - color.getRed()) * factor),
                255 - (int) ((255 - color.getGreen()) * factor),
                255 - (int) ((255 - color.getBlue()) * factor), color.getAlpha());
    }

    /**
     * @return the color as #RRGGBB, or #AARRGGBB when it is not opaque; null for null
     */
    public static String getHTMLColor(Color color) {
        if (color == null) {
            return null;
        }
        if (color.getAlpha() != 255) {
            return String.format("#%08X", color.getRGB());
        }
        return String.format("#%06X", color.getRGB() & 0xFFFFFF);
    }

    /**
     * Reads #RRGGBB or #AARRGGBB (the # may be left out).
     *
     * @return the color, or null for null or an empty string
     */
    public static Color parseHTMLColor(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        String hex = s.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        // Parsed as long so eight digits above 7FFFFFFF fit; the int cast keeps the low 32 bits,
        // so 80FF0000 gives alpha 0x80. Non-hex text throws.
        long value = Long.parseLong(hex, 16);
        if (hex.length() > 6) {
            return new Color((int) value, true);
        }
        return new Color((int) value);
    }
}
