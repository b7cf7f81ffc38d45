package com.daltevex.igraphics;

/**
 * Creates colours of the platform.
 *
 * @param <Color> the platform's colour type
 */
public interface CPColorFactory<Color> {

    CPColor<Color> createRGBColor(int r, int g, int b);

    CPColor<Color> createRGBAColor(int r, int g, int b, int a);

    default CPColor<Color> getBlack() {
        return createRGBColor(0, 0, 0);
    }

    default CPColor<Color> getWhite() {
        return createRGBColor(255, 255, 255);
    }

    default CPColor<Color> getRed() {
        return createRGBColor(255, 0, 0);
    }

    default CPColor<Color> getOrange() {
        return createRGBColor(255, 200, 0);
    }

    default CPColor<Color> getGray() {
        return createRGBColor(128, 128, 128);
    }

    default CPColor<Color> getDarkGray() {
        return createRGBColor(64, 64, 64);
    }

    /**
     * The colour a text #RRGGBB or #AARRGGBB names (the # may be left out); null for null or an
     * empty text.
     */
    default CPColor<Color> parseHTMLColor(String html) {
        if (html == null || html.trim().isEmpty()) {
            return null;
        }
        String hex = html.trim().startsWith("#") ? html.trim().substring(1) : html.trim();
        // Parsed as a long, so eight digits with an alpha of 0x80 or more do not overflow; text
        // that is not hex throws NumberFormatException.
        long value = Long.parseLong(hex, 16);
        // Alpha is read only from more than six digits, e.g. "80FF0000" gives 128 and "FF0000"
        // gives 255.
        int alpha = hex.length() > 6 ? (int) (value >> 24) & 0xff : 255;
        return createRGBAColor((int) (value >> 16) & 0xff, (int) (value >> 8) & 0xff, (int) value & 0xff, alpha);
    }

    /**
     * The text parseHTMLColor reads back into the colour; null for null.
     */
    default String getHTMLColor(CPColor<Color> color) {
        return color == null ? null : color.toHTMLColor();
    }
}
