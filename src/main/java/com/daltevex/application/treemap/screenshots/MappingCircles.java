/*
 * Drives a treemap application through a fixed script that captures images of circle-based
 * layouts. It starts the application, then handles four datasets in turn. For each one it passes
 * the dataset file to ScreenShotsHelper.open, changes layout algorithms and labeling on the
 * focused view's model, calls takeScreenShot after each change, and closes the view. Settings
 * accumulate within one dataset, so each step sets again every algorithm it depends on before its
 * shot. Output goes into one subdirectory per dataset, and the process exits when the script ends.
 */
package com.daltevex.application.treemap.screenshots;

import com.daltevex.application.treemap.document.swing.SwingTreeMapApplication;
import com.daltevex.application.treemap.document.swing.SwingTreeMapView;
import com.daltevex.application.treemap.swing.TreeMap;
import com.daltevex.colormap.editor.ColorMapPanel;
import com.daltevex.treemap.LabelingFactory;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.TreeMapNode;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.treemap.v4.settings.algorithm.MAlgorithmFactory;

import java.io.File;

import javax.swing.SwingConstants;

/**
 * Screenshots for mapping circles.
 */
public class MappingCircles<Row, Column> {

    public MappingCircles() {
        try {
            String home = System.getProperty("user.home");
            // Both directories are resolved under the user's home directory. Only the output tree
            // is created here; the dataset files must already exist.
            File datasets = new File(home, "/daltevex/dataset/treemap");
            File output = new File(home, "/build/treemap-v4/mappingcircles");

            if (!output.exists()) {
                output.mkdirs();
            }

            System.setProperty("daltevex.laf.useScreenMenuBar", "false");


            new TreeMap(null, null);
            SwingTreeMapApplication application = new SwingTreeMapApplication("synthetica-whitevision", TreeMap.expertMode);
            application.init();
            // start runs asynchronously on the UI thread, so the helper calls below each wait for
            // the application to report ready before acting.
            application.runAsyncUIThread(() -> application.start(null));

            ScreenShotsHelper.open(new File(datasets, "Forbes Global 2000 - 2014.mtm"), application);
            File dest;
            SwingTreeMapView treeMapDataView;
            // These are declared once and reassigned in each dataset block below.
            MTreeMapModel<TreeMapNode, Row, Column> model;
            SwingTreeMapView focusedView;
            {
                dest = new File(output, "Global 2000");
                if (!dest.exists()) {
                    dest.mkdirs();
                }

                // Each block fetches the model from whichever view is focused after its open call.
                treeMapDataView = application.getFocusedView();
                model = treeMapDataView.getTreeMapModel();

                focusedView = application.getFocusedView();

                // Before any shot, clears the probing selection and colors by the Profits field
                // with a predefined color map.
                model.getProbing().clearSelection();
                model.getSettings().setColorByName("Profits");
                focusedView.getConfiguration().getColorMapPanel().setType(ColorMapPanel.Type.Predefined);

                // Default labeling
                model.getSettings().getDefaultFieldSettings().setLabelingVerticalAlignment(SwingConstants.CENTER);

                // Centered circles
                model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.CIRCULAR);
                ScreenShotsHelper.takeScreenShot(dest, "layout-circular", application);

                // Voronoi
                model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.VORONOI);
                // This leaves the default algorithm at VORONOI, which is why the next step sets
                // CIRCULAR again.
                ScreenShotsHelper.takeScreenShot(dest, "layout-voronoi", application);

                // Centered Circles, pies
                model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.CIRCULAR);
                // Field 1 gets its own algorithm, while the other fields keep the CIRCULAR
                // default.
                model.getSettings().getFieldSettings(model.getTreeMapField(1)).setAlgorithm(MAlgorithmFactory.PIE);
                ScreenShotsHelper.takeScreenShot(dest, "layout-circular-pie", application);

