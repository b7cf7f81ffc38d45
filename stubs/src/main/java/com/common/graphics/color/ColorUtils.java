/*
 * Stand-in for a colour helper of an unknown outside library (com.common.graphics.color, not
 * served). The suite holds the same two functions in com.app.ui.util.AppUtils; this class hands on
 * to them.
 */
package com.common.graphics.color;

import java.awt.Color;

import com.app.ui.util.AppUtils;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static Color scaleColor(Color color, double scale) {
        return AppUtils.scaleColor(color, scale);
    }

    public static Color brightenColor(Color color, double alpha) {
        return AppUtils.brightenColor(color, alpha);
    }
}
