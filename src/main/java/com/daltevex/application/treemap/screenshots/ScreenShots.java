/*
 * Drives one running instance of the desktop treemap application through a fixed script and saves
 * pictures of it as PNG files. The shared state is that single application object and whichever
 * view it currently has focused. ScreenShotsHelper opens a dataset, and the script then reads the
 * focused view and its model. On some datasets it selects a node on the Swing event thread or
 * changes settings. It then saves a window, panel or the treemap component through
 * ScreenShotsHelper before closing the dataset and opening the next. Finally it copies some saved
 * images into a website tree and writes thumbnails for them. Every capture shows whatever state
 * the preceding calls left behind, so reordering lines changes the images.
 */
package com.daltevex.application.treemap.screenshots;

import com.daltevex.application.treemap.document.swing.SwingTreeMapApplication;
import com.daltevex.application.treemap.document.swing.SwingTreeMapView;
import com.daltevex.application.treemap.swing.TreeMap;
import com.daltevex.colormap.editor.ColorMapPanel;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingPanel;
import com.daltevex.docking.swing.SwingDockingPanel;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.PieAlgorithm;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapNode;
import com.daltevex.treemap.tagcloud.LegacySwingTagCloudAlgorithm;
import com.daltevex.treemap.tagcloud.TagCloudAlgorithm;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.treemap.v4.settings.algorithm.MAlgorithmFactory;
import com.daltevex.treemap.voronoi.VoronoiAlgorithm;
import com.daltevex.util.file.filter.PngFileFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.coobird.thumbnailator.Thumbnailator;
import net.coobird.thumbnailator.Thumbnails;
import net.coobird.thumbnailator.name.Rename;

/**
 * The type parameters only type the model references held in local variables; all the work runs
 * inside the constructor.
 */
public class ScreenShots<Row, Column> {

