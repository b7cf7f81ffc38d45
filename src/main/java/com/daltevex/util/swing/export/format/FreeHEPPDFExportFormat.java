package com.daltevex.util.swing.export.format;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.freehep.graphicsio.pdf.PDFGraphics2D;

/**
 * Vector PDF export through FreeHEP instead of FOP, one page sized to the component.
 */
public class FreeHEPPDFExportFormat extends PDFExportFormat {

    public void save(final Component component, File file) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The page takes the component's export size; the stream is closed even when painting
            // throws, and no exception is swallowed here.
            PDFGraphics2D g = new PDFGraphics2D(fos, new Dimension(getExportWidth(component), getExportHeight(component)));
            g.startExport();
            print(component, g);
            g.endExport();
        }
    }
}
