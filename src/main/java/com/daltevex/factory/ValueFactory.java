/*
 * A singleton colour factory whose two creation methods each return a SwingColor, built either
 * from separate red, green, blue and alpha values or from one packed ARGB int.
 */
package com.daltevex.factory;

import com.daltevex.colorfactory.ColorFactory;
import com.daltevex.colorfactory.RgbaColor;
import com.daltevex.colorfactory.swing.SwingColor;

public final class ValueFactory extends ColorFactory {
    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static ValueFactory INSTANCE = new ValueFactory();

    public static ValueFactory getInstance() {
        return INSTANCE;
    }

    private ValueFactory() {

    }

    @Override
    public final RgbaColor newColorArgb(int r, int g, int b, int a) {
        return new SwingColor(r, g, b, a);
    }

    @Override
    public final RgbaColor fromArgb(int argb) {
        return new SwingColor(argb);
    }
}
