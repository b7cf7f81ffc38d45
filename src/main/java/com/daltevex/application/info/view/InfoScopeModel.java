/*
 * Assembles the models behind a dataset's linked views from one data table. A row filter, plot
 * model, cursor model, row selection model, color scheme and axis model are created once and
 * handed to the parallel, table and list view models, so they share this state. One constructor
 * configures parallel axes and list filters from an XML scope element; the other derives defaults
 * from the table's columns and may load a precomputed matrix. The getters return these objects as
 * built, while the map, theme, spring, zoom, help and icon getters return null, and dispose does
 * nothing.
 */
package com.daltevex.application.info.view;

import com.app.ui.util.AppUtils;
import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.axis.DefaultAxisModel;
import com.daltevex.application.info.scope.v3.scheme.ColorScheme;
import com.daltevex.application.info.scope.v3.scheme.DefaultColorScheme;
import com.daltevex.application.info.scope.v3.linker.ScopeLinker;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.filter.RowFilter2;
import com.daltevex.application.info.scope.v3.link.LinkRecord;
import com.daltevex.application.info.scope.v3.geo.GeoModel;
import com.daltevex.application.info.scope.v3.selection.DataSelectionModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.plot.DataModel;
import com.daltevex.application.info.scope.v3.list.ColumnListModel;
import com.daltevex.application.info.scope.v3.list.ListDataSource;
import com.daltevex.application.info.scope.v3.list.ScopeListPanel;
import com.daltevex.application.info.scope.v3.parallel.ParallelViewConfig;
import com.daltevex.application.info.scope.v3.parallel.ParallelViewModel;
import com.daltevex.application.info.scope.v3.spring.SpringModel;
import com.daltevex.application.info.scope.v3.table.ScopeTableModel;
import com.daltevex.application.info.scope.v3.table.TableModel2;
import com.daltevex.application.info.scope.v3.viewport.AdjustableRangeModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.ObjectDataTable;
import com.daltevex.data.DataTable;
import com.daltevex.data.column.ColumnView;
import com.daltevex.data.arraymodel.ObjectArrayDataModel;
import com.daltevex.data.array.SimpleArrayModel;
import com.daltevex.data.matrix.DoubleTable;
import com.daltevex.data.matrix.SerializableDoubleTable;
import com.daltevex.list.ObjectList;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.resources.ResourceManager;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

import java.awt.Color;

import javax.swing.ImageIcon;

import nu.xom.Element;
import nu.xom.Elements;

/**
 * A data model for a OScope dataset.
 * <p/>
 */
public final class InfoScopeModel implements ScopeModel {
    /**
     * The source table, from which every derived model below is built.
     */
    private final DataTable dataModel;
    /**
     * Numeric table for the parallel view, derived from dataModel or, in the two-argument
     * constructor, possibly loaded from a resource.
     */
    private final DoubleTable matrixModel;
    private final PreferenceStore properties;
    /**
     * Created with the instance and passed to ColumnListModel; getListModel returns this same
     * object.
     */
    private final ScopeListPanel listModels = new ScopeListPanel();
    private final FilterModel scopeSelection;
    private final DataModel dataScope;
    private final ColorScheme colorScheme;
    private final DataSelectionModel scopeHelper;
    private final AxisModel axisScope;
    private final ParallelViewConfig parallelModel;
    private final TableModel2 tableModel;
    /**
     * Always the same object as tableModel, so the export getter and the table getter return one
     * model.
     */
    private final TableModel2 primaryTable;
    private final ListDataSource listModel;
    private final CursorModel selectionState;
    /**
     * Set to null by both constructors.
     */
    private final LinkRecord geoModel;

    static {
        // instances are created only to initialize these classes
        new ObjectList();
        new SimpleArrayModel();
    }

