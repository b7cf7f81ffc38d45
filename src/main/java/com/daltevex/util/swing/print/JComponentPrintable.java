/*
 * Implements Printable so that a component appears on page zero only. The component is moved to
 * the imageable origin and scaled to fill the imageable area, either per axis or uniformly.
 */
package com.daltevex.util.swing.print;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints a component on a single page, scaled to the imageable area.
 *
 */
public class JComponentPrintable implements Printable {
    private Component component;
    private boolean mainAspectRatio;

    public JComponentPrintable(Component component, boolean mainAspectRatio) {
        this.component = component;
        this.mainAspectRatio = mainAspectRatio;
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

        // Any index above zero reports NO_SUCH_PAGE, so a job prints exactly one page.
        if (pageIndex > 0) {
            return Printable.NO_SUCH_PAGE;
        } else {
            Graphics2D g2 = (Graphics2D) g;
            g2.translate(pageFormat.getImageableX(),
                         pageFormat.getImageableY());

            // Example: a 400 by 300 component on a 450 by 630 area gives ratios 1.125 and 2.1.
            // With mainAspectRatio both become 1.125, so the whole component fits without
            // distortion.
            double xRatio = pageFormat.getImageableWidth() / component.getWidth();
            double yRatio = pageFormat.getImageableHeight() / component.getHeight();
            if (mainAspectRatio) xRatio = yRatio = Math.min(xRatio, yRatio);

            g2.scale(xRatio, yRatio);

            component.printAll(g2);
            return Printable.PAGE_EXISTS;
        }
    }
}
