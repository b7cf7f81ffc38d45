/*
 * Holds one CartoPlot document's state: its data frame, an optional data source persistence, and
 * the probing, selection, filter and coloring of its rows, all shared with other classes through
 * the getters. A theme map model built over these objects is created on first request. A filter
 * listener registered in the constructor keeps the selection and the probe in step with the filter
 * by dropping rows as soon as the filter hides them.
 */
package com.daltevex.application.cartoplot.document;

import com.daltevex.application.cartoplot.view.DefaultThemeMapModel;
import com.daltevex.application.cartoplot.view.ThemeMapModel;
import com.daltevex.application.document.AbstractDocument;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.coloring.implementation.SimpleColoring;
import com.daltevex.common.collection.Iterables;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.persistence.DataSourcePersistence;

public class CartoPlotDocument<Row, Column, Color, File> extends AbstractDocument {
    /**
     * Public and mutable; it is written to and read from the Logo option of the saved file.
     */
    public Boolean isLogoVisible = true;

    private DataFrame<Row, Column, ?> dataFrame;
    private final DataSourcePersistence<File> dataSourcePersistence;

    /**
     * A single probed row, as distinct from the multi-row selection below; the filter listener
     * prunes both.
     */
    private final MutableSingleSelection<Row> probing = new SimpleSingleSelection<Row>();
    private final MutableSelection<Row> selection = new SimpleSelection<Row>();
    private final MutableFilter<Row> filter = new SimpleFilter<Row>();
    private final MutableColoring<Color, Row> coloring = new SimpleColoring<Color, Row>();
    private ThemeMapModel<Row, Column> themeMapModel;

    public CartoPlotDocument(final String name, final String url, final DataFrame<Row, Column, ?> dataFrame, final DataSourcePersistence<File> dataSourcePersistence) {
        super(name, url);

        this.dataFrame = dataFrame;
        this.dataSourcePersistence = dataSourcePersistence;

        // Each filter change only removes rows from the selection and the probe; rows that the
        // filter shows again are not reselected here.
        filter.addFilterListener(new FilterListener<Row>() {
            @Override public void filterChanged(FilterEvent<Row> event) {
                // Runs only when both are active. Every selected row that the filter now hides is
                // set to unselected in one call. For example, with rows 1, 2 and 3 selected and
                // row 2 filtered, only row 2 is deselected.
                if (selection.isActive() && filter.isActive()) {
                    selection.setSelectedIterableState(Iterables.conditional(getSelection(), new Iterables.Condition<Row>() {
                        @Override
                        public boolean apply(Row row) {
                            return filter.isFiltered(row);
                        }
                    }), false);

                }

                // A probed row that becomes filtered is cleared, so the probe never stays on a
                // hidden row.
                if (probing.isActive() && filter.isActive()) {
                    if (filter.isFiltered(probing.getSelected())) {
                        probing.clearSelection();
                    }
                }
            }
        });
    }

    public boolean isModified() {
        return false;
    }

    public void save() {

    }

    public DataFrame<Row, Column, ?> getDataFrame() {
        return dataFrame;
    }

    public DataSourcePersistence<File> getDataSourcePersistence() {
        return dataSourcePersistence;
    }

    public MutableSingleSelection<Row> getProbing() {
        return probing;
    }

    public MutableSelection<Row> getSelection() {
        return selection;
    }

    public MutableFilter<Row> getFilter() {
        return filter;
    }

    public MutableColoring<Color, Row> getColoring() {
        return coloring;
    }

    /**
     * The map settings (colour, size and height columns, georeferencing service, colour maps) that
     * the view shows and the document's file keeps; made on first use.
     */
    public ThemeMapModel<Row, Column> getThemeMapModel() {
        // The model is built over this document's own data frame, probing, selection and filter,
        // so it works on the same objects that the getters return.
        if (themeMapModel == null) {
            themeMapModel = new DefaultThemeMapModel<>("Renderable", dataFrame, probing, selection, filter);
        }
        return themeMapModel;
    }
}
