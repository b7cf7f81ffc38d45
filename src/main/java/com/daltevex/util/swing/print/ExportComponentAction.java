/*
 * Writes a component to a file chosen in a save dialog, and the selected filter decides the
 * format. PNG, JPEG and GIF go through ImageIO, SVG through Batik's SVGGraphics2D, and PDF through
 * FreeHEP's PDFGraphics2D, which is offered only in expert mode. A FileChooserFactory subclass
 * sets up the chooser with single-file selection and the format filters, and proposes a default
 * file name. actionPerformed adds the filter's extension when it is missing, asks before
 * overwriting, and paints the component with print() into that format's graphics. Write failures
 * are logged or printed, not shown to the user.
 */
package com.daltevex.util.swing.print;

import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.GifFileFilter;
import com.daltevex.util.file.filter.JpegFileFilter;
import com.daltevex.util.file.filter.PdfFileFilter;
import com.daltevex.util.file.filter.PngFileFilter;
import com.daltevex.util.file.filter.SvgFileFilter;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.export.format.AbstractRasterExportFormat;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.svggen.SVGGraphics2DIOException;
import org.freehep.graphicsio.pdf.PDFGraphics2D;
import org.freehep.graphicsbase.util.UserProperties;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

/**
 * Saves a component to disk in PNG, JPEG, GIF, SVG or PDF format.
 *
 */
public class ExportComponentAction extends AbstractAction {
    /**
     * The component that gets painted; setComponent disables the action while it is null.
     */
    private JComponent component;
    /**
     * When true, the PDF filter is added and selected first; otherwise SVG is the initial choice.
     */
    private final boolean expertMode;

    public ExportComponentAction(String name, JComponent component, boolean expertMode) {
        super(name);
        this.expertMode = expertMode;
        // Going through setComponent also sets the enabled state.
        setComponent(component);
    }

    public void setComponent(JComponent component) {
        this.component = component;
        setEnabled(component != null);
    }

    /**
     * Static filters shared by all instances. actionPerformed identifies the format by comparing
     * the chosen filter with these using equals.
     */
    private static final AbstractFileFilter pngFileFilter = new PngFileFilter();
    private static final AbstractFileFilter jpgFileFilter = new JpegFileFilter();
    private static final AbstractFileFilter gifFileFilter = new GifFileFilter();
    private static final AbstractFileFilter svgFileFilter = new SvgFileFilter();
    private static final AbstractFileFilter pdfFileFilter = new PdfFileFilter();

    /**
     * createFileChooser configures the chooser, and getFileChooser fills in a default file while
     * none is selected.
     */
    private FileChooserFactory fileChooserFactory = new FileChooserFactory() {
        protected JFileChooser createFileChooser() {
            JFileChooser fileChooser = super.createFileChooser();

            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Removes the accept-all filter so that it cannot become the selected filter.
            fileChooser.setAcceptAllFileFilterUsed(false);

            if (expertMode) {
                fileChooser.addChoosableFileFilter(pdfFileFilter);
            }
            fileChooser.addChoosableFileFilter(svgFileFilter);
            fileChooser.addChoosableFileFilter(pngFileFilter);
            fileChooser.addChoosableFileFilter(jpgFileFilter);
            fileChooser.addChoosableFileFilter(gifFileFilter);
            if (expertMode) {
                fileChooser.setFileFilter(pdfFileFilter);
            } else {
                fileChooser.setFileFilter(svgFileFilter);
            }

            return fileChooser;
        }

        public JFileChooser getFileChooser() {
            JFileChooser fileChooser = super.getFileChooser();

            // Only when no file is selected does it propose colormap, with the default extension
            // of the currently selected filter added through FileHelper.addSuffix.
            if (fileChooser.getSelectedFile() == null) {
                File file = new File("colormap");
                FileFilter fileFilter = fileChooser.getFileFilter();
                if (fileFilter instanceof AbstractFileFilter) {
                    AbstractFileFilter abstractFileFilter = (AbstractFileFilter) fileFilter;
                    file = FileHelper.addSuffix(file, abstractFileFilter.getDefaultExtension());
                }
                fileChooser.setSelectedFile(file);
            }
            return fileChooser;
        }
    };


