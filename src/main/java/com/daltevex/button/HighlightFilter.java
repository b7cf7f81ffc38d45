package com.daltevex.button;

import java.awt.image.RGBImageFilter;

/**
 * Pixel filter for the derived images of DualImageButtonView: tints the image red, green or blue,
 * brightens it (highlight) or turns it into a light grey (greyed out). Alpha is kept.
 */
public final class HighlightFilter extends RGBImageFilter
{
	public HighlightFilter(int mode)
	{
		this.mode = mode;
		// The result depends only on the colour, not on x or y, so a palette can be filtered
		// instead of each pixel.
		canFilterIndexColorModel = true;
	}

	public int filterRGB(int x, int y, int rgb)
	{
		int a = rgb & 0xff000000;
		int r = (rgb >> 16) & 0xff;
		int g = (rgb >> 8) & 0xff;
		int b = rgb & 0xff;
		switch (mode)
		{
			case DualImageButton.MODE_PAINT_RED:
				// For example, a red channel of 100 becomes 177, and green and blue are halved.
				r = blend(r, 255);
				g = g / 2;
				b = b / 2;
				break;
			case DualImageButton.MODE_PAINT_GREEN:
				r = r / 2;
				g = blend(g, 255);
				b = b / 2;
				break;
			case DualImageButton.MODE_PAINT_BLUE:
				r = r / 2;
				g = g / 2;
				b = blend(b, 255);
				break;
			case DualImageButton.MODE_HIGHLIGHT:
				// A third of the way towards white.
				r = r + (255 - r) / 3;
				g = g + (255 - g) / 3;
				b = b + (255 - b) / 3;
				break;
			case DualImageButton.MODE_GREY_OUT:
			{
				// Luminance, then half way towards white.
				int grey = (r * 30 + g * 59 + b * 11) / 100;
				grey = blend(grey, 255);
				r = grey;
				g = grey;
				b = grey;
				break;
			}
			default:
				// An unknown mode leaves the pixel unchanged.
				return rgb;
		}
		// Every channel stays within 0 to 255, so no channel spills into its neighbour.
		return a | (r << 16) | (g << 8) | b;
	}

	private static int blend(int value, int target)
	{
		return (value + target) / 2;
	}

	private final int mode;
}
