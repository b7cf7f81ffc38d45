package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.PostscriptFileFilter;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.freehep.graphicsio.ps.PSGraphics2D;
import org.freehep.graphicsbase.util.UserProperties;

/**
 * Postscript export format.
 */
public class PostscriptExportFormat extends AbstractExportFormat {
    private static final AbstractFileFilter psFileFilter = new PostscriptFileFilter();

    @Override
	public boolean isValid() {
        return true;
    }

    @Override
	public AbstractFileFilter getFileFilter() {
        return psFileFilter;
    }

    @Override
	public Component getSettingsPanel() {
        return null;
    }

    @Override
	public void save(final Component component, final File file) throws IOException {
        final FileOutputStream fos = new FileOutputStream(file);

        // Runtime failures while rendering are logged, not thrown, so the caller may get a partial
        // file with no exception; only opening the stream can throw IOException.
        try {
            ((UserProperties) PSGraphics2D.getDefaultProperties()).setProperty(PSGraphics2D.TEXT_AS_SHAPES, false);
            PSGraphics2D g = new PSGraphics2D(fos, new Dimension(getExportWidth(component), getExportHeight(component)));
            g.startExport();
            // FreeHEP's graphics writes the header, with the prolog found beside its class, and the
            // trailer; the view is painted on a printer copy
            print(component, new PrinterPSGraphics2D(g, false));
            g.endExport();
            g.dispose();
        } catch (RuntimeException e) {
        	Logging.getInstance().process(e);
        } finally {
            // The stream is always flushed and closed, even after a rendering failure; a close
            // error is printed only.
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A PostScript graphics that is a PrinterGraphics, as Swing's printing gives, so that look and
     * feel painters draw on it directly rather than through an image of the screen.
     */
    static class PrinterPSGraphics2D extends PSGraphics2D implements PrinterGraphics {

        PrinterPSGraphics2D(PSGraphics2D g, boolean doRestoreOnDispose) {
            super(g, doRestoreOnDispose);
        }

        @Override
        public Graphics create() {
            // as PSGraphics2D.create(): the copy restores on dispose the state saved here
            try {
                writeGraphicsSave();
            } catch (IOException e) {
                handleException(e);
            }
            return new PrinterPSGraphics2D(this, true);
        }

        @Override
        public PrinterJob getPrinterJob() {
            return null;
        }
    }

    @Override
	public String toString() {
        return getFileFilter().getName();
    }

}
