/*
 * Default plot model that holds a data source, its loaded table, and the selection, filter and
 * coloring objects views observe. Two filter listeners keep this state consistent: changes to the
 * mutable filter are copied into the main filter, and rows the main filter hides are dropped from
 * probing and selection. Options are read by load from a defaults element and then from the data
 * source's CARTOPLOT_V1 document. save writes the data source's part, then an Options/Logo element
 * and a Settings element, so a saved file can be read back by load.
 */
package com.daltevex.application.cartoplot.model;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.SimpleVersionModel;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.coloring.implementation.SimpleColoring;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.table.Row;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.helper.ColorHelper;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SimpleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.util.font.FontHelper;
import com.daltevex.util.logging.Logging;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Element;
import nu.xom.Elements;

/**
 * Default implementation of the CartoPlot model object.
 */
public class DefaultCartoPlotModel extends AbstractCartoPlotModel  {
    private final DataSource dataSource;

    /**
     * Not final, because reload replaces it with a freshly loaded table.
     */
    private TableModel tableModel;

    private final MutableSingleSelection<Row> probing = new SimpleSingleSelection<Row>();

    private final MutableSelection<Row> selection = new SimpleSelection<Row>();

    private final MutableFilter<Row> filter = new SimpleFilter<Row>();

    private final MutableFilter<Row> mutableFilter = new SimpleFilter<Row>();

    private final MutableColoring<Color, Row> coloring = new SimpleColoring<Color, Row>();

    /**
     * Written as the visible attribute of Options/Logo; load changes it only when that attribute
     * is present.
     */
    private Boolean isLogoVisible = true;

    public DefaultCartoPlotModel(DataSource dataSource, TableModel tableModel, Element defaultSettings) {
        this.dataSource = dataSource;
        this.tableModel = tableModel;

        // Update selection and probing if rows has been filtered
        filter.addFilterListener(new FilterListener<Row>() {
            // Only the rows named in the event are checked, so a row the filter hides is
            // deselected here only if the same event reports it. For example, filtering rows 3 and
            // 7 while row 7 is selected leaves row 3's state alone and deselects row 7.
            public void filterChanged(FilterEvent<Row> event) {
                if (probing.isActive()) {
                    for (Row row : event.getAffected()) {
                        if (probing.isSelected(row)) {
                            if (filter.isFiltered(row)) {
                                probing.setSelected(row, false);
                            }
                        }
                    }
                }
                if (selection.isActive()) {
                    for (Row row : event.getAffected()) {
                        if (selection.isSelected(row)) {
                            if (filter.isFiltered(row)) {
                                selection.setSelected(row, false);
                            }
                        }
                    }
                }
            }
        });

        mutableFilter.addFilterListener(new FilterListener<Row>() {
            // Mirrors each affected row's state into the main filter, which in turn triggers the
            // deselection listener above.
            public void filterChanged(FilterEvent<Row> event) {
                for (Row row : event.getAffected()) {
                    filter.setFiltered(row, mutableFilter.isFiltered(row), mutableFilter);
                }

            }
        });

        // Defaults are applied first and the data source's document second, so a logo setting
        // saved with the data overrides the default one.
        if (defaultSettings != null) {
            load(defaultSettings);
        }
        if(dataSource != null && dataSource.getDocument(ApplicationModelFactory.CARTOPLOT_V1) != null) {
            load(dataSource.getDocument(ApplicationModelFactory.CARTOPLOT_V1).getRootElement());
        }
    }

