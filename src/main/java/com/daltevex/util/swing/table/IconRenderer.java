/*
 * Centred SwingX table renderer that shows no text and uses the cell value as icon when it is an
 * Icon.
 */
package com.daltevex.util.swing.table;

import javax.swing.SwingConstants;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;
import org.jdesktop.swingx.renderer.IconValues;
import org.jdesktop.swingx.renderer.MappedValue;
import org.jdesktop.swingx.renderer.StringValues;

public class IconRenderer extends DefaultTableRenderer {

    public IconRenderer() {
        super(new MappedValue(StringValues.EMPTY, IconValues.ICON), SwingConstants.CENTER);
    }
}
