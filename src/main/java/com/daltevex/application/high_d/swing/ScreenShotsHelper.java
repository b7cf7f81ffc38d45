/*
 * Static helpers that open a dataset into a new window and view, capture that view and its window
 * as image files, and close the view again. Captures are made at several resolutions and in vector
 * form, and single components can be saved for documentation at normal and double density. The
 * export format instances are static and shared, and each save changes their output DPI, so every
 * save sets the DPI it needs before writing. Callers open a view, pass it to the capture methods,
 * then close it. takeScreenShot moves onto the event dispatch thread itself, while
 * saveForDocumentation runs on the calling thread.
 */
package com.daltevex.application.high_d.swing;

import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.high_d.document.HighDView;
import com.daltevex.application.high_d.document.JavaHighDDocument;
import com.daltevex.application.high_d.document.swing.SwingHighDApplication;
import com.daltevex.application.high_d.document.swing.SwingHighDView;
import com.daltevex.application.window.CPWindow;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.swing.export.format.AbstractRasterExportFormat;
import com.daltevex.util.swing.export.format.DefaultContentProvider;
import com.daltevex.util.swing.export.format.ExportFormat;
import com.daltevex.util.swing.export.format.PNGExportFormat;
import com.daltevex.util.swing.export.format.TIFFExportFormat;
import com.daltevex.util.swing.export.format.WebPExportFormat;
import com.daltevex.util.swing.export.format.XMLGraphicsPDFExportFormat;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ScreenShotsHelper {
    /**
     * Shared across all calls; saveImage sets the output DPI before each pair of saves.
     */
    private static final AbstractRasterExportFormat[] rasterExportFormats = new AbstractRasterExportFormat[]{
            new PNGExportFormat(),
            new TIFFExportFormat(),
            new WebPExportFormat(),
    };

    private static final ExportFormat[] vectorExportFormats = new ExportFormat[]{
            new XMLGraphicsPDFExportFormat(),
    };

    /**
     * Package-visible; saveForDocumentation leaves each of these set to twice the screen DPI when
     * it returns.
     */
    final static AbstractRasterExportFormat[] documentationExportFormats = new AbstractRasterExportFormat[]{
            new PNGExportFormat(),
    };

    /**
     * Take screen shots of the given view and of its application window and save into the given folder with the given
     * filename.
     *
     * @param build folder in which to save the screen shots
     * @param name  filename prefix
     * @param application  the application holding the views
     * @param view a high-d view
     */
    public static void takeScreenShot(final File build, final String name, final SwingHighDApplication application, final HighDView view) {
        // Waits for the application before moving onto the event dispatch thread with
        // invokeAndWait, which blocks until every file is written; an interruption or a failure
        // inside the exports is only printed.
        application.waitUntilReady();

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    for (AbstractRasterExportFormat exportFormat : rasterExportFormats) {
                        // Four resolutions for each of the three raster formats, with two files
                        // each, gives 24 raster files; 32.4 is truncated to 32 in folder and file
                        // names.
                        saveImage(exportFormat, application, view, name, build, 32.4f);
                        saveImage(exportFormat, application, view, name, build, exportFormat.getScreenDPI());
                        saveImage(exportFormat, application, view, name, build, 300);
                        saveImage(exportFormat, application, view, name, build, 600);
                    }

                    for (ExportFormat<Component> exportFormat : vectorExportFormats) {
                        saveImage(exportFormat, application, view, name, build);
                    }
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * For the name Cars at dpi 600 this writes build/application/600dpi/Cars-600dpi.<extension>
     * from the view's window and build/high-d/600dpi/Cars-highd-600dpi.<extension> from the view
     * itself.
     */
    private static void saveImage(AbstractRasterExportFormat exportFormat, SwingHighDApplication application, HighDView view, String name, File build, float dpi) {
        exportFormat.setOutputDPI(dpi);
        String dpiString = Integer.toString((int) dpi);

        try {
            File destination = new File(build, "application/" + dpiString + "dpi");
            if (!destination.exists()) {
                destination.mkdirs();
            }
            // The window is looked up from the application state for this view, so the view must
            // still be open here.
            exportFormat.save(new DefaultContentProvider((Component) application.getApplicationState().getWindow(view).getNativeComponent()), new File(destination, name + "-" + dpiString + "dpi." + exportFormat.getFileFilter().getDefaultExtension()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            File destination = new File(build, "high-d/" + dpiString + "dpi");
            if (!destination.exists()) {
                destination.mkdirs();
            }

            exportFormat.save(new DefaultContentProvider((Component) ((SwingHighDView) view).getNativeComponent()), new File(destination, name + "-highd-" + dpiString + "dpi." + exportFormat.getFileFilter().getDefaultExtension()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one file, build/high-d/<name>-highd.<extension>, from the view's native component;
     * the cast requires a SwingHighDView.
     */
    private static void saveImage(ExportFormat<Component> exportFormat, SwingHighDApplication application, HighDView view, String name, File build) {
        try {
            File destination = new File(build, "high-d");
            if (!destination.exists()) {
                destination.mkdirs();
            }

            exportFormat.save(new DefaultContentProvider((Component) ((SwingHighDView) view).getNativeComponent()), new File(destination, name + "-highd." + exportFormat.getFileFilter().getDefaultExtension()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    static void close(SwingHighDApplication application, HighDView view) {
        application.closeView(view);
    }

    /**
     * Loads the file as a local document titled by its file name, creates a window and a view for
     * it, sets them up together, and blocks until the view is ready. On OpenDocumentException it
     * prints the trace and returns null, so a caller that uses the result directly fails on the
     * null view.
     */
    static HighDView open(File dataset, SwingHighDApplication application) {
        try {
            JavaHighDDocument document = application.openLocalDocument(dataset, dataset.getName(), null);
            CPWindow<JFrame, JComponent> window = application.createWindow();
            HighDView<JComponent, JavaHighDDocument> view = application.createView(window.getNativeWindow(), document);
            application.setup(window, view);
            view.waitUntilReady();
            return view;
        } catch (OpenDocumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    static void saveForDocumentation(final SwingHighDApplication application, File file, final Component component) {
        application.waitUntilReady();
        for (AbstractRasterExportFormat exportFormat : documentationExportFormats) {
            try {
                System.err.println(component);
                // The first save uses the screen DPI; the second doubles it and appends @2x to the
                // name. For the file axes/axes, the paths axes/axes and axes/axes@2x are each
                // passed through FileHelper.replaceSuffix with the format's default extension.
                exportFormat.setOutputDPI(exportFormat.getScreenDPI());
                System.out.println("Saving " + file);
                exportFormat.save(new DefaultContentProvider(component), FileHelper.replaceSuffix(file, exportFormat.getFileFilter().getDefaultExtension()));
                System.out.println(exportFormat.getScreenDPI() + ", " + exportFormat.getOutputDPI());
                exportFormat.setOutputDPI(exportFormat.getScreenDPI() * 2);
                System.out.println(exportFormat.getScreenDPI() + ", " + exportFormat.getOutputDPI());
                exportFormat.save(new DefaultContentProvider(component), FileHelper.replaceSuffix(new File(file.getParentFile(), file.getName() + "@2x"), exportFormat.getFileFilter().getDefaultExtension()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
