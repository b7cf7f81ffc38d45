/*
 * Writes a component as a one-page vector PDF through FOP's PDF graphics, sized to the component's
 * export width and height and painted through the shared print helper. The graphics is a
 * PrinterGraphics subclass, and so are the copies it creates, so painting takes the printing path
 * throughout.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.PdfFileFilter;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.fop.svg.PDFDocumentGraphics2D;
import org.apache.xmlgraphics.java2d.GraphicContext;

public class PDFExportFormat extends AbstractExportFormat {

    private static final AbstractFileFilter pdfFileFilter = new PdfFileFilter();

    public boolean isValid() {
        return true;
    }

    public AbstractFileFilter getFileFilter() {
        return pdfFileFilter;
    }

    public Component getSettingsPanel() {
        return null;
    }

    public void save(final Component component, File file) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // True draws text as shapes rather than as font text.
            PDFDocumentGraphics2D g = new PrinterPDFDocumentGraphics2D(true);
            // At 72 DPI one component pixel equals one PDF point, so the page matches the export
            // size.
            g.setDeviceDPI(72);
            g.setGraphicContext(new GraphicContext());
            g.setupDocument(fos, getExportWidth(component), getExportHeight(component));

            print(component, g);

            // finish writes the rest of the document to the stream, which try-with-resources then
            // closes, also on failure.
            g.finish();
            g.dispose();
        }
    }

    /**
     * A PDF graphics that is a PrinterGraphics, as Swing's printing gives, so that look and feel
     * painters draw on it directly rather than through an image of the screen.
     */
    static class PrinterPDFDocumentGraphics2D extends PDFDocumentGraphics2D implements PrinterGraphics {

        PrinterPDFDocumentGraphics2D(boolean textAsShapes) {
            super(textAsShapes);
        }

        PrinterPDFDocumentGraphics2D(PDFDocumentGraphics2D g) {
            super(g);
        }

        public Graphics create() {
            // The page is prepared first, and the copy keeps the printer type, so nested painting
            // also takes the printing path.
            preparePainting();
            return new PrinterPDFDocumentGraphics2D(this);
        }

        /**
         * No printer job stands behind this graphics.
         */
        public PrinterJob getPrinterJob() {
            return null;
        }
    }

    public String toString() {
        return getFileFilter().getName();
    }
}
