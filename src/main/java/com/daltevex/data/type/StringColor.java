/*
 * A Color built from text, either "#rrggbb" hex or decimal "r,g,b" with optional alpha, that
 * prints back as hex.
 */
package com.daltevex.data.type;

import java.awt.Color;
import java.util.StringTokenizer;

public class StringColor extends Color {

    public StringColor(String color) {
        super(convertString(color), true);
    }

    /**
     * Returns packed ARGB for Color(int, true), e.g. "10,20,30" gets alpha 255 and becomes
     * 0xff0a141e, and "#ff8800" becomes 0xffff8800.
     */
    private static int convertString(String str) {
        if (str.startsWith("#")) {
            // Hex form carries no alpha, so the colour is made opaque.
            return 0xff000000 | Integer.parseInt(str.substring(1), 16);
        } else {

            StringTokenizer st = new StringTokenizer(str, ",");
            int red = new Integer(st.nextToken().trim()).intValue();
            int green = new Integer(st.nextToken().trim()).intValue();
            int blue = new Integer(st.nextToken().trim()).intValue();

            int alpha;
            if (st.hasMoreTokens()) {
                alpha = new Integer(st.nextToken().trim()).intValue();
            } else {
                alpha = 255;
            }

            // Each part is masked to eight bits, so out-of-range numbers wrap, e.g. 256 becomes 0.
            int argb = ((alpha & 0xff) << 24) |
                    ((red & 0xff) << 16) |
                    ((green & 0xff) << 8) |
                    (blue & 0xff);
            return argb;
    }
}

@Override
    public String toString() {
    // Alpha is dropped, so (255,136,0) prints as "#ff8800".
    int value = ((getRed() & 0xff) << 16) | ((getGreen() & 0xff) << 8) | (getBlue() & 0xff);
    return "#" + Integer.toHexString(value);
    }
}
