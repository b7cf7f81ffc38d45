package com.daltevex.colormap;

import com.daltevex.colorfactory.RgbaColor;

/**
 * Discrete, indexed palette of colors.
 */
public interface ColorScale {
    /**
     * Returns the <code>i</code>th <code>Color</code> in the gradient.
     * @return The <code>i</code>th <code>Color</code>
     */
    public RgbaColor getColor(int param);

    /**
     * Returns the number of discrete colors in the gradient.
     * @return An <code>int</code> representing
     * the number of discrete colors in the gradient.
     */
    public int size();
}