    /**
     * Builds from an XML scope element: the Parallel child defines axis groups and the Lists child
     * names filter columns, while the table view gets an empty configuration.
     */
    public InfoScopeModel(ResourceManager resourceManager, DataTable dataModel, Element scopeElement) {
        this.properties = resourceManager.getStore();
        this.dataModel = dataModel;
        //##### Create the matrix model
        this.matrixModel = new SerializableDoubleTable(dataModel);
        //##### Create the scope data model
        this.scopeSelection = new RowFilter2(dataModel);
        this.dataScope = new DataModel(dataModel);
        this.selectionState = new CursorModel();

        //##### Create a default color scheme
        {
            // Four fixed colors form the default scheme, and the axis model receives the scheme's
            // colors.
            Color[] colors = new Color[4];
            colors[0] = new Color(240, 192, 0);
            colors[1] = new Color(166, 216, 255);
            colors[2] = new Color(0, 220, 0);
            colors[3] = new Color(224, 102, 255);
            this.colorScheme = new DefaultColorScheme(colors);
        }
        this.axisScope = new DefaultAxisModel(dataModel, colorScheme.getColors(), properties, 3);

        // Sized with the row count the table has at construction time.
        this.scopeHelper = new DataSelectionModel(dataModel.getRowCount());
        ScopeLinker scopeLinking = new ScopeLinker(this.scopeSelection, this.selectionState);
        final ObjectDataTable parallelList = new ObjectDataTable();
        // Without a Parallel element, the parallel configuration stays empty.
        Element parallelRoot = scopeElement.getFirstChildElement("Parallel");
        if (parallelRoot != null) {
            Elements groups = parallelRoot.getChildElements();
            for (int i = 0; i < groups.size(); i++) {
                Element group = groups.get(i);
                final String groupName = group.getLocalName();
                // Only children named Group count; every child element of a group becomes one axis
                // row, whatever its own name.
                if (groupName.equals("Group")) {
                    final String groupLabel = group.getAttributeValue("label");
                    final Color groupColor = AppUtils.parseColor(group.getAttributeValue("color"));
                    // Boolean.valueOf gives TRUE only for the text true in any case, so a missing
                    // collapsed attribute yields FALSE.
                    Boolean groupCollapsed = Boolean.valueOf(group.getAttributeValue("collapsed"));
                    Elements elements = group.getChildElements();
                    for (int j = 0; j < elements.size(); j++) {
                        Element element = elements.get(j);
                        final String columnName = element.getAttributeValue("name");
                        String label = element.getAttributeValue("label");
                        // The label falls back to the column name.
                        if (label == null) {
                            label = columnName;
                        }
                        Double min, max;
                        // Bounds are optional: an absent attribute gives null, while text that is
                        // not a number makes Double.parseDouble throw NumberFormatException and
                        // aborts construction.
                        if (element.getAttributeValue("min") != null) {
                            min = Double.parseDouble(element.getAttributeValue("min"));
                        } else {
                            min = null;
                        }
                        if (element.getAttributeValue("max") != null) {
                            max = Double.parseDouble(element.getAttributeValue("max"));
                        } else {
                            max = null;
                        }

                        String[] headers = {"HeaderName", "Header", "Color", "ColumnName", "ColumnTitle", "Unit", "Collapsed", "Min", "Max"};
                        Class[] values = {String.class, String.class, RGBColorModel.class, String.class, String.class, String.class, Boolean.class, Double.class, Double.class};
                        // Example: a group labelled Size with collapsed="true" and a child with
                        // name="w" max="10" gives the row Size, Size, its color, w, w, null, TRUE,
                        // null, 10.0; Unit is always null here.
                        ObjectArrayDataModel dataModel1 = new ObjectArrayDataModel(new Object[]{groupLabel, groupLabel, new RGBColorModel(groupColor), columnName, label, null, groupCollapsed, min, max}, values, headers);
                        parallelList.add(dataModel1);
                    }
                }
            }
        }
        // All view models get the same filter, plot model, selection model and cursor model
        // instances, so they share that state.
        this.parallelModel = new ParallelViewModel(parallelList, matrixModel, dataModel, axisScope, dataScope, this.scopeSelection, this.scopeHelper, this.selectionState, resourceManager);
        // An empty table configuration, unlike the one-row-per-column configuration in the other
        // constructor.
        final ObjectDataTable table = new ObjectDataTable();
        this.tableModel = new ScopeTableModel(table, dataModel, axisScope, dataScope, scopeSelection, scopeHelper, selectionState, resourceManager);
        this.primaryTable = tableModel;
        final ObjectDataTable list = new ObjectDataTable();


        // The list layout is a flat sequence of rows: an opening horizontal container, one filter
        // row per listed column, then a closing /container row.
        String[] headers = {"Type", "ColumnName", "Label", "Layout", "Order"};
        Class[] values = {String.class, String.class, String.class, String.class, String.class};
        ObjectArrayDataModel dataModel1 = new ObjectArrayDataModel(new Object[]{"container", null, null, "horizontal", null}, values, headers);
        list.add(dataModel1);


        Element lists = scopeElement.getFirstChildElement("Lists");
        if (lists != null) {
            Elements nodes = lists.getChildElements();
            for (int i = 0; i < nodes.size(); i++) {
                Element node = nodes.get(i);
                // Each child of Lists is looked up by its name attribute in the data table; the
                // column's own name becomes both ColumnName and Label, with proportional layout
                // and ascending order.
                ColumnView column = dataModel.getColumn2(dataModel.indexOf(node.getAttributeValue("name")));
                ObjectArrayDataModel dataModel2 = new ObjectArrayDataModel(new Object[]{"filter", column.getColumnName(), column.getColumnName(), "proportional", "ascending"}, values, headers);
                list.add(dataModel2);
            }
        }

        ObjectArrayDataModel dataModel2 = new ObjectArrayDataModel(new Object[]{"/container", null, null, "proportional", null}, values, headers);
        list.add(dataModel2);

        // ColumnListModel receives the layout rows together with the shared models.
        this.listModel = new ColumnListModel(list, listModels, dataModel, this.dataScope, this.scopeSelection, this.selectionState, resourceManager);

        this.geoModel = null;

    }

