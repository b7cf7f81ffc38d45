/*
 * Builds the docked workspace of the theme-map screen. The constructor first registers global JIDE
 * table renderers and editors for Boolean and URL cells. It then configures the holder's docking
 * manager and sets World Wind configuration values for a flat globe and a flat view. Finally it
 * adds four frames holding the map view, a table, a configuration panel and an empty layers panel.
 * setModel is meant to follow construction: it wraps the given model in one theme-map model, gives
 * that model to the map view, the table and the configuration panel, and then fills the layers
 * panel.
 */
package com.daltevex.application.cartoplot.view;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;
import com.daltevex.application.cartoplot.action.CartoPlotActionsModel;
import com.daltevex.application.cartoplot.configuration.ConfigurationPanel;
import com.daltevex.application.cartoplot.configuration.LayersPanel;
import com.daltevex.application.cartoplot.model.CartoPlotModel;
import com.daltevex.application.cartoplot.worldwind.FlatEarth;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.table.SimpleTableCellRenderer;

import gov.nasa.worldwind.Configuration;
import gov.nasa.worldwind.Model;
import gov.nasa.worldwind.WorldWind;
import gov.nasa.worldwind.avlist.AVKey;
import gov.nasa.worldwind.globes.FlatGlobe;
import gov.nasa.worldwind.globes.Globe;
import gov.nasa.worldwind.view.orbit.FlatOrbitView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.security.AccessControlException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.OverlayLayout;

/**
 * Theme Map Main Panel
 *
 */
public class ThemeMapsMainPanel {

    /**
     * Supplies the copy action, which the constructor points at the map view component.
     */
    private final CartoPlotActionsModel actionsModel;
    private final ResourcesModel resourcesModel;
    private final RenderingHintsModel renderingHintsModel;

    /**
     * Owns the docking manager that every frame built here is added to.
     */
    private final DockableHolder holder;

    /**
     * Created once in the constructor; setModel only swaps its model, and the layers panel built
     * there drives this same view.
     */
    private ThemeMapView themeMapView;
    /**
     * These are created empty in the constructor and get their content or model only in setModel.
     */
    private JTable table;
    private ConfigurationPanel configurationPanel;
    private JPanel layersPanel;