                // Circles, voronoi
                model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.CIRCULAR);
                // Replaces the PIE set on the same field in the previous step. A per-field setting
                // stays in force until it is overwritten like this.
                model.getSettings().getFieldSettings(model.getTreeMapField(1)).setAlgorithm(MAlgorithmFactory.VORONOI);
                ScreenShotsHelper.takeScreenShot(dest, "layout-circular-voronoi", application);

                // Every block ends with close, so each open is paired with one close.
                ScreenShotsHelper.close(application);
            }


            ScreenShotsHelper.open(new File(datasets, "DB-Engines Ranking - August 2013.mtm"), application);
            {
                dest = new File(output, "DB-Engines Ranking");
                if (!dest.exists()) {
                    dest.mkdirs();
                }

                treeMapDataView = application.getFocusedView();
                model = treeMapDataView.getTreeMapModel();

                // Centered circles
                model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.CIRCULAR);
                ScreenShotsHelper.takeScreenShot(dest, "layout-circular", application);

                // Voronoi
                model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.VORONOI);
                ScreenShotsHelper.takeScreenShot(dest, "layout-voronoi", application);

                // Centered Circles, voronoi
                model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.CIRCULAR);
                // From here on, fields are looked up by name instead of by index.
                model.getSettings().getFieldSettings(model.getTreeMapFieldByName("Database Model")).setAlgorithm(MAlgorithmFactory.VORONOI);
                ScreenShotsHelper.takeScreenShot(dest, "layout-circular-voronoi", application);

                ScreenShotsHelper.close(application);
            }


            ScreenShotsHelper.open(new File(datasets, "Lipper Ch120501.mtm"), application);
            {
                dest = new File(output, "Investment Funds");
                if (!dest.exists()) {
                    dest.mkdirs();
                }

                treeMapDataView = application.getFocusedView();
                model = treeMapDataView.getTreeMapModel();

                // Flat overlay labels
                model.getSettings().getDefaultFieldSettings().setLabeling(LabelingFactory.OVERLAY);
                model.getSettings().getDefaultFieldSettings().setHeaderHorizontalAlignment(SwingConstants.CENTER);
                model.getSettings().getDefaultFieldSettings().setHeaderVerticalAlignment(SwingConstants.CENTER);
                model.getSettings().setLabels(new int[0]);
                model.getSettings().setRendering(RenderingFactory.FLAT);
                model.getSettings().getDefaultFieldSettings().setBorderThickness(0.01);

                // Centered circles, flat labels
                model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.CIRCULAR);
                // The overlay labeling, centered headers, flat rendering and border set above stay
                // in force for both shots of this dataset.
                ScreenShotsHelper.takeScreenShot(dest, "layout-circular", application);

                // Circles, voronoi
                model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.CIRCULAR);
                // The default is already CIRCULAR from the previous step; only the Global
                // Classification field switches to VORONOI.
                model.getSettings().getFieldSettings(model.getTreeMapFieldByName("Global Classification")).setAlgorithm(MAlgorithmFactory.VORONOI);
                ScreenShotsHelper.takeScreenShot(dest, "layout-circular-voronoi", application);

                ScreenShotsHelper.close(application);
            }


            ScreenShotsHelper.open(new File(datasets, "GROWup - Ethnic Power Relations - 2013.mtm"), application);
            {
                dest = new File(output, "Ethnic Power Relations");
                if (!dest.exists()) {
                    dest.mkdirs();
                }

                treeMapDataView = application.getFocusedView();
                model = treeMapDataView.getTreeMapModel();

                // Centered circles
                model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.CIRCULAR);
                ScreenShotsHelper.takeScreenShot(dest, "layout-circular", application);

                // Centered Circles, voronoi
                model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.CIRCULAR);
                // Same pattern as the earlier datasets: a circular default with one named field
                // overridden to VORONOI.
                model.getSettings().getFieldSettings(model.getTreeMapFieldByName("countryname")).setAlgorithm(MAlgorithmFactory.VORONOI);
                ScreenShotsHelper.takeScreenShot(dest, "layout-circular-voronoi", application);

                ScreenShotsHelper.close(application);
            }
        } catch (Exception e) {
            // Any failure is printed and ends the script early, skipping the remaining datasets.
            e.printStackTrace();
        }

        // Runs even after a caught failure and stops the JVM, so the application started above
        // does not keep the process alive.
        System.exit(0);
    }

    public static void main(String[] args) {
        // All work, including the exit, happens in the constructor.
        new MappingCircles<>();
    }
}
