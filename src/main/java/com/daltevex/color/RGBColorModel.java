/*
 * Holds one colour three ways: as an AWT Color, as a packed ARGB int and as separate red, green,
 * blue and alpha fields. It can be built from a comma-separated string, from integer components or
 * from a Color. The string and four-int constructors scale the separate fields by alpha but pack
 * the components as given. Darker and brighter work from the separate fields and return new opaque
 * models. Serialization writes a version number and then the Color, and reading rebuilds every
 * other field from that Color.
 */
package com.daltevex.color;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.StringTokenizer;

public class RGBColorModel implements ColorModel, Externalizable {

	static final long serialVersionUID = -4699260146629055095L;

	private Color color;

	private int argb;

	private int red;

	private int green;

	private int blue;

	private int alpha;

	public RGBColorModel() {

	}

	/**
	 * Expects red, green and blue, plus an optional alpha that defaults to 255; fewer than three
	 * tokens makes nextToken throw, and non-numeric text makes Integer parsing throw.
	 */
	public RGBColorModel(String s) {
		StringTokenizer st = new StringTokenizer(s, ",");

		int r = new Integer(st.nextToken().trim());
		int g = new Integer(st.nextToken().trim());
		int b = new Integer(st.nextToken().trim());

		int a = 255;
		if (st.hasMoreTokens()) {
			a = new Integer(st.nextToken().trim());
		}
        alpha = a;
		// components are stored premultiplied by alpha
		red = a * r / 255;
        green = a * g / 255;
        blue = a * b / 255;
        color = new Color(r, g, b);

        // For example, "200,100,50,128" stores red 100, green 50 and blue 25 (128*200/255,
        // truncated), while the packed value keeps 200, 100 and 50.
        argb = ((a & 0xff) << 24) |
				((r & 0xff) << 16) |
				((g & 0xff) <<  8) |
				((b & 0xff) <<  0);

	}

	public RGBColorModel(final int r, final int g, final int b, final int a) {
        red = a * r / 255;
        green = a * g / 255;
        blue = a * b / 255;
        alpha = a;
        // Unlike the string constructor, this builds the Color from the scaled fields, and the
        // Color is opaque.
        color = new Color(red, green, blue);
		argb = ((a & 0xff) << 24) |
				((r & 0xff) << 16) |
				((g & 0xff) <<  8) |
				((b & 0xff) <<  0);
	}

	public RGBColorModel(final int r, final int g, final int b) {
		this(r, g, b, 255);
	}


	public RGBColorModel(Color c) {
        red = c.getRed();
        green = c.getGreen();
        blue = c.getBlue();
        alpha = 255;
        color = c;
		argb = ((alpha & 0xff) << 24) |
				((red & 0xff) << 16) |
				((green & 0xff) <<  8) |
				((blue & 0xff) <<  0);

	}

	public final Color getColor() {
		return color;
	}

	public final int getArgb() {
		return argb;
	}

	/**
	 * Subtracts 20 from each stored component, floored at 0, and returns a new opaque model.
	 */
	public final ColorModel darker(final int factor) {
		return new RGBColorModel(Math.max(red-20, 0), Math.max(green-20, 0), Math.max(blue-20, 0));
	}

	/**
	 * Adds 100 to each stored component, capped at 255, and returns a new opaque model.
	 */
	public final ColorModel brighter() {
		return new RGBColorModel(Math.min(red+100, 255), Math.min(green+100, 255), Math.min(blue+100, 255));
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		final int version = 10000;
		out.writeInt(version);

		out.writeObject(color);
	}

	/**
	 * Reads in the order writeExternal writes, version then Color; for any other version the
	 * fields stay as the no-arg constructor left them.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		int version = in.readInt();
		if (version == 10000) {
			color = (Color) in.readObject();
			red = color.getRed();
			green = color.getGreen();
			blue = color.getBlue();
			alpha = color.getAlpha();
			argb = ((alpha & 0xff) << 24) |
					((red & 0xff) << 16) |
					((green & 0xff) <<  8) |
					((blue & 0xff) <<  0);
		}
	}

	public String toString() {
		return red + "," + green + "," + blue;
	}

}
