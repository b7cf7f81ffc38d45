/*
 * Shows a CartoPlot document in a docking data view pane. initializeComponents builds the docking
 * manager, the named actions, the main panel and the status bar once. updateView then hands each
 * loaded CartoPlotModel to the panel and the status bar and restores the docking layout.
 * updateView relies on initializeComponents having run first, because it uses mainPanel and
 * statusBar. Printing goes through a Pageable that wraps the current theme-map view.
 */
package com.daltevex.application.cartoplot.view;

import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.gui.DataViewPane;
import com.jidesoft.docking.AutoHideContainer;
import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.DockingManager;
import com.daltevex.application.cartoplot.CartoPlot;
import com.daltevex.application.cartoplot.CartoPlotGUIApplication;
import com.daltevex.application.cartoplot.CartoPlotStatusBar;
import com.daltevex.application.cartoplot.action.CartoPlotActionsModel;
import com.daltevex.application.cartoplot.model.CartoPlotModel;
import com.daltevex.data.table.Row;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.action.ExitAction;
import com.daltevex.util.swing.print.JComponentPrintable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class CartoPlotDataView extends DataViewPane implements DockableHolder {
    private final boolean expertMode = false;
    private DefaultDockingManager manager;
    private DataModel dataModel;
    private CartoPlotModel model;
    private ThemeMapsMainPanel mainPanel;
    private CartoPlotStatusBar statusBar;

    public CartoPlotDataView() {
        setOpaque(false);
    }


    protected void initializeComponents() {
        // Auto-hide containers are overridden so that, after each UI update, their foreground
        // matches the foreground of a freshly made button under the current look and feel.
        manager = new DefaultDockingManager(null, this) {
            public AutoHideContainer createAutoHideContainer(int side) {
                AutoHideContainer container = new AutoHideContainer(side, this, getInternalEventManager()) {
                    /**
                     * {@inheritDoc}
                     */
                    public void updateUI() {
                        super.updateUI();

                        JButton label = new JButton();
                        setForeground(label.getForeground());
                    }
                };
                return container;
            }
        };

        setPreferredSize(new Dimension(1000, 720));

        // Both casts expect the application to be a CartoPlotGUIApplication and throw
        // ClassCastException for anything else.
        ResourcesModel resourcesModel = ((CartoPlotGUIApplication)getApplication()).getApp().getResourcesModel();
        RenderingHintsModel renderingHintsModel = ((CartoPlotGUIApplication)getApplication()).getApp().getRenderingHintsModel();

        PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
        RegisterAction registerAction = new RegisterAction(CartoPlot.applicationModel);
        // Licence data is loaded from the properties before the actions model that receives the
        // register action is built.
        registerAction.loadLicenseData(propertiesModel);
        ExitAction exitAction = new ExitAction(propertiesModel);

        CartoPlotActionsModel actionsModel = new CartoPlotActionsModel(this, null, getRootPane(), CartoPlot.applicationModel, exitAction, registerAction, resourcesModel, renderingHintsModel, false);
        getActionMap().put("export", actionsModel.getExportAction());
        getActionMap().put("importSettings", actionsModel.getImportSettingsAction());
        getActionMap().put("exportSettings", actionsModel.getExportSettingsAction());
        getActionMap().put("exportToClipboard", actionsModel.getCopyAction());
        getActionMap().put("reload", actionsModel.getReloadAction());
        // Selects every row the current filter does not exclude, replacing the previous selection;
        // it uses the model set by the latest updateView.
        getActionMap().put("selectAll", new AbstractAction("Select All") {
            public void actionPerformed(ActionEvent e) {
                List<Row> toSelect = new ArrayList<Row>();
                for (int r = 0; r < model.getTableModel().getRowCount(); r++) {
                    Row row = new Row(model.getTableModel(), r);
                    if (!model.getFilter().isFiltered(row)) {
                        toSelect.add(row);
                    }
                }
                model.getSelection().setSelectedElements(toSelect);
            }
        });
        getActionMap().put("selectNone", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                model.getSelection().clearSelection();
            }
        });


        mainPanel = new ThemeMapsMainPanel(this, actionsModel, resourcesModel, renderingHintsModel);

        statusBar = new CartoPlotStatusBar(actionsModel.getAboutAction(), resourcesModel, renderingHintsModel);
        add(statusBar, BorderLayout.PAGE_END);

        // Stores the status bar as a client property on the root pane, so code that reads this key
        // can find it.
        getRootPane().putClientProperty("Synthetica.statusBar", statusBar);
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // Set after the superclass update, so side pane tabs show their text when the UI is next
        // built.
        UIManager.put("SidePane.alwaysShowTabText", true);
    }

    /**
     * An empty override, so any border set on this pane is ignored.
     */
    public void setBorder(Border border) {

    }

    /**
     * Expects a BasicDataModel whose data is a CartoPlotModel. The docking layout is loaded only
     * after the panel and status bar have the new model.
     */
    public void updateView(DataModel dataModel) throws DataModelException {
        BasicDataModel fileDataModel = (BasicDataModel) dataModel;
        this.dataModel = dataModel;

        CartoPlotModel tmm = (CartoPlotModel) fileDataModel.getData();
        model = tmm;
        mainPanel.setModel(tmm);
        statusBar.setModel(tmm);

        getDockingManager().loadLayoutData();
    }

    public Component getCurrentView() {
        return mainPanel.getThemeMapView();
    }

    public Pageable getPageable() {
        return getTreeMapPageable();
    }

    private Pageable getTreeMapPageable() {
        // Reports no pages and no page format, but getPrintable returns a printable of the
        // theme-map view for any page index.
        return new Pageable() {
            public int getNumberOfPages() {
                return 0;
            }

            public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
                return null;
            }

            public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
                return new JComponentPrintable(mainPanel.getThemeMapView(), true);
            }
        };

    }

    public boolean isPrintable() {
        return true;
    }

    public DockingManager getDockingManager() {
        return manager;
    }

    public DataModel getDataModel() {
        return dataModel;
    }
}