    public void actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = fileChooserFactory.getFileChooser();
        // Rescans so that files written since the dialog was last shown appear in the list.
        fileChooser.rescanCurrentDirectory();
        int returnVal = fileChooser.showSaveDialog(component);
        // File and filter are read whatever the dialog returned, but they are used only after
        // approval.
        File file = fileChooser.getSelectedFile();
        FileFilter fileFilter = fileChooser.getFileFilter();
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // A name the chosen filter does not accept gets the filter's default extension added,
            // so the file name matches the format that is written.
            if (!fileFilter.accept(file) && fileFilter instanceof AbstractFileFilter) {
                AbstractFileFilter abstractFileFilter = (AbstractFileFilter) fileFilter;
                file = FileHelper.addSuffix(file, abstractFileFilter.getDefaultExtension());
            }

            // Anything but Yes cancels, so closing the confirmation dialog keeps the file.
            if (file.exists()) {
                int input = JOptionPane.showConfirmDialog(component,
                        "File " + file.getName() + " already exist! Overwrite?",
                        "File already exist",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE);
                if (input != JOptionPane.YES_OPTION) return;
            }

            // The raster formats paint into an ARGB image of the component's current size. The
            // filter's default extension then serves as the ImageIO format name.
            if (fileFilter.equals(pngFileFilter) ||
                    fileFilter.equals(jpgFileFilter) ||
                    fileFilter.equals(gifFileFilter)) {
                BufferedImage bufferedImage = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = bufferedImage.createGraphics();
                component.print(g);
                // JPEG has no alpha channel: transparent pixels take the component background.
                if (fileFilter.equals(jpgFileFilter)) {
                    bufferedImage = AbstractRasterExportFormat.fillTransparentPixels(bufferedImage, component.getBackground());
                }
                try {
                    ImageIO.write(bufferedImage, ((AbstractFileFilter) fileFilter).getDefaultExtension(), file);
                } catch (IOException ex) {
                    Logging.getInstance().process(ex);
                }
                // The graphics is disposed after the write; an IOException from ImageIO is only
                // logged.
                g.dispose();
            } else if (fileFilter.equals(svgFileFilter)) {
                // Batik records the painting as elements of a DOM document in the SVG namespace,
                // and that document is then streamed out as text.
                DOMImplementation domImpl = GenericDOMImplementation.getDOMImplementation();
                String svgNS = "http://www.w3.org/2000/svg";
                Document document = domImpl.createDocument(svgNS, "svg", null);
                SVGGraphics2D svgGenerator = new SVGGraphics2D(document);

                // Synthetica text antialiasing is turned off only while the component paints into
                // the SVG generator, and the earlier value is put back afterwards; a null earlier
                // value removes the key again.
                Object antialias = UIManager.get("Synthetica.text.antialias");
                UIManager.put("Synthetica.text.antialias", false);
                component.print(svgGenerator);
                UIManager.put("Synthetica.text.antialias", antialias);

                // With useCSS true, Batik writes styles as CSS style attributes instead of
                // separate presentation attributes.
                boolean useCSS = true;
                // try-with-resources closes the writer and file stream; each failure is only
                // printed to standard error.
                try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
                    svgGenerator.stream(out, useCSS);
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                } catch (SVGGraphics2DIOException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else if (fileFilter.equals(pdfFileFilter)) {
                try {
                    // The stream is opened before the PDF graphics exists and is flushed and
                    // closed in finally, even when painting throws.
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // TEXT_AS_SHAPES false keeps text as PDF text instead of drawn outlines.
                        UserProperties p = (UserProperties) PDFGraphics2D.getDefaultProperties();
                        p.setProperty(PDFGraphics2D.TEXT_AS_SHAPES, false);

                        // The PDF page takes the component's current size; startExport and
                        // endExport surround the painting.
                        PDFGraphics2D g = new PDFGraphics2D(fos, component.getSize());
                        g.startExport();
                        component.print(g);
                        g.endExport();
                        g.dispose();
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    } finally {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    // Errors opening the file, or from the close handling, end up here.
                    ex.printStackTrace();
                }
            }
        }
    }

}
