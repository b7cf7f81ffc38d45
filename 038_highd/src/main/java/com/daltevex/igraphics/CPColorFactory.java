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

    default CPColor<Color> getGray() {
        return createRGBColor(128, 128, 128);
    }

    default CPColor<Color> getDarkGray() {
        return createRGBColor(64, 64, 64);
    }
}
