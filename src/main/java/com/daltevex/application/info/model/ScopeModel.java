/*
 * Builds every model of one dataset scope in a single constructor pass, using the InfoModel's
 * database and the locale properties, and exposes them through plain getters. Properties are
 * loaded first because findTable and lookupSetting consult them to resolve table names and geo
 * settings. The raw table then feeds the matrix, filter, selection, colors and row order, and the
 * later views share these. Each optional view is built only when its table is found and is
 * otherwise null, except the export view, which falls back to the table view. A registered
 * InitCallback calls loadProperties again on each locale change, writing into the same property
 * store.
 */
package com.daltevex.application.info.model;

import com.daltevex.application.info.data.v2.InfoModel;
import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.application.info.scope.v3.viewport.AnimatedViewBounds;
import com.daltevex.application.info.scope.v3.model2.ColorProvider;
import com.daltevex.application.info.scope.v3.model2.DataColorProvider;
import com.daltevex.application.info.scope.v3.model2.FixedColorProvider;
import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.geo.GeoModel2;
import com.daltevex.application.info.scope.v3.geo.GeoModel;
import com.daltevex.application.info.scope.v3.geo.region.LinearTransform;
import com.daltevex.application.info.scope.v3.geo.region.ShapeLoader;
import com.daltevex.application.info.scope.v3.attributes.RowAttributes;
import com.daltevex.application.info.scope.v3.attributes.table.DataRowAttributes;
import com.daltevex.application.info.scope.v3.list.FilterListModel;
import com.daltevex.application.info.scope.v3.list.ListComponentFactory;
import com.daltevex.application.info.scope.v3.list.ListDataModel;
import com.daltevex.application.info.scope.v3.list.ListPanelFactory;
import com.daltevex.application.info.scope.v3.parallel.ParallelDataModel;
import com.daltevex.application.info.scope.v3.parallel.ParallelModel;
import com.daltevex.application.info.scope.v3.permutation.MoveToFrontPermutation;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.binding.ProbeBinding;
import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.color.DefaultColorScheme;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionModel;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.spring.SpringModel;
import com.daltevex.application.info.scope.v3.spring.SpringDataModel;
import com.daltevex.application.info.scope.v3.table.ColumnConfig;
import com.daltevex.application.info.scope.v3.table.ColumnModel;
import com.daltevex.application.info.scope.v3.value.DefaultValueModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.data.DataTable;
import com.daltevex.data.matrix.DefaultMatrix;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.database.DatabaseModel;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.resources.LocaleResources;

import java.awt.Color;

public class ScopeModel implements ScopeContext {

    private final DataTable rawData;
    private final Matrix matrix;

    /**
     * This is not final because it is set twice: first from a sammon table, then replaced by a
     * copy of the first theme view when themes exist.
     */
    private SpringDataModel primaryView;
    private final RowFilter rowFilter;
    private final SelectionModel rowSelection;
    private final ColorProvider colorScheme;
    private final Permutation rowOrder;
    private final ColorScheme rowColors;
    /**
     * The store obtained from the locale resources. loadProperties writes into this same instance
     * through putAll and never swaps the reference, so every view given it sees reloads.
     */
    private final PropertyStore properties;
    private final ListComponentFactory selectionModel;
    /**
     * This is always rebuilt for whichever primary view is current, so it changes together with
     * primaryView.
     */
    private AnimatedViewBounds sammonController;
    private final ValueModel rowHighlight;

    private final ParallelDataModel parallelView;
    private final ColumnModel tableView;
    private final ColumnModel exportView;
    private final ListDataModel listView;
    private final GeoModel2 geoView;
    private final ZoomSelectionModel zoomModel;

    private final SpringDataModel[] themeViews;
    private final DataTable themesData;

    private final String datasetName;
    private final Boolean booleanOption;
    private final RowAttributes helpView;

    /**
     * Kept only so getGisModel can ask the source for its GIS model on each call.
     */
    private final InfoModel dataSource;