    /**
     * Builds defaults from the table itself, with no XML: one parallel axis per matrix column, one
     * table row per data column, and a list filter for each String column.
     */
    public InfoScopeModel(ResourceManager resourceManager, DataTable dataModel) {
        this.properties = resourceManager.getStore();
        this.dataModel = dataModel;

        //##### Load or create the matrix model
        if (properties.containsKey(getClass().getName() + ".matrixFilename")) {
            // When the store holds this class's matrixFilename key, the named resource is loaded
            // as the matrix; otherwise the matrix is computed from the data.
            this.matrixModel = AppUtils.loadDataModel(resourceManager.getResource((String) properties.getValueOf(getClass(), "matrixFilename")));
        } else {
            this.matrixModel = new SerializableDoubleTable(dataModel);
        }
        //##### Create the scope data model
        this.scopeSelection = new RowFilter2(dataModel);
        this.dataScope = new DataModel(dataModel);
        this.selectionState = new CursorModel();

        //##### Create a default color scheme
        {
            Color[] colors = new Color[4];
            colors[0] = new Color(240, 192, 0);
            colors[1] = new Color(166, 216, 255);
            colors[2] = new Color(0, 220, 0);
            colors[3] = new Color(224, 102, 255);
            this.colorScheme = new DefaultColorScheme(colors);
        }
        this.axisScope = new DefaultAxisModel(dataModel, colorScheme.getColors(), properties, 3);

        this.scopeHelper = new DataSelectionModel(dataModel.getRowCount());
        ScopeLinker scopeLinking = new ScopeLinker(this.scopeSelection, this.selectionState);
        final ObjectDataTable parallelList = new ObjectDataTable();
        // Axes come from the matrix columns, not the data columns, so a loaded matrix decides
        // which axes appear; each axis goes into the General group with a fixed color, not
        // collapsed, and without unit or bounds.
        for (int i = 0; i < matrixModel.getColumnCount(); i++) {
            String[] headers = {"HeaderName", "Header", "Color", "ColumnName", "ColumnTitle", "Unit", "Collapsed", "Min", "Max"};
            Class[] values = {String.class, String.class, RGBColorModel.class, String.class, String.class, String.class, Boolean.class, Double.class, Double.class};
            ColumnView column = matrixModel.getColumn2(i);
            ObjectArrayDataModel dataModel1 = new ObjectArrayDataModel(new Object[]{"General", "General", new RGBColorModel(184, 184, 112), column.getColumnName(), column.getColumnName(), null, new Boolean(false), null, null}, values, headers);
            parallelList.add(dataModel1);
        }
        this.parallelModel = new ParallelViewModel(parallelList, matrixModel, dataModel, axisScope, dataScope, this.scopeSelection, this.scopeHelper, this.selectionState, resourceManager);

        final ObjectDataTable table = new ObjectDataTable();
        // Table rows cover every data column, with the same General defaults.
        for (int i = 0; i < dataModel.getColumnCount(); i++) {
            String[] headers = {"HeaderName", "Header", "Color", "ColumnName", "ColumnTitle", "Unit", "Collapsed", "Min", "Max"};
            Class[] values = {String.class, String.class, RGBColorModel.class, String.class, String.class, String.class, Boolean.class, Double.class, Double.class};
            ColumnView column = dataModel.getColumn2(i);
            ObjectArrayDataModel dataModel1 = new ObjectArrayDataModel(new Object[]{"General", "General", new RGBColorModel(184, 184, 112), column.getColumnName(), column.getColumnName(), null, new Boolean(false), null, null}, values, headers);
            table.add(dataModel1);
        }
        this.tableModel = new ScopeTableModel(table, dataModel, axisScope, dataScope, scopeSelection, scopeHelper, selectionState, resourceManager);
        this.primaryTable = tableModel;
        final ObjectDataTable list = new ObjectDataTable();


        String[] headers = {"Type", "ColumnName", "Label", "Layout", "Order"};
        Class[] values = {String.class, String.class, String.class, String.class, String.class};
        ObjectArrayDataModel dataModel1 = new ObjectArrayDataModel(new Object[]{"container", null, null, "horizontal", null}, values, headers);
        list.add(dataModel1);

        // Only columns whose class is String or a subclass get a filter, and numeric and other
        // types are skipped; for columns name (String), age (Integer) and born (Date), only name
        // is listed.
        for (int i = 0; i < dataModel.getColumnCount(); i++) {
            ColumnView column = dataModel.getColumn2(i);
            if (!(Number.class.isAssignableFrom(column.getColumnClass()))) {
                if (String.class.isAssignableFrom(column.getColumnClass())) {
                    ObjectArrayDataModel dataModel2 = new ObjectArrayDataModel(new Object[]{"filter", column.getColumnName(), column.getColumnName(), "proportional", "ascending"}, values, headers);
                    list.add(dataModel2);
                }
            }
        }

        ObjectArrayDataModel dataModel2 = new ObjectArrayDataModel(new Object[]{"/container", null, null, "proportional", null}, values, headers);
        list.add(dataModel2);

        this.listModel = new ColumnListModel(list, listModels, dataModel, this.dataScope, this.scopeSelection, this.selectionState, resourceManager);

        this.geoModel = null;


    }

