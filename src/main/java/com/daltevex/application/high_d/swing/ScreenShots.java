/*
 * Drives a running application to produce image files. It starts the Swing application, opens
 * sample datasets one at a time through ScreenShotsHelper, and puts panels into set states. It
 * saves those panels as documentation images under the user's home directory, then saves window
 * and view captures of each dataset into a build folder. Each open is paired with a close before
 * the next dataset is opened, and fixed sleeps give the interface time to settle after actions
 * that load or expand panels. An exception in any step skips all later captures, and the process
 * then exits with status 0.
 */
package com.daltevex.application.high_d.swing;

import com.daltevex.application.high_d.document.HighDView;
import com.daltevex.application.high_d.document.swing.SwingHighDApplication;
import com.daltevex.application.high_d.document.swing.SwingHighDView;
import com.daltevex.colormap.editor.ColorMapPanel;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.docking.swing.SwingDockingPanel;
import com.daltevex.util.swing.export.format.AbstractRasterExportFormat;
import com.daltevex.util.swing.export.format.DefaultContentProvider;
import com.daltevex.util.swing.export.format.ExportFormat;
import com.daltevex.util.swing.export.format.PNGExportFormat;
import com.daltevex.util.swing.export.format.TIFFExportFormat;
import com.daltevex.util.swing.export.format.WebPExportFormat;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class ScreenShots {

    /**
     * Shared format instances: saveImage sets the output DPI on each one before saving, so a
     * capture's DPI comes from that call and not from an earlier one.
     */
    private final AbstractRasterExportFormat[] rasterExportFormats = new AbstractRasterExportFormat[]{
            new PNGExportFormat(),
            new TIFFExportFormat(),
            new WebPExportFormat(),
    };

    /**
     * Holds no formats, so the vector loop in takeScreenShot writes no files.
     */
    private final ExportFormat[] vectorExportFormats = new ExportFormat[]{
    };

    /**
     * Used by the instance saveForDocumentation, where each format writes to the exact file it is
     * given.
     */
    private final ExportFormat[] documentationExportFormats = new ExportFormat[]{
            new PNGExportFormat(),
    };


    /**
     * Runs the whole capture sequence in the constructor, so creating an instance starts the
     * application, blocks until every capture is done and then ends the JVM.
     */
    public ScreenShots() {
        try {
            File datasets;
            File build;
            File documentation;

            // All inputs and outputs resolve against the user's home directory, and the datasets
            // folder must already hold each .mhd file named below.
            final String home = System.getProperty("user.home");
            datasets = new File(home, "/daltevex/dataset/high-d");
            build = new File(home, "/build/high-d/screenshots");
            // Creates the build root up front; the save methods also create their own subfolders
            // as needed.
            if (!build.exists()) {
                build.mkdirs();
            }

            // Set before HighD is created and initialised, so any code run during that setup sees
            // the value false.
            System.setProperty("daltevex.laf.useScreenMenuBar", "false");
            new HighD(null, null);
            String lf = "synthetica-whitevision";
            // init returns the application object used by every open, capture and close below;
            // start is called before any dataset is opened.
            final SwingHighDApplication application = HighD.init(lf);
            application.start(null);

            //
            // Document for features
            //
            documentation = new File(home, "/java/daltevex/www/web/public/products/high-d/documentation");
            SwingHighDView view;

            // Italian Olive Oils
            view = (SwingHighDView) ScreenShotsHelper.open(new File(datasets, "Italian Olive Oils.mhd"), application);

            // Activates the first dockable on the west docking bar so it is part of the capture of
            // the view's whole native window that follows.
            view.getDockingManager().getWestDockingBar().setActive(view.getDockingManager().getWestDockingBar().getDockables().get(0), true);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "ui/High-D"), (Component) application.getApplicationState().getWindow(view).getNativeWindow());
            ScreenShotsHelper.close(application, view);

            // Configuration
            view = (SwingHighDView) ScreenShotsHelper.open(new File(datasets, "Cars.mhd"), application);

            // A fixed pause gives the freshly opened view time to settle before its panels are
            // fetched and captured.
            try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
            // The configuration panel reference is taken now but captured only after the second
            // west dockable has been activated.
            SwingDockingPanel configurationPanel = view.getConfiguration().getMainPanel();
            view.getDockingManager().getWestDockingBar().setActive(view.getDockingManager().getWestDockingBar().getDockables().get(0), true);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "axes/axes"), view.getAxes());

            // The remaining configuration captures share this color mapping, so changing its
            // selected column changes what the color panels and legend show in each later file.
            MutableColorMapping colorMapping = view.getDocument().getVisual().getColorMapping();
            colorMapping.getColorSelection().setSelected(view.getDocument().getDataFrame().getColumnKey(2));
            view.getDockingManager().getWestDockingBar().setActive(view.getDockingManager().getWestDockingBar().getDockables().get(1), true);
            // Animation is switched off after the dockable switch and before the first
            // configuration capture.
            view.getConfiguration().setAnimated(false);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/configuration"), configurationPanel);


            // Calls the expand button's action directly with a synthetic event, as a click would,
            // then waits two seconds before the color group panel is captured.
            view.getConfiguration().getColorExpandButton().getAction().actionPerformed(new ActionEvent(this, 0, null));
            try { Thread.sleep(2000); } catch (InterruptedException e) { e.printStackTrace(); }

            // Column 8 is selected for the categorical capture and column 2 again for the
            // predefined one, so the order of these two selections decides which file shows which
            // state.
            colorMapping.getColorSelection().setSelected(view.getDocument().getDataFrame().getColumnKey(8));
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/color-categorical"), view.getConfiguration().getColorGroupPanel());

            colorMapping.getColorSelection().setSelected(view.getDocument().getDataFrame().getColumnKey(2));
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/color-predefined"), view.getConfiguration().getColorGroupPanel());

            // Switched to the custom type only after the predefined capture; the one-second pause
            // gives the panel time to update before color-custom is saved.
            view.getConfiguration().getColorMapPanel().setType(ColorMapPanel.Type.Custom);
            try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }

            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/color-custom"), view.getConfiguration().getColorGroupPanel());

            // The legend is captured while the custom color map type is still set.
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/legend"), view.getConfiguration().getLegend());

            // Expands the rendering group the same way as the color group, but with no pause
            // before its capture.
            view.getConfiguration().getRenderingExpandButton().getAction().actionPerformed(new ActionEvent(this, 0, null));
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/rendering"), view.getConfiguration().getRenderingGroupPanel());

            ScreenShotsHelper.close(application, view);

            // CartoPlotView
            view = (SwingHighDView) ScreenShotsHelper.open(new File(datasets, "BADAC Swiss Cities Ranking 2005.mhd"), application);
            // A longer, three-second pause comes before the carto plot dockable's component is
            // captured.
            try { Thread.sleep(3000); } catch (InterruptedException e) { e.printStackTrace(); }
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "cartoplot/cartoplotview"), view.getCartoPlotDockable().getComponent());
            ScreenShotsHelper.close(application, view);

            //
            // Screen shots of the sample datasets
            //
            File dataset;
            HighDView highDView;

            // Cars
            dataset = new File(datasets, "Cars.mhd");
            // Each sample dataset goes through the same open, capture and close cycle, and the
            // name passed to takeScreenShot becomes the file name prefix in every output folder.
            highDView = ScreenShotsHelper.open(dataset, application);
            ScreenShotsHelper.takeScreenShot(build, "Cars", application, highDView);
            ScreenShotsHelper.close(application, highDView);

            // Chemical Elements
            highDView = ScreenShotsHelper.open(new File(datasets, "Chemical Elements.mhd"), application);
            ScreenShotsHelper.takeScreenShot(build, "Chemical Elements", application, highDView);
            ScreenShotsHelper.close(application, highDView);

            // Digital Cameras
            highDView = ScreenShotsHelper.open(new File(datasets, "Digital Cameras.mhd"), application);
            ScreenShotsHelper.takeScreenShot(build, "Digital Cameras", application, highDView);
            ScreenShotsHelper.close(application, highDView);

            // Italian Olive Oils
            highDView = ScreenShotsHelper.open(new File(datasets, "Italian Olive Oils.mhd"), application);
            ScreenShotsHelper.takeScreenShot(build, "Italian Olive Oils", application, highDView);
            ScreenShotsHelper.close(application, highDView);

            // TOP500 Supercomputing Sites - 200806
            highDView = ScreenShotsHelper.open(new File(datasets, "TOP500 Supercomputing Sites - 200806.mhd"), application);
            ScreenShotsHelper.takeScreenShot(build, "TOP500 Supercomputing Sites - 200806", application, highDView);
            ScreenShotsHelper.close(application, highDView);

            // Tours de France
            highDView = ScreenShotsHelper.open(new File(datasets, "Tours de France.mhd"), application);
            ScreenShotsHelper.takeScreenShot(build, "Tours de France", application, highDView);
            ScreenShotsHelper.close(application, highDView);

            // USDA National Nutrient Database for Standard Reference, Rel. 24
            highDView = ScreenShotsHelper.open(new File(datasets, "USDA National Nutrient Database for Standard Reference, Rel. 24.mhd"), application);
            ScreenShotsHelper.takeScreenShot(build, "USDA National Nutrient Database for Standard Reference, Rel. 24", application, highDView);
            ScreenShotsHelper.close(application, highDView);

            // Vinho Verde Wine Quality
            highDView = ScreenShotsHelper.open(new File(datasets, "Vinho Verde Wine Quality.mhd"), application);
            ScreenShotsHelper.takeScreenShot(build, "Vinho Verde Wine Quality", application, highDView);
            ScreenShotsHelper.close(application, highDView);

        } catch (Exception e) {
            // Any exception in the sequence lands here, so datasets after the failing step are not
            // captured.
            e.printStackTrace();
        }

        // Ends the JVM, including any application threads still running, with status 0 whether or
        // not a capture failed.
        System.exit(0);
    }

    /**
     * Opens a dataset by file and blocks until the application reports ready; these instance
     * methods act on the focused model and view rather than on a returned view.
     */
    private void open(File dataset, SwingHighDApplication app) {
        app.openData(dataset);
        app.waitUntilReady();
    }

    private void close(SwingHighDApplication app) {
        // Clears the focused model's dirty flag first, so it is closed as an unmodified model.
        app.setFocusedModelDirty(false);
        app.closeData(app.getFocusedModel());
    }

    public static void main(String[] args) {
        new ScreenShots();
    }

    /**
     * Waits until the application is ready, then runs every export on the Swing event dispatch
     * thread through invokeAndWait, which blocks the caller until all files are written; it must
     * not be called from that thread, where invokeAndWait throws an Error.
     */
    private void takeScreenShot(final File build, final String name, final SwingHighDApplication app) {
        app.waitUntilReady();

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    for (AbstractRasterExportFormat exportFormat : rasterExportFormats) {
                        // Three resolutions per raster format: the toolkit's screen resolution,
                        // 300 and 32.4. The dpi is truncated to an int for folder and file names,
                        // so 32.4 writes into a 32dpi folder.
                        saveImage(exportFormat, app, name, build, Toolkit.getDefaultToolkit().getScreenResolution());
                        saveImage(exportFormat, app, name, build, 300);
                        saveImage(exportFormat, app, name, build, 32.4f);
                    }

                    for (ExportFormat<Component> exportFormat : vectorExportFormats) {
                        saveImage(exportFormat, app, name, build);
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
     * Vector capture of the focused view's current view into build/high-d, named
     * Cars-high-d.<extension> for the name Cars.
     */
    private void saveImage(ExportFormat<Component> exportFormat, SwingHighDApplication app, String name, File build) {
        try {
            File destination = new File(build, "high-d");
            if (!destination.exists()) {
                destination.mkdirs();
            }

            SwingHighDView focusedView = app.getFocusedView();

            exportFormat.save(new DefaultContentProvider(focusedView.getCurrentView()), new File(destination, name + "-high-d." + exportFormat.getFileFilter().getDefaultExtension()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes two files per call at the same DPI: the root window, then the focused view's current
     * view. For the name Cars at dpi 300 these are
     * build/application/300dpi/Cars-300dpi.<extension> and
     * build/high-d/300dpi/Cars-high-d-300dpi.<extension>.
     */
    private void saveImage(AbstractRasterExportFormat exportFormat, SwingHighDApplication app, String name, File build, float dpi) {
        // The DPI stays set on the shared format instance after this call returns.
        exportFormat.setOutputDPI(dpi);
        String dpiString = Integer.toString((int) dpi);

        try {
            File destination = new File(build, "application/" + dpiString + "dpi");
            if (!destination.exists()) {
                destination.mkdirs();
            }
            exportFormat.save(new DefaultContentProvider(app.getRootWindow()), new File(destination, name + "-" + dpiString + "dpi." + exportFormat.getFileFilter().getDefaultExtension()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A separate try block, so a failed root-window save still lets the view save run.
        try {
            File destination = new File(build, "high-d/" + dpiString + "dpi");
            if (!destination.exists()) {
                destination.mkdirs();
            }

            SwingHighDView focusedView = app.getFocusedView();

            exportFormat.save(new DefaultContentProvider(focusedView.getCurrentView()), new File(destination, name + "-high-d-" + dpiString + "dpi." + exportFormat.getFileFilter().getDefaultExtension()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits for the application, then saves the component with each documentation format to the
     * file exactly as given, with no extension added.
     */
    private void saveForDocumentation(final SwingHighDApplication app, File file, final Component component) {
        app.waitUntilReady();

        {
            for (ExportFormat<Component> exportFormat : documentationExportFormats) {
                try {
                    exportFormat.save(new DefaultContentProvider(component), file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