    /**
     * Order matters here. Properties must be loaded before the first findTable call, which falls
     * back to filename properties. rawData must exist before the filter, selection, colors and row
     * order, which all wrap it.
     */
    public ScopeModel(LocaleResources localeResources, InfoModel model) {
        this.dataSource = model;

        final DatabaseModel inputDatabase = model.getDatabaseModel();
        selectionModel = new ListPanelFactory();
        properties = localeResources.getProperties();
        // Reload the properties whenever the locale resources report a change
        localeResources.addObserver(new InitCallback(this, inputDatabase, localeResources));
        // This first load is needed because the observer only reacts to later changes.
        loadProperties(inputDatabase, localeResources);
        rawData = findTable(inputDatabase, "raw");
        matrix = new DefaultMatrix(rawData);

        datasetName = model.getLanguage();
        booleanOption = model.getLanguageMenu();

        rowFilter = new DefaultRowFilter(rawData);
        rowSelection = new DefaultSelectionModel(rawData);
        rowHighlight = new DefaultValueModel();

        // Color-Scheme
        final DataTable colorschemeData = inputDatabase.getTable("colorpicker");
        // Only the database is asked for the colorpicker table here, not the filename properties
        // that findTable also checks.
        if (colorschemeData != null) {
            colorScheme = new DataColorProvider(colorschemeData);
        } else {
            final Color[] colors = { new Color(240, 192, 0), new Color(166, 216, 255), new Color(0, 220, 0), new Color(224, 102, 255) };
            colorScheme = new FixedColorProvider(colors);
        }

        // Every view built below receives this same color scheme instance.
        rowColors = new DefaultColorScheme(rawData, rowFilter, colorScheme.getColorModelSet(), this.properties, 3);
        // The permutation is sized to the raw row count at construction time.
        rowOrder = new MoveToFrontPermutation(rawData.getRowCount());

        // Primary View
        final DataTable sammonData = findTable(inputDatabase, "sammon");
        if (sammonData != null) {
            String sammonXAxisText;
            // Axis labels are keyed by the runtime class from getClass(), so a subclass would read
            // its own keys. The labels default to X and Y.
            if (this.properties.containsKey(getClass(), "sammonX")) {
                sammonXAxisText = (String)this.properties.getValue(getClass(), "sammonX");
            } else {
                sammonXAxisText = new String("X");
            }

            String sammonYAxisText;
            if (this.properties.containsKey(getClass(), "sammonY")) {
                sammonYAxisText = (String)this.properties.getValue(getClass(), "sammonY");
            } else {
                sammonYAxisText = new String("Y");
            }

            primaryView = new SpringModel(sammonData, sammonXAxisText, sammonYAxisText, rawData, rowColors, this.properties);
            // Bound to this primary view and to the shared selection and filter. It is rebuilt if
            // the themes block below replaces the view.
            sammonController = new AnimatedViewBounds(primaryView, rowSelection, rowFilter);
        } else {
            primaryView = null;
            sammonController = null;
        }

        // The binding is not stored, so it stays active only through whatever references
        // rowFilter and rowHighlight keep to it.
        new ProbeBinding(rowFilter, rowHighlight);

        // Parallel Data Model
        final DataTable parallelData = findTable(inputDatabase, "parallel");
        if (parallelData != null) {
            // The parallel, table, export and list models all receive the same filter, selection,
            // order and highlight instances, so these objects link every view.
            parallelView = new ParallelModel(parallelData, matrix, rowColors, rowSelection, rowFilter, rowOrder, rowHighlight, localeResources);
        } else {
            parallelView = null;
        }

        // Table Data Model
        final DataTable tableData = findTable(inputDatabase, "table");
        if (tableData != null) {
            tableView = new ColumnConfig(tableData, rawData, rowColors, rowSelection, rowFilter, rowOrder, rowHighlight, localeResources);
        } else {
            tableView = null;
        }

        // Export Data Model
        final DataTable exportData = findTable(inputDatabase, "export");
        if (exportData != null) {
            exportView = new ColumnConfig(exportData, rawData, rowColors, rowSelection, rowFilter, rowOrder, rowHighlight, localeResources);
        } else {
            // With no export table, both getters return one object, or null when the table view is
            // null too.
            exportView = tableView;
        }

        // List Model
        final DataTable listTable = this.findTable(inputDatabase, "list");
        if (listTable != null) {
            // Only the list model receives the ListPanelFactory created at the start of the
            // constructor.
            listView = new FilterListModel(listTable, selectionModel, rawData, rowSelection, rowFilter, rowHighlight, localeResources);
        } else {
            listView = null;
        }

        // Geo Model
        final DataTable geoTable = findTable(inputDatabase, "geo");
        if (geoTable != null) {
            // lookupSetting returns an Object, and the cast to Integer unboxes it, so each setting
            // must be stored as an Integer. With no settings at all, a 1000 by 1000 pixel area is
            // mapped onto the default ranges below.
            final int widthPixel = (Integer) lookupSetting("projectionWidth", new Integer(1000));
            final int heightPixel = (Integer) lookupSetting("projectionHeight", new Integer(1000));
            final int minX = (Integer) lookupSetting("projectionMinLongitude", new Integer(-10600));
            final int maxX = (Integer) lookupSetting("projectionMaxLongitude", new Integer(11700));
            final int minY = (Integer) lookupSetting("projectionMinLatitude", new Integer(-3800));
            final int maxY = (Integer) lookupSetting("projectionMaxLatitude", new Integer(5700));

            final LinearTransform transform = new LinearTransform(widthPixel, heightPixel, minX, maxX, minY, maxY);
            // The geoColumnName setting defaults to "Name" and is passed on as the Object that
            // lookupSetting returns.
            final ShapeLoader map = new ShapeLoader(transform, geoTable, lookupSetting("geoColumnName", "Name"));
            geoView = new GeoModel(map, rawData, properties);

            // Zoom Model
            final DataTable zoomData = findTable(inputDatabase, "zoom");
            if (zoomData != null) {
                zoomModel = new ZoomSelectionModel(zoomData, localeResources);
            } else {
                // Without a zoom table, seven fixed presets are added in order, starting with the
                // whole world.
                zoomModel = new ZoomSelectionModel();
                zoomModel.addEntry(new ZoomSelectionEntry("World", "World", 0.5, 0.5, 0, 0, 1));
                zoomModel.addEntry(new ZoomSelectionEntry("North America", "North America", 0.2, 0.7, 0.05, 0.05, 3));
                zoomModel.addEntry(new ZoomSelectionEntry("South America", "South America", 0.3, 0.1, 0.05, 0.05, 3));
                zoomModel.addEntry(new ZoomSelectionEntry("Europe", "Europe", 0.5, 0.8, 0.03, 0.03, 3));
                zoomModel.addEntry(new ZoomSelectionEntry("Africa", "Africa", 0.5, 0.4, 0.1, 0.1, 2));
                zoomModel.addEntry(new ZoomSelectionEntry("Asia", "Asia", 0.75, 0.5, 0.05, 0.05, 3));
                zoomModel.addEntry(new ZoomSelectionEntry("Oceania", "Oceania", 0.95, 0.1, 0.05, 0.05, 3));
            }
        } else {
            geoView = null;
            zoomModel = null;
        }

        // Theme Data Model
        themesData = findTable(inputDatabase, "themes");
        if (themesData != null) {
            // The array length comes from the row count read at this point and matches the loop
            // bound below.
            themeViews = new SpringDataModel[themesData.getRowCount()];

            // Column positions are looked up once and reused for every theme row.
            final int filename = themesData.getColumnIndex("Filename");
            final int columnNameX = themesData.getColumnIndex("ColumnNameX");
            final int columnNameY = themesData.getColumnIndex("ColumnNameY");
            for (int i = 0; i < themesData.getRowCount(); i++) {
                String xAxisText;
                // Axis labels fall back to X and Y for each row separately, whereas the sammon
                // view takes its labels from properties.
                if (themesData.hasValue(i, columnNameX)) {
                    xAxisText = (String)themesData.getValueAt(i, columnNameX);
                } else {
                    xAxisText = "X";
                }

                String yAxisText;
                if (themesData.hasValue(i, columnNameY)) {
                    yAxisText = (String)themesData.getValueAt(i, columnNameY);
                } else {
                    yAxisText = "Y";
                }

                final Object filenameValue = themesData.getValueAt(i, filename);
                // The Filename cell names the table this theme view is built from. It goes
                // straight to the database, without findTable's property fallback.
                themeViews[i] = new SpringModel(inputDatabase.getTable(filenameValue), xAxisText, yAxisText, rawData, rowColors, properties);
            }

            // A themes table with no rows leaves the primary view as it is. When themes exist,
            // they replace any primary view built from the sammon table, and the copy keeps
            // themeViews[0] apart from the primary view.
            if (themeViews.length > 0) {
                primaryView = new SpringModel((SpringModel) themeViews[0]);
                sammonController = new AnimatedViewBounds(primaryView, rowSelection, rowFilter);
            }
        } else {
            themeViews = null;
        }

        // Help view
        final DataTable helpData = findTable(inputDatabase, "help");
        if (helpData != null) {
            // Without a help table, getHelpView returns null.
            helpView = new DataRowAttributes(helpData);
        } else {
            helpView = null;
        }
    }

