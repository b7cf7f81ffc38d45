/*
 * Writes images of the running treemap application to disk. takeScreenShot waits for the
 * application, then works on the Swing event thread. There it exports both the whole root window
 * and the focused view's treemap component with each raster format at four resolutions, and the
 * treemap component alone with each vector format. The format arrays are static and shared, and
 * saveImage sets the output DPI on a format before each export, so exports run one after another
 * inside invokeAndWait. Further helpers copy a file, close the focused view and save a single
 * component with the documentation formats.
 */
package com.daltevex.application.treemap.screenshots;

import com.daltevex.application.treemap.document.swing.SwingTreeMapApplication;
import com.daltevex.application.treemap.document.swing.SwingTreeMapView;
import com.daltevex.util.swing.export.format.AbstractRasterExportFormat;
import com.daltevex.util.swing.export.format.DefaultContentProvider;
import com.daltevex.util.swing.export.format.ExportFormat;
import com.daltevex.util.swing.export.format.PDFExportFormat;
import com.daltevex.util.swing.export.format.PNGExportFormat;
import com.daltevex.util.swing.export.format.TIFFExportFormat;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;

import javax.swing.SwingUtilities;

/**
 * Generate screen shots for the documentation.
 */
public class ScreenShotsHelper {

    /**
     * Each format here is exported at four DPI values per screenshot, with two files per value.
     */
    private static final AbstractRasterExportFormat[] rasterExportFormats = new AbstractRasterExportFormat[]{
            new PNGExportFormat(),
            new TIFFExportFormat()
    };

    private static final ExportFormat[] vectorExportFormats = new ExportFormat[]{
            new PDFExportFormat()
    };

    static final ExportFormat[] documentationExportFormats = new ExportFormat[]{
            new PNGExportFormat()
    };

    /**
     * Copies the whole content through file channels, starting at position 0. FileOutputStream
     * truncates an existing destination before writing.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if(!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            // Both channels are closed in finally, and a failure opening the destination still
            // closes the source.
            if(source != null) {
                source.close();
            }
            if(destination != null) {
                destination.close();
            }
        }
    }

    public static void takeScreenShot(final File output, final String name, final SwingTreeMapApplication application) {
        // Waits on the calling thread first. invokeAndWait then blocks the caller until every file
        // for this shot has been written.
        application.waitUntilReady();

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    for (final AbstractRasterExportFormat exportFormat : rasterExportFormats) {
                        // One call writes 2 raster formats × 4 DPI values × 2 files, plus 1 vector
                        // file, for 17 files in all.
                        saveImage(exportFormat, application, name, output, 32.4f);

                        // Screen DPI
                        saveImage(exportFormat, application, name, output, exportFormat.getScreenDPI());

                        // 300dpi
                        saveImage(exportFormat, application, name, output, 300f);

                        // 600dpi
                        saveImage(exportFormat, application, name, output, 600f);
                    }

                    // Vector formats
                    for (final ExportFormat<Component> exportFormat : vectorExportFormats) {
                        saveImage(exportFormat, application, name, output);
                    }
                }
            });
        } catch (InterruptedException e) {
            // An interruption or a failure inside the export is printed, and the caller's script
            // continues with its next step.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private static void saveImage(final AbstractRasterExportFormat exportFormat, SwingTreeMapApplication application, final String name, final File output, float dpi) {

        exportFormat.setOutputDPI(dpi);
        // The DPI is truncated for names. For example, 32.4f becomes "32", so a shot named
        // layout-circular goes to application/32dpi/layout-circular-32dpi plus the format's
        // default extension.
        String dpiString = Integer.toString((int) dpi);

        try {
            File destination = new File(output, "application" + "/" + dpiString + "dpi");
            if (!destination.exists()) {
                destination.mkdirs();
            }

            exportFormat.save(new DefaultContentProvider(application.getRootWindow()), new File(destination, name + "-" + dpiString + "dpi." + exportFormat.getFileFilter().getDefaultExtension()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A separate try block, so a failed window export still lets the treemap component export
        // run.
        try {
            File destination = new File(output, "treemap" + "/" + dpiString + "dpi");
            if (!destination.exists()) {
                destination.mkdirs();
            }

            SwingTreeMapView<Integer,String,Object> focusedView = application.getFocusedView();

            // Exports only the treemap's native component, e.g. to
            // treemap/300dpi/layout-circular-treemap-300dpi with the format's extension.
            exportFormat.save(new DefaultContentProvider(focusedView.getTreeMapView().getNativeComponent()), new File(destination, name + "-treemap-" + dpiString + "dpi." + exportFormat.getFileFilter().getDefaultExtension()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Vector output has no DPI setting, so the file goes straight into treemap/ as name-treemap
     * plus the format's extension.
     */
    private static void saveImage(final ExportFormat<Component> exportFormat, SwingTreeMapApplication application, final String name, final File output) {

        try {
            File destination = new File(output, "treemap");
            if (!destination.exists()) {
                destination.mkdirs();
            }

            SwingTreeMapView<Integer,String,Object> focusedView = application.getFocusedView();

            exportFormat.save(new DefaultContentProvider(focusedView.getTreeMapView().getNativeComponent()), new File(destination, name + "-treemap" + "." + exportFormat.getFileFilter().getDefaultExtension()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void close(SwingTreeMapApplication application) {
        // The dirty flag is cleared first, while the view is still focused, then closeView is
        // called with null.
        application.setFocusedModelDirty(false);
        application.closeView(null);
    }

    static void open(File dataset, SwingTreeMapApplication application) {
        application.waitUntilReady();
    }


    static void saveForDocumentation(SwingTreeMapApplication application, File file, Component component) {
        application.waitUntilReady();

        // Every documentation format writes to the same caller-given file, whose name is used as
        // is, extension included. With the single PNG format in the array, one file is written.
        for (final ExportFormat<Component> exportFormat : documentationExportFormats) {
            try {
                exportFormat.save(new DefaultContentProvider(component), file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
