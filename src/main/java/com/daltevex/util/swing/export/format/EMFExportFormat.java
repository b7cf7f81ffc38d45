package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.EmfFileFilter;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.freehep.graphicsio.emf.EMFGraphics2D;
import org.freehep.graphicsbase.util.UserProperties;

/**
 * Vector export to EMF through FreeHEP.
 */
public class EMFExportFormat extends AbstractExportFormat {

    private static final AbstractFileFilter emfFileFilter = new EmfFileFilter();

    public boolean isValid() {
        return true;
    }

    public AbstractFileFilter getFileFilter() {
        return emfFileFilter;
    }

    public Component getSettingsPanel() {
        return null;
    }

    public void save(final Component component, File file) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        try {
            ((UserProperties) EMFGraphics2D.getDefaultProperties()).setProperty(EMFGraphics2D.TEXT_AS_SHAPES, false);
            EMFGraphics2D g = new EMFGraphics2D(fos, component);
            // Headless runs write device-independent output since no screen is available.
            g.setDeviceIndependent(GraphicsEnvironment.isHeadless());

            g.startExport();
            // FreeHEP's graphics writes the header and trailer; the view is painted on a printer copy
            print(component, new PrinterEMFGraphics2D(g, false));
            g.endExport();

            g.dispose();

        } catch (RuntimeException e) {
            Logging.getInstance().process(e);
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An EMF graphics that is a PrinterGraphics, as Swing's printing gives, so that look and feel
     * painters draw on it directly rather than through an image of the screen.
     */
    static class PrinterEMFGraphics2D extends EMFGraphics2D implements PrinterGraphics {

        PrinterEMFGraphics2D(EMFGraphics2D g, boolean doRestoreOnDispose) {
            super(g, doRestoreOnDispose);
        }

        public Graphics create() {
            // as EMFGraphics2D.create(): the copy restores on dispose the state saved here
            try {
                writeGraphicsSave();
            } catch (IOException e) {
                handleException(e);
            }
            return new PrinterEMFGraphics2D(this, true);
        }

        public PrinterJob getPrinterJob() {
            return null;
        }
    }

    public String toString() {
        return getFileFilter().getName();
    }
}
