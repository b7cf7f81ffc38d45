/*
 * Builds every view model for a plain table dataset in a single constructor pass. All views are
 * built on the same row filter, selection, highlight value, row colour scheme and row order
 * instances. The parallel view is configured from the matrix's columns, the table and export views
 * from the data's columns, and the filter list view from the data's non-numeric columns. The
 * getters for the primary, Sammon, theme, geo, GIS and zoom views, and the theme data, return null
 * for this kind of dataset, and the help view field is null as well.
 */
package com.daltevex.application.info.model;

import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.application.info.scope.v3.attributes.RowAttributes;
import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.color.DefaultColorScheme;
import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.geo.GeoModel2;
import com.daltevex.application.info.scope.v3.list.FilterListModel;
import com.daltevex.application.info.scope.v3.list.ListComponentFactory;
import com.daltevex.application.info.scope.v3.list.ListDataModel;
import com.daltevex.application.info.scope.v3.list.ListPanelFactory;
import com.daltevex.application.info.scope.v3.model2.ColorProvider;
import com.daltevex.application.info.scope.v3.model2.FixedColorProvider;
import com.daltevex.application.info.scope.v3.parallel.ParallelDataModel;
import com.daltevex.application.info.scope.v3.parallel.ParallelModel;
import com.daltevex.application.info.scope.v3.permutation.MoveToFrontPermutation;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.binding.ProbeBinding;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionModel;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.spring.SpringDataModel;
import com.daltevex.application.info.scope.v3.table.ColumnConfig;
import com.daltevex.application.info.scope.v3.table.ColumnModel;
import com.daltevex.application.info.scope.v3.value.DefaultValueModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.application.info.scope.v3.viewport.AnimatedViewBounds;
import com.daltevex.color.RGBColorModel;
import com.daltevex.common.model.SharedModel;
import com.daltevex.common.model.SimpleSharedModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.RowMajorDataModel;
import com.daltevex.data.array.ArrayModel;
import com.daltevex.data.array.SimpleArrayModel;
import com.daltevex.data.column.ColumnValues;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.data.matrix.MatrixReader;
import com.daltevex.data.matrix.TableMatrix;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.data.row.SimpleRowModel;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.resources.LocaleResources;

import java.awt.Color;

/**
 * @noinspection UnusedDeclaration
 */
public class DatasetModel implements ScopeContext {

    private final DataTable data;
    /**
     * Read from the resource named by the matrixFilename property when that property is set;
     * otherwise it is derived from the data table itself.
     */
    private final Matrix matrix;
    /**
     * Property store taken from the locale resources. Its keys are looked up scoped by this class.
     */
    private final PropertyStore settings;
    private final ListComponentFactory listModel = new ListPanelFactory();
    private final RowFilter rowFilter;
    private final SelectionModel rowSelection;
    private final ColorProvider colorModel;
    /**
     * Sized to the data row count at construction time.
     */
    private final Permutation rowOrder;
    private final ColorScheme rowColors;
    private final ParallelDataModel parallelView;
    private final ColumnModel tableView;
    private final ColumnModel exportView;
    private final ListDataModel listView;
    private final ValueModel rowHighlight;
    /**
     * Fixed at null and returned by getHelpView.
     */
    private final RowAttributes helpView = null;
    /**
     * Static, so one instance is shared by every object of this class.
     */
    private static final SharedModel sharedModel = new SimpleSharedModel();
    private static final ArrayModel arrayModel = new SimpleArrayModel();