    public TableModel getTableModel() {
        return tableModel;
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

    public MutableFilter<Row> getMutableFilter() {
        return mutableFilter;
    }

    public MutableColoring<Color, Row> getColoring() {
        return coloring;
    }

    /**
     * Load values from the document.
     *
     * @param parent
     */
    @SuppressWarnings({"ConstantConditions", "UnusedDeclaration"})
    public void load(Element parent) {
        // Only the ThemeMaps root of a settings file and the CartoPlot root of a saved file are
        // read; any other root is silently ignored. A missing version attribute is treated as
        // 1.0.0.0.
        if (parent.getLocalName().equals("ThemeMaps") || parent.getLocalName().equals("CartoPlot")) {
            SimpleVersionModel version;
            Attribute versionAttribute = parent.getAttribute("version");
            if (versionAttribute != null) {
                version = new SimpleVersionModel(versionAttribute.getValue());
            } else {
                version = new SimpleVersionModel(1, 0, 0, 0);
            }
            Elements elements = parent.getChildElements();
            for (int i = 0; i < elements.size(); i++) {
                Element element = elements.get(i);
                if (element.getLocalName().equals("Options")) {
                    Elements optionsChildren = element.getChildElements();
                    for (int j = 0; j < optionsChildren.size(); j++) {
                        Element optionsChild = optionsChildren.get(j);
                        if (optionsChild.getLocalName().equals("Logo")) {
                            Attribute isLogoVisibleAttribute = optionsChild.getAttribute("visible");
                            if (isLogoVisibleAttribute != null) {
                                // Boolean.valueOf returns true only for "true", ignoring case; any
                                // other text, such as "yes", hides the logo.
                                isLogoVisible = Boolean.valueOf(isLogoVisibleAttribute.getValue());
                            }
                        }
                    }
                }
            }
        }
    }

    public void reload(Component contentPane) {
        try {
            // Requires a non-null data source, unlike the constructor and save. If loading throws,
            // the assignment is skipped, the previous table stays in place and the error is only
            // logged. Selection, filter and coloring are not reset.
            tableModel = dataSource.getOriginalDataSource().load(contentPane);
            if(dataSource.getDocument(ApplicationModelFactory.CARTOPLOT_V1) != null) {
                load(dataSource.getDocument(ApplicationModelFactory.CARTOPLOT_V1).getRootElement());
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
        } catch (SQLException e) {
            Logging.getInstance().process(e);
        }
    }

    public void save(File file, Element parent) {
        if(dataSource != null) {
            dataSource.getOriginalDataSource().save(file, parent);
        }

        // This layout, Options containing Logo with a visible attribute, is what load looks for,
        // so the two methods must change together.
        Element options = new Element("Options");
        Element logo = new Element("Logo");
        logo.addAttribute(new Attribute("visible", Boolean.toString(isLogoVisible)));
        options.appendChild(logo);
        parent.appendChild(options);

        Element settings = new Element("Settings");
        saveGeneralSettings(settings);
        parent.appendChild(settings);

    }

    /**
     * Converts each value to attribute text. Colors become HTML color strings, fonts use
     * FontHelper's encoding, and a Dimension of 640 by 480 becomes "640; 480". Other types use
     * toString, and null values produce no attribute.
     */
    private void saveGeneralSettings(Element settings) {
        for (String key : new String[] {
        }) {
            Object value = getValue(key);
            if (value != null) {
                String stringValue = null;
                if (value instanceof String) {
                    stringValue = (String) value;
                } else if (value instanceof Boolean) {
                    stringValue = Boolean.toString((Boolean) value);
                } else if (value instanceof Integer) {
                    stringValue = Integer.toString((Integer) value);
                } else if (value instanceof Float) {
                    stringValue = Float.toString((Float) value);
                } else if (value instanceof Double) {
                    stringValue = Double.toString((Double) value);
                } else if (value instanceof Color) {
                    stringValue = ColorHelper.getHTMLColor((Color) value);
                } else if (value instanceof Font) {
                    stringValue = FontHelper.encode((Font) value);
                } else if (value instanceof Dimension) {
                    Dimension dimension = (Dimension) value;
                    stringValue = Integer.toString(dimension.width) + "; " + Integer.toString(dimension.height);
                } else {
                    stringValue = value.toString();
                }
                if (stringValue != null) {
                    settings.addAttribute(new Attribute(key, stringValue));
                }
            }
        }
    }

    private Object getValue(String key) {
        throw new UnsupportedOperationException("Key " + key + " unknonw");
    }
}
