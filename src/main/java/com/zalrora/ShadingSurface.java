/*
 * Builds a cushion surface as a sum of parabolic ridges, one per nesting level, and uses it to
 * light treemap rectangles. Each constructor adds a ridge spanning the rectangle to the enclosing
 * level's coefficients. drawShading evaluates the surface normal at every pixel centre and writes
 * shaded colours into a bitmap, while shadeColor evaluates it once at the centre and returns one
 * colour.
 */
package com.zalrora;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPImage;

/**
 * Cushion shading surface accumulated over the nesting levels of a treemap.
 */
class ShadingSurface {
    /**
     * The surface is z = c0*x^2 + c2*x + c1*y^2 + c3*y, so the slopes of its normal are 2*c0*x +
     * c2 and 2*c1*y + c3.
     */
    private final double coefficients[] = new double[4];

    public ShadingSurface(TreeMapModel treeMapModel, int xStart, int xEnd, int width, int yStart, int yEnd, int height) {
        // The ridge is -h/w*(x - xStart)(x - xEnd), zero at both edges. For example, xStart 0,
        // xEnd 10 and height setting 0.5 give h 2, factor 0.2, c2 2 and c0 -0.2, so the slope
        // -0.4*x + 2 is 0 at x 5.
        final double lightSourceHeight = 4 * treeMapModel.getSettings().getLightSourceHeight();

        // A zero or negative extent makes the factor 0, so that axis stays flat instead of
        // dividing by zero.
        final double x = (width <= 0) ? 0 : lightSourceHeight / width;
        coefficients[2] = x * (xEnd + xStart);
        coefficients[0] = -x;

        final double y = (height <= 0) ? 0 : lightSourceHeight / height;
        coefficients[3] = y * (yEnd + yStart);
        coefficients[1] = -y;
    }

    public ShadingSurface(ShadingSurface previousShadingSurface, TreeMapModel treeMapModel, int xStart, int xEnd, int width, int yStart, int yEnd, int height) {
        // Adding onto the parent's coefficients stacks the cushions of nested rectangles. A null
        // parent leaves all four coefficients 0, which gives normal (0, 0, 1) and cosine lz.
        if (previousShadingSurface != null) {
            final double lightSourceHeight = 4 * treeMapModel.getSettings().getLightSourceHeight();

            final double x = (width <= 0) ? 0 : lightSourceHeight / width;
            coefficients[2] = previousShadingSurface.coefficients[2] + x * (xEnd + xStart);
            coefficients[0] = previousShadingSurface.coefficients[0] - x;

            final double y = (height <= 0) ? 0 : lightSourceHeight / height;
            coefficients[3] = previousShadingSurface.coefficients[3] + y * (yEnd + yStart);
            coefficients[1] = previousShadingSurface.coefficients[1] - y;
        }
    }

