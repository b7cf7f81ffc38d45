/*
 * Builds RgbaColor instances. Subclasses supply the integer constructors, and the float variants
 * scale 0–1 channels to 0–255 before delegating to newColorArgb. Alpha defaults to opaque.
 */
package com.daltevex.colorfactory;

public abstract class ColorFactory {

    public RgbaColor newColor(int red, int green, int blue) {
        return newColorArgb(red, green, blue, 255);
    }

    public abstract RgbaColor newColorArgb(int red, int green, int blue, int alpha);

    public abstract RgbaColor fromArgb(int rgb);

    public RgbaColor newColorFloat(float red, float green, float blue) {
        return newColorFloatArgb(red, green, blue, 1.0f);
    }

    public RgbaColor newColorFloatArgb(float red, float green, float blue, float alpha) {
        // Adding 0.5 before the int cast rounds non-negative values: 0.5 gives 127.5 + 0.5 = 128,
        // and 1.0 gives 255.
        return newColorArgb((int) (255 * red + 0.5), (int) (255 * green + 0.5), (int) (255 * blue + 0.5), (int) (255 * alpha + 0.5));
    }
}