    public DataTable getRawData() {
        return this.rawData;
    }

    public Matrix getMatrix() {
        return this.matrix;
    }

    /**
     * May be null; see the themes and sammon blocks in the constructor for which table wins.
     */
    public SpringDataModel getPrimaryView() {
        return this.primaryView;
    }

    public ListComponentFactory getSelectionModel() {
        return this.selectionModel;
    }

    public RowFilter getRowFilter() {
        return this.rowFilter;
    }

    public SelectionModel getRowSelection() {
        return this.rowSelection;
    }

    public AnimatedViewBounds getSammonController() {
        return this.sammonController;
    }

    public ColorProvider getColorScheme() {
        return this.colorScheme;
    }

    public Permutation getRowOrder() {
        return this.rowOrder;
    }

    public ColorScheme getRowColors() {
        return this.rowColors;
    }

    public PropertyStore getProperties() {
        return this.properties;
    }

    public ParallelDataModel getParallelView() {
        return this.parallelView;
    }

    public ColumnModel getTableView() {
        return this.tableView;
    }

    /**
     * Can return the very same object as getTableView.
     */
    public ColumnModel getExportView() {
        return this.exportView;
    }

    public ListDataModel getListView() {
        return this.listView;
    }

    public GeoModel2 getGeoView() {
        return this.geoView;
    }

