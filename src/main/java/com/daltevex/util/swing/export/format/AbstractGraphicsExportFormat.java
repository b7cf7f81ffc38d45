/*
 * Measures and paints a Swing component onto a Graphics target for export, treating a JTable as
 * its header stacked above its body; print blocks until painting on the event dispatch thread
 * finishes.
 */
package com.daltevex.util.swing.export.format;

import java.awt.Component;
import java.awt.Graphics;
import java.lang.reflect.InvocationTargetException;

import javax.media.opengl.GLAutoDrawable;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public abstract class AbstractGraphicsExportFormat extends AbstractExportFormat<Component> {

    public int getExportWidth(Component component) {
        if (component instanceof JTable) {
            JTable table = (JTable)component;
            // Header and body widths can differ, so the wider one is taken, e.g. 400 and 420 give
            // 420.
            return Math.max(table.getWidth(), table.getTableHeader().getWidth());
        }
        return component.getWidth();
    }


    public int getExportHeight(Component component) {
        if (component instanceof JTable) {
            JTable table = (JTable)component;
            // The sum matches the translate in print, e.g. a header of 20 plus a body of 300 gives
            // 320.
            return table.getTableHeader().getHeight() + table.getHeight();
        }
        return component.getHeight();
    }


    public void print(final Component component, final Graphics g) {
        if (component instanceof GLAutoDrawable) {
            // An OpenGL panel does not print: the base class reads its frame from the GL buffer
            super.print(component, g);
            return;
        }
        try {
            // Painting is done on the event dispatch thread
            Runnable runnable = new Runnable() {
                public void run() {
                    if (component instanceof JTable) {
                        JTable table = (JTable)component;
                        table.getTableHeader().print(g);
                        // Moves the origin down by the header height so the body lands below the
                        // header instead of over it.
                        g.translate(0, table.getTableHeader().getHeight());
                        component.print(g);
                    } else {
                        component.print(g);
                    }
                }
            };
            if (SwingUtilities.isEventDispatchThread()) {
                runnable.run();
            } else {
                // invokeAndWait throws if it is called on the event dispatch thread, so the
                // runnable runs directly in that case.
                SwingUtilities.invokeAndWait(runnable);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


}