    /**
     * The whole script lives in this constructor. Any exception that escapes the inner catches
     * lands in the outer catch, is printed, and falls through to System.exit, so every later
     * capture and copy is skipped.
     */
    public ScreenShots() {
        try {
            // Each path below is built as new File(home, "/..."); java.io.File joins the child
            // under the parent even with the leading slash, so everything stays inside the user's
            // home directory.
            final String home = System.getProperty("user.home");
            final File datasets = new File(home, "/daltevex/dataset/treemap");
            final File output = new File(home, "/build/treemap-v3/screenshots");
            // mkdirs creates the whole missing chain of parent directories, so takeScreenShot can
            // write under output on a first run.
            if (!output.exists()) {
                output.mkdirs();
            }

            // This is set before the application object is constructed and initialised, so any
            // code that reads this property while starting up sees "false".
            System.setProperty("daltevex.laf.useScreenMenuBar", "false");

            new TreeMap(null, null);
            // The application is built with TreeMap.expertMode and initialised on this thread.
            // start(null) is then handed to runAsyncUIThread rather than called directly.
            final SwingTreeMapApplication application = new SwingTreeMapApplication("synthetica-whitevision", TreeMap.expertMode);
            application.init();
            application.runAsyncUIThread(() -> application.start(null));

            // Root for every saveForDocumentation target. Relative names such as "ui/TreeMap.png"
            // or "configuration/layout-strip.png" land in subfolders under it.
            final File documentation = new File(home, "/java/daltevex/www/web/public/products/treemap/documentation");
            // The dataset must be opened before getFocusedView is called, because the focused view
            // and its model are what the following lines read and change.
            ScreenShotsHelper.open(new File(datasets, "Forbes Global 2000 - 2014.mtm"), application);
            final SwingTreeMapView<Integer, String, Object> treeMapDataView = application.getFocusedView();
            // Declared final so the anonymous Runnables below can capture it. The same model
            // object is reused for every documentation capture until the first close at 209.
            final MTreeMapModel<TreeMapNode, Row, Column> model = treeMapDataView.getTreeMapModel();

            try {
                // invokeAndWait runs the traversal on the Swing event thread and blocks this
                // thread until it ends, so the selection is already set when the capture below is
                // taken. Interruption or an exception inside run() is only printed, and the script
                // goes on without a selection.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // Depth-first walk from the root. The first node whose label equals the
                        // target is selected and the loop stops. If no node matches, nothing is
                        // selected. getLabelName has to return non-null for every node visited,
                        // because equals is called on its result.
                        for (TreeMapNode children : model.depthFirstIterator(model.getRoot())) {
                            String name = model.getLabelName(children);
                            if (name.equals("Coca-Cola")) {
                                model.getProbing().setSelected(children);
                                break;
                            }
                        }
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // The whole root window is captured while the selected node is still highlighted.
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "ui/TreeMap.png"), application.getRootWindow());

            SwingTreeMapView<Integer, String, Object> focusedView = application.getFocusedView();
            // The same native treemap component is saved twice, once at the top level of the
            // documentation tree and once under treemap/, so both paths hold the same picture.
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "treemapview.png"), (Component) focusedView.getTreeMapPanel().getNativeComponent());
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "treemap/treemapview.png"), (Component) focusedView.getTreeMapPanel().getNativeComponent());

            // The cast needs the docking manager's inner component to be the Swing implementation.
            // A different type throws ClassCastException, and the outer catch then ends the
            // script.
            SwingDockingPanel innerComponent = (SwingDockingPanel) focusedView.getDockingManager().getInnerComponent();
            // Dockables are picked by position in the south bar's list. Index 1 is captured as the
            // tree plot and index 2 as the tree table, so the list needs at least three entries in
            // that order.
            innerComponent.getSouthDockingBar().setActive(innerComponent.getSouthDockingBar().getDockables().get(1), true);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "treeplot/treeplotview.png"), innerComponent);
            innerComponent.getSouthDockingBar().setActive(innerComponent.getSouthDockingBar().getDockables().get(2), true);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "treetable/treetableview.png"), innerComponent);

            // The selection is cleared before the configuration panel is captured, so those images
            // show no highlighted node.
            model.getProbing().clearSelection();
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration.png"), focusedView.getConfiguration().getMainPanel());
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/configuration.png"), focusedView.getConfiguration().getMainPanel());

            // Animation is switched off before the group panels are expanded one after another.
            focusedView.getConfiguration().setAnimated(false);
            // Each group is expanded by calling its button's Action directly with a synthetic
            // ActionEvent whose source is this object, whose id is 0 and whose command is null. No
            // button has to be clicked or even visible.
            focusedView.getConfiguration().getLayoutExpandButton().getAction().actionPerformed(new ActionEvent(this, 0, null));
            focusedView.getConfiguration().getSizeExpandButton().getAction().actionPerformed(new ActionEvent(this, 0, null));
            focusedView.getConfiguration().getColorExpandButton().getAction().actionPerformed(new ActionEvent(this, 0, null));
            focusedView.getConfiguration().getHeightExpandButton().getAction().actionPerformed(new ActionEvent(this, 0, null));
            focusedView.getConfiguration().getLabelsExpandButton().getAction().actionPerformed(new ActionEvent(this, 0, null));
            focusedView.getConfiguration().getToolTipExpandButton().getAction().actionPerformed(new ActionEvent(this, 0, null));
            focusedView.getConfiguration().getRenderingExpandButton().getAction().actionPerformed(new ActionEvent(this, 0, null));
            try {
                // A fixed 100 ms pause on this thread between firing the expand actions and the
                // first group capture. A longer 500 ms pause follows the group-by expansion at
                // 113.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout.png"), focusedView.getConfiguration().getLayoutGroupPanel());
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/groupby.png"), focusedView.getConfiguration().getGroupByGroupPanel());

            // The group-by panel is expanded separately, and the same group panel is captured
            // before and after so both states are documented.
            focusedView.getConfiguration().getGroupByPanel().expand();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/groupby-expanded.png"), focusedView.getConfiguration().getGroupByGroupPanel());

            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/size.png"), focusedView.getConfiguration().getSizeGroupPanel());

            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/color-predefined.png"), focusedView.getConfiguration().getColorGroupPanel());
            // Switching the colour map type to Custom changes the colour group panel, which is
            // then captured again. The legend is captured in this state as well.
            focusedView.getConfiguration().getColorMapPanel().setType(ColorMapPanel.Type.Custom);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/color-custom.png"), focusedView.getConfiguration().getColorGroupPanel());
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/legend.png"), focusedView.getConfiguration().getLegend());
            // Colouring by the "Country" field produces the categorical variant of the colour
            // group panel captured next.
            model.getSettings().setColorByName("Country");
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/color-categorical.png"), focusedView.getConfiguration().getColorGroupPanel());

            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/height.png"), focusedView.getConfiguration().getHeightGroupPanel());
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/labels.png"), focusedView.getConfiguration().getLabelsGroupPanel());
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/tooltip.png"), focusedView.getConfiguration().getTooltipGroupPanel());
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/rendering.png"), focusedView.getConfiguration().getRenderingGroupPanel());

            // This docking panel belongs to the configuration component, not to the view's main
            // docking manager. Its south bar entry at index 0 is captured at 154 as the variables
            // image.
            DockingPanel<JComponent> leftDockingPanel = focusedView.getConfiguration().getDockingPanel();
            leftDockingPanel.getSouthDockingBar().setActive(leftDockingPanel.getSouthDockingBar().getDockables().get(0), true);
            try {
                // The node is selected again because it was cleared at 93. The variables, filters
                // and details captures then all show a selection.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        for (TreeMapNode children : model.depthFirstIterator(model.getRoot())) {
                            String name = model.getLabelName(children);
                            if (name.equals("Coca-Cola")) {
                                model.getProbing().setSelected(children);
                                break;
                            }
                        }
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // The component inside the dockable is captured rather than the whole docking panel.
            // The cast to Component needs getComponent to return an AWT component.
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "variables/variables.png"), (Component) leftDockingPanel.getSouthDockingBar().getDockables().get(0).getComponent());

            // West bar entries 1 and 2 of the view's docking manager are activated in turn, and
            // each one's component is captured as the filters and details images.
            focusedView.getDockingManager().getWestDockingBar().setActive(focusedView.getDockingManager().getWestDockingBar().getDockables().get(1), true);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "filters/filters.png"), (Component) focusedView.getDockingManager().getWestDockingBar().getDockables().get(1).getComponent());

            focusedView.getDockingManager().getWestDockingBar().setActive(focusedView.getDockingManager().getWestDockingBar().getDockables().get(2), true);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "details/details.png"), (Component) focusedView.getDockingManager().getWestDockingBar().getDockables().get(2).getComponent());

            // The selection is cleared again before the layout gallery, so no node is highlighted
            // in those images.
            model.getProbing().clearSelection();

            // This puts colour back on "Profits" with the Predefined palette type, undoing the
            // Custom and "Country" changes from 124 and 127. All layout images below then share
            // one colouring.
            model.getSettings().setColorByName("Profits");
            focusedView.getConfiguration().getColorMapPanel().setType(ColorMapPanel.Type.Predefined);
            // The size is fixed both in the settings and on the native component itself. Every
            // layout image is then 463 by 308 pixels and the thumbnails at 392 scale alike.
            model.getSettings().setDimensionFixed(true);
            model.getSettings().setDimension(new Dimension(463, 308));
            treeMapDataView.getTreeMapView().getNativeComponent().setSize(new Dimension(463, 308));
            // Each step changes only the default field algorithm before a capture, so consecutive
            // layout images differ only in layout. The MAlgorithmFactory constants are used here,
            // while the later dataset shots use AlgorithmFactory and new algorithm instances.
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.BINARY_TREE);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-binary-tree.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.SLICE);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-slice-and-dice.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.SQUARIFIED);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-squarified.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.STRIP);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-strip.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.PIVOT_BY_SPLIT_SIZE);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-pivot-by-split-size.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.SPLIT);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-split.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.CIRCULAR);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-circular.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.PIE);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-pie-chart.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.VORONOI);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-voronoi.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.MATRIX);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-matrix.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.BAR);
            // The field at index 1 gets its own algorithm, which overrides the default for that
            // field. The override stays in place, so every later combined layout sets both the
            // default and the index-1 algorithm before capturing. For example, 192 and 193 give
            // CIRCULAR outside and PIE for that field.
            model.getSettings().getFieldSettings(model.getTreeMapField(1)).setAlgorithm(MAlgorithmFactory.SLICE);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-bar-chart.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.CIRCULAR);
            model.getSettings().getFieldSettings(model.getTreeMapField(1)).setAlgorithm(MAlgorithmFactory.PIE);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-circular-pie.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.CIRCULAR);
            model.getSettings().getFieldSettings(model.getTreeMapField(1)).setAlgorithm(MAlgorithmFactory.VORONOI);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-circular-voronoi.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.SQUARIFIED);
            model.getSettings().getFieldSettings(model.getTreeMapField(1)).setAlgorithm(MAlgorithmFactory.VORONOI);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-squarified-voronoi.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.STRIP);
            model.getSettings().getFieldSettings(model.getTreeMapField(1)).setAlgorithm(MAlgorithmFactory.PIE);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-strip-pie.png"), (Component) focusedView.getTreeMapView().getNativeComponent());
            // Group-by is emptied so the tag cloud lays out a flat list of nodes. Flat rendering
            // is switched on just before this last documentation capture.
            model.getSettings().setGroupBy(new int[]{});
            // The tag cloud uses mixed horizontal and vertical words on a rectangular spiral, with
            // a bold 20-point font requested by family name.
            model.getSettings().getDefaultFieldSettings().setAlgorithm(new LegacySwingTagCloudAlgorithm(TagCloudAlgorithm.OrientationMode.HorizontalAndVertical, TagCloudAlgorithm.Spiral.Rectangular, new Font("Calibri", Font.BOLD, 20)));
            model.getSettings().setRendering(RenderingFactory.FLAT);
            ScreenShotsHelper.saveForDocumentation(application, new File(documentation, "configuration/layout-tag-cloud.png"), (Component) focusedView.getTreeMapView().getNativeComponent());

            // The documentation dataset is closed before the next one is opened, so only one view
            // is focused at a time. Each takeScreenShot from here on writes into the output
            // directory under the given name.
            ScreenShotsHelper.close(application);
            ScreenShotsHelper.open(new File(datasets, "Slashdot.mtm"), application);
            ScreenShotsHelper.takeScreenShot(output, "Slashdot", application);
            ScreenShotsHelper.close(application);
            ScreenShotsHelper.open(new File(datasets, "UN GDP.mtm"), application);
            SwingTreeMapView treeMapDataView1 = application.getFocusedView();
            // A raw SwingTreeMapView is assigned to a generic model type, so this assignment is
            // unchecked. It is final only so the Runnable below can capture it.
            final TreeMapModel<TreeMapNode, Row, Column, Color, Font> model1 = treeMapDataView1.getTreeMapModel();

            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // Matching uses the "Country or area" column value rather than the label.
                        // There is no break, so every node with that value is passed to
                        // setSelected in depth-first order.
                        for (TreeMapNode children : model1.depthFirstIterator(model1.getRoot())) {
                            String name = model1.getStringValue(children, model1.getTreeMapFieldByName("Country or area"));
                            if (name.equals("China, People's Republic of")) {
                                model1.getProbing().setSelected(children);
                            }
                        }
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            ScreenShotsHelper.takeScreenShot(output, "UN GDP", application);
            ScreenShotsHelper.close(application);
            ScreenShotsHelper.open(new File(datasets, "Forbes Global 2000 - 2014.mtm"), application);
            SwingTreeMapView treeMapDataView2 = application.getFocusedView();
            final TreeMapModel<TreeMapNode, Row, Column, Color, Font> model2 = treeMapDataView2.getTreeMapModel();

            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        for (TreeMapNode children : model2.depthFirstIterator(model2.getRoot())) {
                            String name = model2.getLabelName(children);
                            if (name.equals("Coca-Cola")) {
                                model2.getProbing().setSelected(children);
                                break;
                            }
                        }
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // A node is selected and then cleared right away, before any capture, so the images of
            // this dataset show no selection.
            model2.getProbing().clearSelection();
            // Settings for the circular shots: no labels, background taken from "Company", labels
            // centred vertically, a 10-point labeling font and a minimum of 4 characters to
            // display. The value -1 is passed to setHeight unchanged.
            model2.getSettings().getDefaultFieldSettings().setAlgorithm(AlgorithmFactory.CIRCULAR);
            model2.getSettings().setLabels(new int[]{});
            model2.getSettings().setBackgroundByName("Company");
            model2.getSettings().getDefaultFieldSettings().setLabelingVerticalAlignment(SwingConstants.CENTER);
            model2.getSettings().setHeight(-1);
            // The new font is derived from the current default labeling font, so only its size
            // changes to 10.0 and the other attributes are kept.
            model2.getSettings().getDefaultFieldSettings().setLabelingFont(model2.getSettings().getDefaultFieldSettings().getLabelingFont().deriveFontSize(10.0));
            model2.getSettings().getDefaultFieldSettings().setLabelingMinimumCharactersToDisplay(4);
            ScreenShotsHelper.takeScreenShot(output, "Forbes Global 2000 - 2014-circular", application);
            model2.getSettings().getDefaultFieldSettings().setAlgorithm(new PieAlgorithm());
            ScreenShotsHelper.takeScreenShot(output, "Forbes Global 2000 - 2014-pie", application);
            // Wall-clock timing of a layout change. The start time is taken, the algorithm is set,
            // waitUntilReady blocks until the application reports ready, and the elapsed
            // milliseconds are kept. The screenshot is taken only after that wait.
            long start = System.currentTimeMillis();
            model2.getSettings().getDefaultFieldSettings().setAlgorithm(new VoronoiAlgorithm());
            application.waitUntilReady();
            long voronoi = System.currentTimeMillis() - start;
            ScreenShotsHelper.takeScreenShot(output, "Forbes Global 2000 - 2014-voronoi", application);
            start = System.currentTimeMillis();
            model2.getSettings().getDefaultFieldSettings().setAlgorithm(new VoronoiAlgorithm());
            application.waitUntilReady();
            long voronoi2 = System.currentTimeMillis() - start;
            ScreenShotsHelper.takeScreenShot(output, "Forbes Global 2000 - 2014-voronoi2", application);
            // Integer division by 1000 truncates to whole seconds, so 2999 ms prints as 2 and
            // anything under 1000 ms prints as 0.
            System.out.println("Voronoi old: " + (voronoi / 1000) + " seconds, new: " + (voronoi2 / 1000) + " seconds");

            // This overrides the field at index 1 with a fresh PieAlgorithm, while the default
            // uses STRIP and then CIRCULAR for the next pair of captures.
            model2.getSettings().getDefaultFieldSettings().setAlgorithm(AlgorithmFactory.STRIP);
            model2.getSettings().getFieldSettings(model2.getTreeMapField(1)).setAlgorithm(new PieAlgorithm());
            ScreenShotsHelper.takeScreenShot(output, "Forbes Global 2000 - 2014-strip-pie", application);
            model2.getSettings().getDefaultFieldSettings().setAlgorithm(AlgorithmFactory.CIRCULAR);
            model2.getSettings().getFieldSettings(model2.getTreeMapField(1)).setAlgorithm(new PieAlgorithm());
            ScreenShotsHelper.takeScreenShot(output, "Forbes Global 2000 - 2014-circular-pie", application);
            model2.getSettings().getFieldSettings(model2.getTreeMapField(1)).setAlgorithm(new VoronoiAlgorithm());
            ScreenShotsHelper.takeScreenShot(output, "Forbes Global 2000 - 2014-circular-voronoi", application);
            // Labels are switched to "Company" only, -1 is passed to setBackground, borders are
            // dropped, and the "Profits" colour map gets the palette registered as "composite" in
            // SwingPaletteFactory.
            model2.getSettings().setLabelsByNames(new String[]{"Company"});
            model2.getSettings().setBackground(-1);
            model2.getSettings().setRendering(RenderingFactory.FLAT_NO_BORDER);
            model2.getColorMap(model2.getTreeMapFieldByName("Profits")).setPalette(SwingPaletteFactory.getInstance().get("composite").getPalette());
            model2.getSettings().getDefaultFieldSettings().setAlgorithm(AlgorithmFactory.SQUARIFIED);
            // Squarified outside, with an all-horizontal tag cloud for the field at index 1.
            model2.getSettings().getFieldSettings(model2.getTreeMapField(1)).setAlgorithm(new LegacySwingTagCloudAlgorithm(TagCloudAlgorithm.OrientationMode.AllHorizontal, TagCloudAlgorithm.Spiral.Rectangular, new Font("Calibri", Font.BOLD, 20)));
            ScreenShotsHelper.takeScreenShot(output, "Forbes Global 2000 - 2014-squarified-tagcloud", application);
            // The tag cloud becomes the default algorithm and group-by is emptied, so the final
            // Forbes image is a single flat tag cloud.
            model2.getSettings().getDefaultFieldSettings().setAlgorithm(new LegacySwingTagCloudAlgorithm(TagCloudAlgorithm.OrientationMode.HorizontalAndVertical, TagCloudAlgorithm.Spiral.Rectangular, new Font("Calibri", Font.BOLD, 20)));
            model2.getSettings().setGroupBy(new int[]{});
            ScreenShotsHelper.takeScreenShot(output, "Forbes Global 2000 - 2014-tagcloud", application);

            // From here on each dataset is opened, captured under its own name and closed again.
            // Nothing is changed except the extra circular shot at 319.
            ScreenShotsHelper.close(application);
            ScreenShotsHelper.open(new File(datasets, "US Presidential Elections - 2012.mtm"), application);
            ScreenShotsHelper.takeScreenShot(output, "US Presidential Elections - 2012", application);
            ScreenShotsHelper.close(application);
            ScreenShotsHelper.open(new File(datasets, "TOP500 Supercomputing Sites - 201206.mtm"), application);
            ScreenShotsHelper.takeScreenShot(output, "TOP500 Supercomputing Sites - 201206", application);
            ScreenShotsHelper.close(application);
            ScreenShotsHelper.open(new File(datasets, "UNOPS Procurements 2007-2011.mtm"), application);
            ScreenShotsHelper.takeScreenShot(output, "UNOPS Procurements 2007-2011", application);
            ScreenShotsHelper.close(application);
            ScreenShotsHelper.open(new File(datasets, "Lipper Ch120501.mtm"), application);
            ScreenShotsHelper.takeScreenShot(output, "Lipper Ch120501", application);
            ScreenShotsHelper.close(application);
            // This dataset is opened from a spreadsheet file instead of the application's own
            // format, through the same open call.
            ScreenShotsHelper.open(new File(datasets, "Top 10 Swiss Companies.xls"), application);
            ScreenShotsHelper.takeScreenShot(output, "Top 10 Swiss Companies", application);

            ScreenShotsHelper.close(application);
            ScreenShotsHelper.open(new File(datasets, "Subramanian & Wei Imports - 2000.mtm"), application);
            SwingTreeMapView treeMapDataView3 = application.getFocusedView();
            TreeMapModel<TreeMapNode, Row, Column, Color, Font> model3 = treeMapDataView3.getTreeMapModel();
            ScreenShotsHelper.takeScreenShot(output, "Subramanian & Wei Imports - 2000", application);
            // The same dataset is captured twice, first with its saved layout and then with
            // CIRCULAR as the default algorithm.
            model3.getSettings().getDefaultFieldSettings().setAlgorithm(AlgorithmFactory.CIRCULAR);
            ScreenShotsHelper.takeScreenShot(output, "Subramanian & Wei Imports - 2000-circular", application);
            ScreenShotsHelper.close(application);

            ScreenShotsHelper.open(new File(datasets, "UNHCR Refugees.mtm"), application);
            SwingTreeMapView treeMapDataView4 = application.getFocusedView();
            treeMapDataView4.getTreeMapModel();
            ScreenShotsHelper.takeScreenShot(output, "UNHCR Refugees", application);
            ScreenShotsHelper.close(application);

            ScreenShotsHelper.open(new File(datasets, "US Budget Program Assessment Rating Tool 2008.mtm"), application);
            ScreenShotsHelper.takeScreenShot(output, "US Budget Program Assessment Rating Tool 2008", application);
            ScreenShotsHelper.close(application);

            ScreenShotsHelper.open(new File(datasets, "IEEE Spectrum Top R&D Spenders.mtm"), application);
            ScreenShotsHelper.takeScreenShot(output, "IEEE Spectrum Top R&D Spenders", application);
            ScreenShotsHelper.close(application);

            ScreenShotsHelper.open(new File(datasets, "Forbes World's Billionaires 2010.mtm"), application);
            ScreenShotsHelper.takeScreenShot(output, "Forbes World's Billionaires 2010", application);
            ScreenShotsHelper.close(application);

            ScreenShotsHelper.open(new File(datasets, "Dolores Labs Color Names Data Set.mtm"), application);
            ScreenShotsHelper.takeScreenShot(output, "Dolores Labs Color Names Data Set", application);
            ScreenShotsHelper.close(application);

            ScreenShotsHelper.open(new File(datasets, "EM-DAT v. 12.07.mtm"), application);
            ScreenShotsHelper.takeScreenShot(output, "EM-DAT v. 12.07", application);
            ScreenShotsHelper.close(application);

            ScreenShotsHelper.open(new File(datasets, "The Numbers Movie Budgets.mtm"), application);
            ScreenShotsHelper.takeScreenShot(output, "The Numbers Movie Budgets", application);
            ScreenShotsHelper.close(application);

            ScreenShotsHelper.open(new File(datasets, "Lipper FundFile 2012-08 EUR.mtm"), application);
            ScreenShotsHelper.takeScreenShot(output, "Lipper FundFile 2012-08 EUR", application);
            ScreenShotsHelper.close(application);

            ScreenShotsHelper.open(new File(datasets, "Lipper FundFile Sector-Market - 2012-08 EUR.mtm"), application);
            ScreenShotsHelper.takeScreenShot(output, "Lipper FundFile Sector-Market - 2012-08 EUR", application);
            ScreenShotsHelper.close(application);

            // Root of the website tree. Each source path assumes takeScreenShot left
            // "<name>-72dpi.png" under application/72dpi in the output directory.
            final File www = new File(home, "/java/daltevex/www/web/public/products/treemap");
            try {
                // Each dataset image is copied into its own folder under datasets. An IOException
                // from any copy or thumbnail stops the rest of this block, is printed, and the
                // script moves on to the documentation thumbnails.
                ScreenShotsHelper.copyFile(new File(output, "application/72dpi/Forbes World's Billionaires 2010-72dpi.png"), new File(www, "datasets/billionaires/Forbes World's Billionaires 2010-72dpi.png"));
                ScreenShotsHelper.copyFile(new File(output, "application/72dpi/Dolores Labs Color Names Data Set-72dpi.png"), new File(www, "datasets/colornames/Dolores Labs Color Names Data Set-72dpi.png"));
                ScreenShotsHelper.copyFile(new File(output, "application/72dpi/EM-DAT v. 12.07-72dpi.png"), new File(www, "datasets/emdat/EM-DAT v. 12.07-72dpi.png"));
                ScreenShotsHelper.copyFile(new File(output, "application/72dpi/Forbes Global 2000 - 2010-72dpi.png"), new File(www, "datasets/global2000/Forbes Global 2000 - 2010-72dpi.png"));
                ScreenShotsHelper.copyFile(new File(output, "application/72dpi/The Numbers Movie Budgets-72dpi.png"), new File(www, "datasets/movies/The Numbers Movie Budgets-72dpi.png"));
                ScreenShotsHelper.copyFile(new File(output, "application/72dpi/US Budget Program Assessment Rating Tool 2008-72dpi.png"), new File(www, "datasets/part/US Budget Program Assessment Rating Tool 2008-72dpi.png"));
                ScreenShotsHelper.copyFile(new File(output, "application/72dpi/IEEE Spectrum Top R&D Spenders-72dpi.png"), new File(www, "datasets/rdspenders/IEEE Spectrum Top R&D Spenders-72dpi.png"));
                ScreenShotsHelper.copyFile(new File(output, "application/72dpi/UNHCR Refugees-72dpi.png"), new File(www, "datasets/refugees/UNHCR Refugees-72dpi.png"));
                ScreenShotsHelper.copyFile(new File(output, "application/72dpi/TOP500 Supercomputing Sites - 201206-72dpi.png"), new File(www, "datasets/supercomputing/TOP500 Supercomputing Sites - 201206-72dpi.png"));
                ScreenShotsHelper.copyFile(new File(output, "application/72dpi/UNOPS Procurements 2007-2011-72dpi.png"), new File(www, "datasets/unprocurements/UNOPS Procurements 2007-2011-72dpi.png"));
                ScreenShotsHelper.copyFile(new File(output, "application/72dpi/US Presidential Elections - 2012-72dpi.png"), new File(www, "datasets/uselections/US Presidential Elections - 2012-72dpi.png"));

                // Thumbnailator writes a 450 by 324 thumbnail next to each copied image, reading
                // the copy made above rather than the original in the output directory.
                Thumbnailator.createThumbnail(new File(www, "datasets/billionaires/Forbes World's Billionaires 2010-72dpi.png"), new File(www, "datasets/billionaires/treemap-billionaires.png"), 450, 324);
                Thumbnailator.createThumbnail(new File(www, "datasets/colornames/Dolores Labs Color Names Data Set-72dpi.png"), new File(www, "datasets/colornames/treemap-colornames.png"), 450, 324);
                Thumbnailator.createThumbnail(new File(www, "datasets/emdat/EM-DAT v. 12.07-72dpi.png"), new File(www, "datasets/emdat/treemap-emdat.png"), 450, 324);
                Thumbnailator.createThumbnail(new File(www, "datasets/global2000/Forbes Global 2000 - 2010-72dpi.png"), new File(www, "datasets/global2000/treemap-global2000.png"), 450, 324);
                Thumbnailator.createThumbnail(new File(www, "datasets/movies/The Numbers Movie Budgets-72dpi.png"), new File(www, "datasets/movies/treemap-movies.png"), 450, 324);
                Thumbnailator.createThumbnail(new File(www, "datasets/part/US Budget Program Assessment Rating Tool 2008-72dpi.png"), new File(www, "datasets/part/treemap-part.png"), 450, 324);
                Thumbnailator.createThumbnail(new File(www, "datasets/rdspenders/IEEE Spectrum Top R&D Spenders-72dpi.png"), new File(www, "datasets/rdspenders/treemap-rdspenders.png"), 450, 324);
                Thumbnailator.createThumbnail(new File(www, "datasets/refugees/UNHCR Refugees-72dpi.png"), new File(www, "datasets/refugees/treemap-refugees.png"), 450, 324);
                Thumbnailator.createThumbnail(new File(www, "datasets/supercomputing/TOP500 Supercomputing Sites - 201206-72dpi.png"), new File(www, "datasets/supercomputing/treemap-supercomputing.png"), 450, 324);
                Thumbnailator.createThumbnail(new File(www, "datasets/unprocurements/UNOPS Procurements 2007-2011-72dpi.png"), new File(www, "datasets/unprocurements/treemap-unprocurements.png"), 450, 324);
                Thumbnailator.createThumbnail(new File(www, "datasets/uselections/US Presidential Elections - 2012-72dpi.png"), new File(www, "datasets/uselections/treemap-uselections.png"), 450, 324);

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // This thumbnails every PNG in the configuration folder whose name starts with
                // "layout-". Existing "-thumbnail.png" files are skipped so a rerun does not
                // thumbnail thumbnails. Rename.SUFFIX_HYPHEN_THUMBNAIL writes "layout-strip.png"
                // as "layout-strip-thumbnail.png" beside it. size(189, 126) fits each image within
                // that box, and Thumbnails keeps the aspect ratio by default.
                Thumbnails.of(new File(documentation, "configuration").listFiles(new PngFileFilter() {
                    @Override
                    public boolean accept(File f) {
                        boolean accept = super.accept(f) && (f.getName().startsWith("layout-")
                                && !f.getName().endsWith("-thumbnail.png"));
                        return accept;
                    }
                })).size(189, 126).toFiles(Rename.SUFFIX_HYPHEN_THUMBNAIL);
                // Every non-thumbnail PNG in the gettingstarted folder is scaled to 70 percent, so
                // a 1000 by 600 image becomes 700 by 420, and written with the same
                // hyphen-thumbnail suffix.
                Thumbnails.of(new File(documentation, "gettingstarted").listFiles(new PngFileFilter() {
                    @Override
                    public boolean accept(File f) {
                        boolean accept = super.accept(f) && !f.getName().endsWith("-thumbnail.png");
                        return accept;
                    }
                })).scale(0.7).toFiles(Rename.SUFFIX_HYPHEN_THUMBNAIL);
                // On success the JVM is left running; it only exits after a failure
                return;
            } catch (IOException e) {
                // An IOException from either thumbnail batch is printed and control falls through
                // to System.exit(0).
                e.printStackTrace();
            }

        } catch (Exception e) {
            // This catches anything thrown elsewhere in the script, after which the remaining
            // steps are skipped.
            e.printStackTrace();
        }
        // The exit status is 0 even though this point is reached only after a caught exception.
        System.exit(0);
    }

    /**
     * The script runs on the main thread. Only the node selections are pushed onto the event
     * thread with invokeAndWait, while the setting changes and captures are called from here.
     */
    public static void main(String[] args) {
        new ScreenShots<>();
    }

}
