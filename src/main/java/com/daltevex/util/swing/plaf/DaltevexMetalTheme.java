package com.daltevex.util.swing.plaf;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The plain Daltevex theme for Metal: Metal's default fonts, in the blue of the Daltevex themes.
 */
public class DaltevexMetalTheme extends DefaultMetalTheme {

    /**
     * The three blues run from darkest in primary1 to lightest in primary3. As ColorUIResource
     * values, they count as look and feel defaults that a later look may replace.
     */
    private final ColorUIResource primary1 = new ColorUIResource(44, 73, 135);
    private final ColorUIResource primary2 = new ColorUIResource(66, 106, 178);
    private final ColorUIResource primary3 = new ColorUIResource(163, 184, 204);

    public String getName() {
        return "Daltevex";
    }

    protected ColorUIResource getPrimary1() {
        return primary1;
    }

    protected ColorUIResource getPrimary2() {
        return primary2;
    }

    protected ColorUIResource getPrimary3() {
        return primary3;
    }
}
