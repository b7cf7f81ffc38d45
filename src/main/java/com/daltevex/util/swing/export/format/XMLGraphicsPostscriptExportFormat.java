/*
 * Paints the component through a PostScript Graphics2D straight into the chosen file; it has no
 * settings panel and always reports itself valid.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.PostscriptFileFilter;

import java.awt.Component;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.xmlgraphics.java2d.GraphicContext;
import org.apache.xmlgraphics.java2d.ps.PSDocumentGraphics2D;

/**
 * PostScript export through Apache XML Graphics, one page sized to the component.
 */
public class XMLGraphicsPostscriptExportFormat extends AbstractExportFormat<Component> {

    private static final AbstractFileFilter psFileFilter = new PostscriptFileFilter();

    public boolean isValid() {
        return true;
    }

    public AbstractFileFilter getFileFilter() {
        return psFileFilter;
    }

    /**
     * Null makes the export dialog show no settings for this format.
     */
    public Component getSettingsPanel() {
        return null;
    }

    public void save(final Component component, File file) throws IOException {
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            // The graphic context is set and the document set up with the stream and page size
            // before painting, and finish ends the document afterwards; the try block closes the
            // stream even when painting throws.
            PSDocumentGraphics2D g = new PSDocumentGraphics2D(false);
            g.setGraphicContext(new GraphicContext());
            g.setupDocument(out, getExportWidth(component), getExportHeight(component));
            print(component, g);
            g.finish();
        }
    }

    public String toString() {
        return getFileFilter().getName();
    }
}
