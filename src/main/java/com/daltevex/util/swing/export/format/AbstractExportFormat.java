/*
 * Base for export formats that render a Swing component. Content from a provider is cast to
 * Component and handed to the component forms of save and copy, which subclasses implement. The
 * size helpers and print deal with tables, whose header is a separate component, and with OpenGL
 * drawables, which are read back from their GL buffer. Copying saves to a temporary file and
 * places that file on the system clipboard.
 */
package com.daltevex.util.swing.export.format;

import com.jogamp.opengl.util.awt.AWTGLReadBufferUtil;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLRunnable;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public abstract class AbstractExportFormat<T> implements ExportFormat<T> {

    /**
     * Formats of components save the provider's component.
     */
    public void save(ContentProvider<T> contentProvider, File file) throws IOException {
        // The provider's content must be a Component, or the cast throws ClassCastException.
        save((Component) contentProvider.getContent(), file);
    }

    public void copy(ContentProvider<T> contentProvider) throws IOException {
        copy((Component) contentProvider.getContent());
    }

    public void copy(final Component component) throws IOException {
        // The default extension becomes the temp file's suffix, so the file on the clipboard keeps
        // the format's type.
        File file = File.createTempFile("export", getFileFilter().getDefaultExtension());
        save(component, file);
        Transferable transferable = new FileTransferable(file);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        toolkit.getSystemClipboard().setContents(transferable, null);
    }

    public int getExportWidth(Component component) {
        if (component instanceof JTable) {
            JTable table = (JTable) component;
            // A table's own width leaves out its header, so the wider of the two is taken.
            return Math.max(table.getWidth(), table.getTableHeader().getWidth());

        } else {
            return component.getWidth();
        }
    }

    public int getExportHeight(Component component) {
        if (component instanceof JTable) {
            JTable table = (JTable) component;
            // Header and rows stack vertically: a 20-pixel header over 180 pixels of rows gives
            // 200.
            return table.getTableHeader().getHeight() + table.getHeight();

        } else {
            return component.getHeight();
        }
    }

    public void print(final Component component, final Graphics g) {
        try {
            final Runnable runnable = new Runnable() {
                public void run() {
                    if (component instanceof JTable) {
                        JTable table = (JTable) component;
                        table.getTableHeader().print(g);
                        // Moves the origin below the header so the rows are not painted over it.
                        g.translate(0, table.getTableHeader().getHeight());
                        component.print(g);

                    } else if (component instanceof GLAutoDrawable) {
                        // An OpenGL panel paints only through OpenGL: a frame is drawn and read
                        // back from its GL buffer.
                        final BufferedImage[] image = new BufferedImage[1];
                        ((GLAutoDrawable) component).invoke(true, new GLRunnable() {
                            public boolean run(GLAutoDrawable drawable) {
                                // The true flag asks for rows in AWT's top-down order, so the
                                // image is not upside down.
                                image[0] = new AWTGLReadBufferUtil(drawable.getGLProfile(), false).readPixelsToBufferedImage(drawable.getGL(), true);
                                return true;
                            }
                        });
                        g.drawImage(image[0], 0, 0, null);

                    } else {
                        component.print(g);
                    }
                }
            };

            // Swing components are painted on the event dispatch thread; invokeAndWait blocks
            // until painting ends, so the graphics is complete when print returns.
            if (SwingUtilities.isEventDispatchThread()) {
                runnable.run();

            } else {
                SwingUtilities.invokeAndWait(runnable);
            }

        } catch (InterruptedException e) {
            // Failures are only printed, so the caller carries on with whatever was drawn.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