    public <Color> void drawShading(TreeMapModel treeMapModel, CPColor<Color> unshadedColor, int xStart, int yStart,
                                    int width, int height, CPImage bitmap) {
        if (unshadedColor != null) {
            final int yEnd = yStart + height;
            final int xEnd = xStart + width;

            final double r = unshadedColor.getRed();
            final double g = unshadedColor.getGreen();
            final double b = unshadedColor.getBlue();

            final double a = treeMapModel.getSettings().getLightSourceAmbient();
            // A normal facing the light (cos 1) gives full colour and cos 0 gives the ambient
            // share a; the result is clamped to 0 below.
            final double d = 1.0 - treeMapModel.getSettings().getLightSourceAmbient();
            final double lx = treeMapModel.getNormalizedLightSourceX();
            final double ly = treeMapModel.getNormalizedLightSourceY();
            final double lz = treeMapModel.getNormalizedLightSourceZ();

            final double f1 = 2 * coefficients[0];
            final double f2 = 2 * coefficients[1];
            final double f3 = coefficients[2];
            final double f4 = coefficients[3];
            // These checks run only with assertions enabled; an infinite coefficient would make
            // every normal NaN or infinite.
            assert !Double.isInfinite(f1) : f1;
            assert !Double.isInfinite(f2) : f2;
            assert !Double.isInfinite(f3) : f3;
            assert !Double.isInfinite(f4) : f4;

            final int alpha = unshadedColor.getAlpha();
            final int alphaBits = alpha << 24;

            // Pixels are written either as one packed ARGB int each, straight into the direct int
            // buffer when the bitmap has one, or as four ints in red, green, blue, alpha order
            // that are always copied in through setPixels.
            if (!bitmap.isOneSamplePerArrayElement()) {
                int pixels[] = bitmap.getDirectIntBuffer();
                if (pixels == null) {
                    pixels = new int[width * height]; // RGB + alpha 1-byte ARGB
                }

                double nx, ny;
                double lxr, lxy;
                int index;
                double cos;
                double red, green, blue;

                double x;
                for (int i1 = 0; i1 < height; i1++) {
                    // The y slope and its parts of the dot product and of the length depend only
                    // on the row, so they are computed once per row; the 0.5 samples the pixel
                    // centre.
                    ny = -(f2 * (yStart + i1 + 0.5d) + f4);
                    lxy = ny * ly + lz;
                    lxr = ny * ny + 1;
                    index = i1 * width;

                    x = -(f1 * (xStart + 0.5d) + f3);
                    for (int i2 = 0; i2 < width; i2++) {
                        nx = x;
                        // The cosine between normal (nx, ny, 1) and the light vector is the dot
                        // product divided by the normal's length; the +1 in lxr is z squared.
                        cos = (nx * lx + lxy) / Math.sqrt(nx * nx + lxr);

                        if (cos > 1) {
                            cos = 1;
                        }
                        cos = a + d * cos;
                        if (cos < 0) {
                            cos = 0;
                        } else if (cos > 1) {
                            cos = 1;
                        }
                        red = r * cos;
                        green = g * cos;
                        blue = b * cos;

                        // Channels are truncated to int and packed with alpha in the top byte.
                        // Output starts at (0, 0) of the bitmap, while xStart and yStart only
                        // shift where the surface is sampled.
                        pixels[index + i2] = alphaBits | ((int) red << 16) | ((int) green << 8) | (int) blue;
                        // nx at the next pixel is -(f1*(X + 1.5) + f3), which is the current value
                        // minus f1, so there is no need to evaluate the polynomial again.
                        x -= f1;
                    }
                }


                // The buffer is queried again because, when it was null, the loop filled a
                // temporary array that must now be copied in.
                if (bitmap.getDirectIntBuffer() == null) {
                    bitmap.setPixels(0, 0, width, height, pixels);
                }
            } else {
                int pixels[] = new int[(width * height) << 2]; // RGB + alpha 1-byte RGBA

                double nx, ny;
                double lxr, lxy;
                int index;
                double cos;
                double red, green, blue;

                double x;
                for (int i1 = 0; i1 < height; i1++) {
                    ny = -(f2 * (yStart + i1 + 0.5d) + f4);
                    lxy = ny * ly + lz;
                    lxr = ny * ny + 1;
                    index = i1 * width << 2; // * 4

                    x = -(f1 * (xStart + 0.5d) + f3);
                    for (int i2 = 0; i2 < width; i2++) {
                        nx = x;
                        cos = (nx * lx + lxy) / Math.sqrt(nx * nx + lxr);

                        if (cos > 1) {
                            cos = 1;
                        }
                        cos = a + d * cos;
                        if (cos < 0) {
                            cos = 0;
                        } else if (cos > 1) {
                            cos = 1;
                        }
                        red = r * cos;
                        green = g * cos;
                        blue = b * cos;

                        pixels[index + (i2 << 2)] = (int) red;
                        pixels[index + (i2 << 2) + 1] = (int) green;
                        pixels[index + (i2 << 2) + 2] = (int) blue;
                        pixels[index + (i2 << 2) + 3] = alpha;
                        x -= f1;
                    }
                }

                bitmap.setPixels(0, 0, width, height, pixels);
            }
        }
    }

    public <Color> CPColor<Color> shadeColor(TreeMapModel treeMapModel, CPColor<Color> unshadedColor, int xStart, int yStart,
                                             int width, int height) {
        if (unshadedColor != null) {
            final int yEnd = yStart + height;
            final int xEnd = xStart + width;

            final double r = unshadedColor.getRed();
            final double g = unshadedColor.getGreen();
            final double b = unshadedColor.getBlue();

            final double a = treeMapModel.getSettings().getLightSourceAmbient();
            final double d = 1.0 - treeMapModel.getSettings().getLightSourceAmbient();
            final double lx = treeMapModel.getNormalizedLightSourceX();
            final double ly = treeMapModel.getNormalizedLightSourceY();
            final double lz = treeMapModel.getNormalizedLightSourceZ();

            final double f1 = 2 * coefficients[0];
            final double f2 = 2 * coefficients[1];
            final double f3 = coefficients[2];
            final double f4 = coefficients[3];
            assert !Double.isInfinite(f1) : f1;
            assert !Double.isInfinite(f2) : f2;
            assert !Double.isInfinite(f3) : f3;
            assert !Double.isInfinite(f4) : f4;

            // Integer division happens before the conversion and 0.5 is added below, so xStart 0
            // with width 5 gives 5/2 = 2 and samples at 2.5.
            final double x = (xStart + xEnd) / 2;
            final double y = (yStart + yEnd) / 2;

            final double nx = -(f1 * (x + 0.5d) + f3);
            final double ny = -(f2 * (y + 0.5d) + f4);
            final double cos = Math.min(1, (nx * lx + ny * ly + lz) / Math.sqrt(nx * nx + ny * ny + 1));
            // This is the same ambient-plus-diffuse factor as in drawShading, clamped to [0, 1],
            // and the colour is built from the three scaled channels.
            final double factor = Math.min(1, Math.max(0, a + d * cos));

            return unshadedColor.getFactory().createRGBColor((int) (r * factor), (int) (g * factor), (int) (b * factor));

        }
        return null;
    }
}