    public DatasetModel(LocaleResources localeResources, DataTable data) {

        settings = localeResources.getProperties();
        this.data = data;
        // The matrix can come from a separate file, so its columns may differ from those of the
        // data table.
        if (settings.hasProperty(getClass(), "matrixFilename")) {
            final String matrixFilename = (String) settings.getProperty(getClass(), "matrixFilename");
            matrix = MatrixReader.read(localeResources.getResource(matrixFilename));
        } else {
            matrix = new TableMatrix(data);
        }

        // Filter and selection are built over the full data table and handed to every view below.
        rowFilter = new DefaultRowFilter(data);
        rowSelection = new DefaultSelectionModel(data);

        rowHighlight = new DefaultValueModel();

        // Four fixed colours make up the colour provider's palette.
        final Color[] colors = {
                new Color(240, 192, 0),
                new Color(166, 216, 255),
                new Color(0, 220, 0),
                new Color(224, 102, 255)
        };
        colorModel = new FixedColorProvider(colors);

        // The row colours need the filter and the provider's colour model set, so colorModel must
        // be built first.
        rowColors = new DefaultColorScheme(data, rowFilter, colorModel.getColorModelSet(), settings, 3);
        // The initial order covers exactly the rows present now.
        rowOrder = new MoveToFrontPermutation(data.getRowCount());

        final ProbeBinding probeModel = new ProbeBinding(rowFilter, rowHighlight);

        // One configuration row per matrix column, with nine fields each. Every column gets group
        // "General", the same fixed colour, its own name as both name and title, no unit,
        // collapsed false and no min or max. A matrix of 5 columns therefore yields 5 rows.
        RowMajorDataModel parallelTable = new RowMajorDataModel();
        for (int i = 0; i < matrix.getColumnCount(); i++) {
            final String[] headers = new String[]{"HeaderName", "Header", "Color", "ColumnName", "ColumnTitle", "Unit", "Collapsed", "Min", "Max"};
            final Class[] classes = new Class[]{String.class, String.class, RGBColorModel.class, String.class, String.class, String.class, Boolean.class, Double.class, Double.class};
            final ColumnValues column = matrix.getColumn(i);
            parallelTable.addRowModel(new SimpleRowModel(
                    new Object[]{"General", "General", new RGBColorModel(184, 184, 112), column.getName(), column.getName(), null, Boolean.FALSE, null, null},
                    classes, headers));
        }
        // The parallel view reads values from the matrix, while the shared models it receives are
        // built over the data table.
        parallelView = new ParallelModel(parallelTable, matrix, rowColors, rowSelection, rowFilter, rowOrder, rowHighlight, localeResources);

        // Same layout as the parallel configuration, but with one row per data column, because the
        // matrix may not match the data's columns.
        RowMajorDataModel tableTable = new RowMajorDataModel();
        for (int i = 0; i < data.getColumnCount(); i++) {
            final String[] headers = new String[]{"HeaderName", "Header", "Color", "ColumnName", "ColumnTitle", "Unit", "Collapsed", "Min", "Max"};
            final Class[] classes = new Class[]{String.class, String.class, RGBColorModel.class, String.class, String.class, String.class, Boolean.class, Double.class, Double.class};
            final ColumnValues column = data.getColumn(i);
            tableTable.addRowModel(new SimpleRowModel(
                    new Object[]{"General", "General", new RGBColorModel(184, 184, 112), column.getName(), column.getName(), null, Boolean.FALSE, null, null},
                    classes, headers));
        }
        tableView = new ColumnConfig(tableTable, data, rowColors, rowSelection, rowFilter, rowOrder, rowHighlight, localeResources);
        // Export writes exactly what the table view is configured to show, since both fields refer
        // to the same object.
        exportView = tableView;

        // The list layout is a flat sequence: an opening container row laid out horizontally, one
        // filter row per non-numeric column, and a closing "/container" row.
        RowMajorDataModel listTable = new RowMajorDataModel();
        final String[] headers = new String[]{"Type", "ColumnName", "Label", "Layout"};
        final Class[] classes = new Class[]{String.class, String.class, String.class, String.class};
        listTable.addRowModel(new SimpleRowModel(
                new Object[]{"container", null, null, "horizontal"},
                classes, headers));
        for (int i = 0; i < data.getColumnCount(); i++) {
            ColumnValues column = data.getColumn(i);
            // Columns whose type is Number or a subclass get no filter. For example, columns name
            // (String), age (Integer) and city (String) give container, name, city, /container.
            if (!Number.class.isAssignableFrom(column.getType())) {
                listTable.addRowModel(new SimpleRowModel(
                        new Object[]{"filter", column.getName(), column.getName(), "proportional"},
                        classes, headers));
            }
        }
        listTable.addRowModel(new SimpleRowModel(
                new Object[]{"/container", null, null, "proportional"},
                classes, headers));
        // The list view gets the shared selection, filter and highlight, plus the panel factory
        // that getSelectionModel also returns.
        listView = new FilterListModel(listTable, listModel, data, rowSelection, rowFilter, rowHighlight, localeResources);
    }

    public DataTable getRawData() {
        return data;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * This getter returns null for this kind of dataset, as do the other view getters below that
     * return null.
     */
    public SpringDataModel getPrimaryView() {
        return null;
    }

    public ListComponentFactory getSelectionModel() {
        return listModel;
    }

    public RowFilter getRowFilter() {
        return rowFilter;
    }

    public SelectionModel getRowSelection() {
        return rowSelection;
    }

    public AnimatedViewBounds getSammonController() {
        return null;
    }

    public ColorProvider getColorScheme() {
        return colorModel;
    }

    public Permutation getRowOrder() {
        return rowOrder;
    }

    public ColorScheme getRowColors() {
        return rowColors;
    }

    public PropertyStore getProperties() {
        return settings;
    }

    public ParallelDataModel getParallelView() {
        return parallelView;
    }

    public ColumnModel getTableView() {
        return tableView;
    }

    public ColumnModel getExportView() {
        return exportView;
    }

    public ListDataModel getListView() {
        return listView;
    }

    public ValueModel getRowHighlight() {
        return rowHighlight;
    }

    public DataTable getThemesData() {
        return null;
    }

    public SpringDataModel[] getThemeViews() {
        return null;
    }

    public GeoModel2 getGeoView() {
        return null;
    }

    public GisModel getGisModel() {
        return null;
    }

    public ZoomSelectionModel getZoomModel() {
        return null;
    }

    @Override
    public String getDatasetName() {
        // Returns the class-scoped "language" property, or null when it is unset.
        return (String) settings.getProperty(getClass(), "language", null);
    }

    @Override
    public boolean getBooleanOption() {
        // Defaults to true when the class-scoped "languageMenu" property is absent, and the
        // Boolean is unboxed on return.
        final Boolean languageMenu = settings.getProperty(getClass(), "languageMenu", Boolean.TRUE);

        return languageMenu;
    }

    @Override
    public RowAttributes getHelpView() {
        return helpView;
    }

}