    public ThemeMapsMainPanel(DockableHolder holder, CartoPlotActionsModel actionsModel, ResourcesModel resourcesModel, RenderingHintsModel renderingHintsModel) {
        this.holder = holder;
        this.actionsModel = actionsModel;
        this.resourcesModel = resourcesModel;
        this.renderingHintsModel = renderingHintsModel;

        // The registrations are global to the JIDE cell managers. An AccessControlException or any
        // other runtime exception is printed and skipped, so the docking layout below is still
        // built without them.
        try {
            CellRendererManager.initDefaultRenderer();
            // Boolean cells render as check boxes, and the editor factory below builds a new
            // check-box editor each time one is requested.
            CellRendererManager.registerRenderer(Boolean.class, new BooleanCheckBoxCellRenderer());

            CellEditorManager.initDefaultEditor();
            CellEditorManager.registerEditor(Boolean.class, new CellEditorFactory() {
                @Override
                public CellEditor create() {
                    return new DefaultCellEditor(new BooleanCheckBoxCellRenderer());
                }
            });

            // One shared object both renders and edits URL cells, showing each value as a
            // hyperlink button.
            final HyperlinkTableCellEditorRenderer renderer = new HyperlinkTableCellEditorRenderer() {

                private final SimpleTableCellRenderer nullComponent = new SimpleTableCellRenderer();

                @Override
                public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                    // A null cell value is replaced by an empty string, so an empty hyperlink is
                    // built instead of no editor.
                    if (value == null) {
                        value = "";
                    }

                    if (value != null) {
                        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
                    } else {
                        return null;
                    }
                }

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                               boolean hasFocus, int row, int column) {
                    // The same empty-string substitution applies when a cell is rendered.
                    if (value == null) {
                        value = "";
                    }

                    if (value != null) {
                        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    } else {
                        return nullComponent;
                    }
                }
            };
            // A click reads the button text and parses it as a URL. Empty text does nothing, and
            // text that is not a valid URL only prints the MalformedURLException. Otherwise the
            // URL is opened in the desktop browser when the platform allows it.
            renderer.setActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Object source = e.getSource();
                    try {
                        JideButton button = (JideButton) source;
                        String text = button.getText();
                        if (text != null && text.length() > 0) {
                            final URL value = new URL(text);

                            // java.awt.Desktop is accessed reflectively so that the code still runs where it is missing
                            try {
                                // java.awt.Desktop is used only if it loads. If the class is
                                // missing, the silent ClassNotFoundException catch below turns the
                                // click into a no-op.
                                Class desktop = Class.forName("java.awt.Desktop");

                                // Two checks run in order, isDesktopSupported and then
                                // isSupported(Action.BROWSE). browse is invoked only when both
                                // return true.
                                Method isDesktopSupported = desktop.getMethod("isDesktopSupported", (Class[]) null);
                                Boolean supported = (Boolean) isDesktopSupported.invoke(null, (Object[]) null);
                                if (supported) {
                                    Object desktopInstance = desktop.getMethod("getDesktop", (Class[]) null).invoke(null, (Object[]) null);

                                    // The nested enum is loaded by its binary name with a dollar
                                    // sign, and BROWSE is read as a static field with a null
                                    // target.
                                    Class desktopAction = Class.forName("java.awt.Desktop$Action");
                                    Method isSupported = desktop.getMethod("isSupported", desktopAction);
                                    Object browseConst = desktopAction.getField("BROWSE").get(null);
                                    supported = (Boolean) isSupported.invoke(desktopInstance, browseConst);
                                    if (supported) {

                                        final Method browse = desktop.getMethod("browse", URI.class);
                                        final Object finalDesktopInstance = desktopInstance;
                                        // Failures in the URI conversion or in browse itself are
                                        // printed inside the action rather than thrown to the
                                        // table.
                                        Action action = new AbstractAction() {
                                            @Override
                                            public void actionPerformed(ActionEvent event) {
                                                try {
                                                    URI uri = value.toURI();
                                                    browse.invoke(finalDesktopInstance, uri);
                                                } catch (InvocationTargetException e) {
                                                    e.printStackTrace();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        };
                                        // The action runs at once on the current thread; it is not
                                        // queued or bound to any component.
                                        action.actionPerformed(new ActionEvent(this, 0, null));
                                    }
                                }

                            } catch (ClassNotFoundException ex) {
                            } catch (Exception ex) {
                                // Any reflection failure other than a missing class, such as an
                                // inaccessible method, is printed here.
                                ex.printStackTrace();
                            }
                        }
                    } catch (MalformedURLException ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Every create call returns the same object, so all URL cells share one editor that is
            // also the renderer.
            CellRendererManager.registerRenderer(URL.class, renderer);
            CellEditorManager.registerEditor(URL.class, new CellEditorFactory() {
                public CellEditor create() {
                    return renderer;
                }
            });
        } catch (AccessControlException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // These settings apply to all frames added below. The persistence name identifies this
        // layout when the docking manager saves or loads it.
        holder.getDockingManager().setHidable(false);
        holder.getDockingManager().setContinuousLayout(true);
        holder.getDockingManager().setShowGripper(true);
        holder.getDockingManager().setAutohideAllTabs(false);
        holder.getDockingManager().setLayoutPersistenceName("thememaps");

        // Each tabbed pane the docking manager creates shows its active tab in bold.
        holder.getDockingManager().setTabbedPaneCustomizer(new DockingManager.TabbedPaneCustomizer() {
            @Override
            public void customize(JideTabbedPane jideTabbedPane) {
                jideTabbedPane.setBoldActiveTab(true);
            }
        });

        String name = ("Geographical View");
        // The configuration document and the values below are set before any World Wind component
        // is created further down, because those components read their classes and initial view
        // from this configuration.
        System.setProperty("gov.nasa.worldwind.app.config.document",
                "com/daltevex/application/cartoplot/worldwind/config/worldwind.xml");

        // Overwrite the default view
        Configuration.setValue("gov.nasa.worldwind.avkey.InitialLatitude", 0);
        Configuration.setValue("gov.nasa.worldwind.avkey.InitialLongitude", 0);
        // The initial camera sits over latitude 0, longitude 0, at 5.0e7 metres altitude.
        Configuration.setValue("gov.nasa.worldwind.avkey.InitialAltitude", 5.0e7);

        // Overwrite the default globe class
        Configuration.setValue(AVKey.GLOBE_CLASS_NAME, FlatEarth.class.getName());

        // Overwrite the default view class with a flat one
        Configuration.setValue(AVKey.VIEW_CLASS_NAME, FlatOrbitView.class.getName());

        // The map frame gets the common settings from createDockableFrame, and then its initial
        // and autohide sides are overridden.
        final DockableFrame geographicalFrame = createDockableFrame(name, null);
        themeMapView = new DefaultThemeMapView();
        ((Component) themeMapView).setPreferredSize(new Dimension(800, 600));

        // The model class comes from the configuration, so its globe should be a FlatEarth.
        // FlatEarth extends EarthFlat, which is a FlatGlobe, so the check passes and the
        // latitude/longitude projection is chosen.
        Model model = (Model) WorldWind.createConfigurationComponent(AVKey.MODEL_CLASS_NAME);
        themeMapView.setModel(model);
        Globe globe = themeMapView.getModel().getGlobe();
        if (globe instanceof FlatGlobe) {
            ((FlatGlobe) globe).setProjection(FlatGlobe.PROJECTION_LAT_LON);
        }

        geographicalFrame.getContentPane().add((Component) themeMapView, BorderLayout.CENTER);
        // The copy action works on the map component itself.
        actionsModel.getCopyAction().setComponent((Component) themeMapView);
        geographicalFrame.setInitSide(16);
        geographicalFrame.setPreferredAutohideSide(2);
        holder.getDockingManager().addFrame(geographicalFrame);


        String tableName = ("Table");
        final DockableFrame tableFrame = createDockableFrame(tableName, null);
        // Auto-resize is off, so columns keep their widths and a wide table scrolls horizontally
        // inside the scroll pane.
        table = new JTable();
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableFrame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        tableFrame.setInitSide(16);
        tableFrame.setPreferredAutohideSide(2);
        holder.getDockingManager().addFrame(tableFrame);

        // If building this frame throws NoSuchMethodError, the error is printed and the frame is
        // not added, while the rest of the constructor still runs.
        try {
            String configurationName = ("Configuration");
            final DockableFrame configurationFrame = createWestDocableFrame(configurationName);
            configurationPanel = new ConfigurationPanel();
            configurationFrame.setAutohideWidth(400);
            configurationFrame.getContentPane().add(configurationPanel.getMainPanel());
            configurationFrame.setInitSide(8);
            configurationFrame.setPreferredAutohideSide(8);
            configurationFrame.setInitMode(4);
            holder.getDockingManager().addFrame(configurationFrame);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        // The layers frame gets the same west-side settings. Its panel stays empty until setModel
        // adds a LayersPanel to it.
        try {
            String layersName = ("Layers");
            final DockableFrame layersFrame = createWestDocableFrame(layersName);
            layersPanel = new JPanel();
            layersFrame.setAutohideWidth(400);
            layersFrame.getContentPane().add(layersPanel);
            layersFrame.setInitSide(8);
            layersFrame.setPreferredAutohideSide(8);
            layersFrame.setInitMode(4);
            holder.getDockingManager().addFrame(layersFrame);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
    }

    /**
     * The view, the table and the configuration panel all get one theme-map model, so they share
     * the same table model, probing, selection and filter. Each call adds another LayersPanel to
     * the layers panel, so a second call stacks a second one.
     */
    public void setModel(CartoPlotModel model) {
        final ThemeMapModel themeMapModel = new DefaultThemeMapModel(
                model.getTableModel(),
                model.getProbing(), model.getSelection(),
                model.getFilter());
        themeMapView.setModel(themeMapModel);
        table.setModel(themeMapModel.getTableModel());
        configurationPanel.setModel(model.getTableModel(),
                themeMapModel);
        // OverlayLayout places all children in the same area, one on top of another.
        layersPanel.setLayout(new OverlayLayout(layersPanel));
        layersPanel.add(new LayersPanel(themeMapView));
    }

    /**
     * Shared settings for the map and table frames. The icon may be null, and both callers pass
     * null.
     */
    private DockableFrame createDockableFrame(String name, Icon icon) {
        DockableFrame frame = new DockableFrame(name, icon);
        frame.setPreferredAutohideSide(4);
        frame.setAlwaysStayInGroup(false);
        frame.setHidable(true);
        frame.setAvailableButtons(30);
        return frame;
    }

    /**
     * West frames report a minimum width of 0 and a preferred width of 300, keeping the superclass
     * heights. The docking layout can therefore narrow them completely, while they start 300 wide.
     */
    private DockableFrame createWestDocableFrame(String name) {
        final DockableFrame configurationFrame = new DockableFrame(name, null) {
            @Override
            public Dimension getMinimumSize() {
                return new Dimension(0, super.getMinimumSize().height);
            }

            @Override
            public Dimension getPreferredSize() {
                return new Dimension(300, super.getPreferredSize().height);
            }
        };
        return configurationFrame;
    }

    public ThemeMapView getThemeMapView() {
        return themeMapView;
    }
}
