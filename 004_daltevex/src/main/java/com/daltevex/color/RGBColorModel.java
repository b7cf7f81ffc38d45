/*
 * Holds one color as an AWT Color, separate red, green, blue and alpha ints, and two packed 32-bit
 * forms. Whichever constructor or readExternal runs fills all of these, and the getters only read
 * them. The int and string paths pass each channel through ColorHelper.intMult with alpha, while
 * the Color path stores the channels unchanged. createBrighter and createDarker shift the stored
 * channels and build a new opaque model.
 */
package com.daltevex.color;

import com.daltevex.helper.ColorHelper;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.StringTokenizer;

public class RGBColorModel implements ColorModel, Externalizable {

    static final long serialVersionUID = -4699260146629055095L;

    private Color color;
    private int rgba;
    private int rgb;
    private int red;
    private int green;
    private int blue;
    private int alpha;

    public RGBColorModel() {
    }

    public RGBColorModel(String colorName) {
        StringTokenizer st = new StringTokenizer(colorName, ",");
        // Expects at least three comma-separated integers, such as "10, 20, 30" or "10,20,30,128",
        // with spaces trimmed. Fewer than three tokens throws NoSuchElementException, and a
        // non-numeric token throws NumberFormatException.
        int red = new Integer(st.nextToken().trim());
        int green = new Integer(st.nextToken().trim());
        int blue = new Integer(st.nextToken().trim());
        int alpha = 255;
        if (st.hasMoreTokens()) {
            alpha = new Integer(st.nextToken().trim());
        }
        this.alpha = alpha;
        this.red = ColorHelper.intMult(alpha, red);
        this.green = ColorHelper.intMult(alpha, green);
        this.blue = ColorHelper.intMult(alpha, blue);
        color = new Color(red, green, blue);
        // The packed form uses the parsed channels: alpha 255, red 16, green 32 and blue 48 give
        // 0xFF102030, and each & 0xff keeps only the low 8 bits.
        rgba = (alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff) << 0;
        // Keeps the three color bytes of rgba and forces the top byte to 0xff, so rgb is fully
        // opaque whatever alpha was.
        rgb = ((rgba & 0xffffff) | 0xff000000);

    }

    public RGBColorModel(int red, int green, int blue, int alpha) {
        this.red = ColorHelper.intMult(alpha, red);
        this.green = ColorHelper.intMult(alpha, green);
        this.blue = ColorHelper.intMult(alpha, blue);
        this.alpha = alpha;
        color = new Color(this.red, this.green, this.blue);
        rgba = (alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff) << 0;
        rgb = ((rgba & 0xffffff) | 0xff000000);
    }

    public RGBColorModel(byte red, byte green, byte blue) {
        // Shifts signed bytes into 0..255: -128 becomes 0, 0 becomes 128 and 127 becomes 255.
        this(red + 128, green + 128, blue + 128, 255);
    }

    public RGBColorModel(int red, int green, int blue) {
        this(red, green, blue, 255);
    }

    /**
     * Channels are copied without intMult, and alpha is set to 255 whatever the Color's own alpha
     * is.
     */
    public RGBColorModel(Color color) {
        red = color.getRed();
        green = color.getGreen();
        blue = color.getBlue();
        alpha = 255;
        this.color = color;
        rgba = (alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff) << 0;
        rgb = ((rgba & 0xffffff) | 0xff000000);
    }

    public Color getColor() {
        return color;
    }

    public int getRGBA() {
        return rgba;
    }

    public int getRGB() {
        return rgb;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Adds increment to each stored channel and caps it at 255, so red 200 plus 100 gives 255. The
     * result goes through the three-int constructor, so its alpha is 255.
     */
    public ColorModel createBrighter(int increment) {
        return new RGBColorModel(Math.min(red + increment, 255), Math.min(green + increment, 255), Math.min(blue + increment, 255));
    }

    public ColorModel createDarker(int increment) {
        return new RGBColorModel(Math.max(red - increment, 0), Math.max(green - increment, 0), Math.max(blue - increment, 0));
    }

    /**
     * Same as createBrighter(100).
     */
    public ColorModel createBrighter() {
        int increment = 100;
        return new RGBColorModel(Math.min(red + increment, 255), Math.min(green + increment, 255), Math.min(blue + increment, 255));
    }

    public ColorModel createDarker() {
        int increment = 100;
        return new RGBColorModel(Math.max(red - increment, 0), Math.max(green - increment, 0), Math.max(blue - increment, 0));
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // 10000 is a version marker that readExternal checks before it reads the Color, so writing
        // and reading must keep this order.
        out.writeInt(10000);
        out.writeObject(color);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();
        // Any other marker leaves every field at its default, with color null.
        if (version == 10000) {
            color = (Color)in.readObject();
            red = color.getRed();
            green = color.getGreen();
            blue = color.getBlue();
            // Here alpha comes from the Color, unlike the Color constructor, which sets it to 255.
            alpha = color.getAlpha();
            rgba = (alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff) << 0;
            rgb = ((rgba & 0xffffff) | 0xff000000);
        }
    }

    @Override
    public String toString() {
        // Omits alpha. The output has the three-part format the string constructor parses, which
        // then takes alpha as 255.
        return red + "," + green + "," + blue;
    }

    
}