    /**
     * Not cached, so each call asks the data source again.
     */
    public GisModel getGisModel() {
        return this.dataSource.getGisModel();
    }

    public ZoomSelectionModel getZoomModel() {
        return this.zoomModel;
    }

    public ValueModel getRowHighlight() {
        return this.rowHighlight;
    }

    public DataTable getThemesData() {
        return this.themesData;
    }

    public SpringDataModel[] getThemeViews() {
        return this.themeViews;
    }

    public String getDatasetName() {
        return this.datasetName;
    }

    /**
     * Unboxes the Boolean taken from the model at construction.
     */
    public boolean getBooleanOption() {
        return this.booleanOption;
    }

    public RowAttributes getHelpView() {
        return this.helpView;
    }

    /**
     * Builds a fresh store from the general properties table, then applies the table for the
     * current language after it. For a locale whose language is "de", the second table is
     * "properties_de". If either table is missing, its step is skipped. The combined result is put
     * into the existing store instead of replacing it, which keeps the reference held by views
     * valid.
     */
    void loadProperties(DatabaseModel inputDatabase, LocaleResources localeResources) {
        final PropertyStore newProperties = new PropertyStoreImpl();

        final DataTable propertiesData = inputDatabase.getTable("properties");
        if (propertiesData != null) {
            newProperties.putAll(new PropertyStoreImpl(propertiesData));
        }

        final DataTable languagePropertiesData = inputDatabase.getTable("properties_" + localeResources.getLocale().getLanguage());
        if (languagePropertiesData != null) {
            newProperties.putAll(new PropertyStoreImpl(languagePropertiesData));
        }

        properties.putAll(newProperties);
    }

    // Looks the table up by its key, or else through the file name configured in the properties
    private DataTable findTable(DatabaseModel inputDatabase, String key) {
        if (inputDatabase.getTable(key) != null) {
            return inputDatabase.getTable(key);
        }

        // For the key "geo", this checks
        // "com.daltevex.GenericOScope.GenericDatasetModel.geoFilename", whose value names the
        // table to load.
        final String propertyKey = "com.daltevex.GenericOScope.GenericDatasetModel." + key + "Filename";
        if (properties.containsKey(propertyKey)) {
            return inputDatabase.getTable(properties.getValue(propertyKey));
        }

        // Null means neither a table nor a filename property exists, and callers then leave the
        // matching view null.
        return null;
    }

    // Tries the plain key first, then the fully qualified one, before falling back to the default
    private Object lookupSetting(String key, Object defaultValue) {
        final String newKey = "com.daltevex.GenericOScope.GenericDatasetModel." + key;
        // For the key "projectionWidth", a plain "projectionWidth" entry wins over the prefixed
        // one. If neither is present, the caller's default is returned.
        if (this.properties.containsKey(key)) {
            return this.properties.getValue(key);
        } else if (this.properties.containsKey(newKey)) {
            return this.properties.getValue(newKey);
        }
        return defaultValue;
    }
}