    @Override
    public final DataTable getData() {
        return dataModel;
    }

    @Override
    public final DoubleTable getDataStatistics() {
        return matrixModel;
    }

    @Override
    public final SpringModel getSammon() {
        // No spring model is built here, so callers get null.
        return null;
    }

    @Override
    public final ScopeListPanel getListModel() {
        // The same panel object that was passed to ColumnListModel.
        return listModels;
    }

    @Override
    public final FilterModel getScopeDataModel() {
        return scopeSelection;
    }

    @Override
    public final DataModel getPlotModel() {
        return dataScope;
    }

    @Override
    public final AdjustableRangeModel getSammonController() {
        return null;
    }

    @Override
    public final ColorScheme getColorScheme() {
        return colorScheme;
    }

    @Override
    public final DataSelectionModel getHistogramModel() {
        // Returns the row selection model sized at construction.
        return scopeHelper;
    }

    @Override
    public final AxisModel getAxisModel() {
        return axisScope;
    }

    @Override
    public final PreferenceStore getProperties() {
        return properties;
    }

    @Override
    public final ParallelViewConfig getParallelModel() {
        return parallelModel;
    }

    @Override
    public final TableModel2 getTableModel() {
        return tableModel;
    }

    @Override
    public final TableModel2 getExportModel() {
        // Same object as getTableModel.
        return primaryTable;
    }

    @Override
    public final ListDataSource getListView() {
        return listModel;
    }

    @Override
    public final CursorModel getStatistics() {
        return selectionState;
    }

    @Override
    public final DataTable getThemes() {
        // No theme table or theme models are built, so both theme getters return null.
        return null;
    }

    @Override
    public final SpringModel[] getThemeModels() {
        return null;
    }

    @Override
    public final GeoModel getGeoModel() {
        // No geographic or GIS model is built, so these getters return null.
        return null;
    }

    @Override
    public final GisModel getGisModel() {
        return null;
    }

    @Override
    public final ZoomSelectionModel getZoomSelection() {
        return null;
    }

    @Override
    public final String getTitle() {
        // Returns this class's language entry from the store as the title; the result is null when
        // the entry is absent, and a non-String value fails the cast.
        return (String) properties.getClassValueOrDefault(getClass(), "language", (Object) null);
    }

    @Override
    public final LinkRecord getHelpModel() {
        return null;
    }

    @Override
    public final ImageIcon getIcon() {
        return null;
    }

    /**
     * Empty; calling it has no effect.
     */
    @Override
    public final void dispose() {
    }


}
