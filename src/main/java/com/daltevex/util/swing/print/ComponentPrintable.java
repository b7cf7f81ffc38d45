/*
 * Implements the Printable callback. The print system calls print with rising page indexes until
 * it gets NO_SUCH_PAGE, which happens from index 1 on.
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
public final class ComponentPrintable implements Printable {

    private Component component;
    /**
     * True keeps the aspect ratio; false stretches each axis independently to fill the area.
     */
    private boolean scaleToFit;

    public ComponentPrintable(Component component, boolean scale) {
        this.component = component;
        // The scale argument decides whether both axes share one scale factor.
        this.scaleToFit = scale;
    }

    @Override
    public final int print(Graphics g, PageFormat pageFormat, int pageIndex) {

        // Only page 0 exists, so every later index ends the job.
        if (pageIndex > 0) {
            return Printable.NO_SUCH_PAGE;
        }

        Graphics2D g2 = (Graphics2D) g;
        // Translating before scaling keeps the margin offsets in page points rather than scaled
        // units.
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        double scaleX = pageFormat.getImageableWidth() / component.getWidth();
        double scaleY = pageFormat.getImageableHeight() / component.getHeight();

        if (scaleToFit) {
            // For example, an area of 450x630 and a component of 900x600 give factors 0.5 and
            // 1.05. Both become 0.5, so the printout is 450x300.
            double scale = Math.min(scaleX, scaleY);
            scaleX = scale;
            scaleY = scale;
        }

        g2.scale(scaleX, scaleY);

        // printAll draws the component and its children through the translated, scaled graphics.
        component.printAll(g2);

        return Printable.PAGE_EXISTS;
    }
}
