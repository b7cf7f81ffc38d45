/*
 * Interface for the treemap model with AWT Color and Font as fixed types. Beyond the base
 * TreeMapModel it adds search filtering, list and check-box selection models for labels and
 * tooltips, and combo-box models for choosing the label, background, size, height and color
 * variables. It also covers loading and saving settings and column scans for distinct and numeric
 * values. getSettings and getDataFrame narrow the base return types.
 */
package com.daltevex.treemap.v4.model;

import com.jidesoft.swing.CheckBoxListSelectionModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.v4.settings.MTreeMapSettings;
import com.daltevex.treeplot.TreePlotModel;
import com.daltevex.util.Predicate;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.File;
import java.util.Set;

import javax.swing.ComboBoxModel;
import javax.swing.ListModel;

import nu.xom.Element;

/**
 * The TreeMap data model.
 */
public interface MTreeMapModel<N, Row, Column> extends TreeMapModel<N, Row, Column, Color, Font> {

    public void setSearch(Predicate search);

    public ListModel getLabelListModel();

    public CheckBoxListSelectionModel getLabelCheckBoxListSelectionModel();

    public ListModel getToolTipListModel();

    public CheckBoxListSelectionModel getToolTipCheckBoxListSelectionModel();

    @Override
    MTreeMapSettings<N, Column> getSettings();

    void load(Element settings);

    void save(File file, Element customizationElement);

    void setVariables(String labelName, String toolTipName, String heightName, String sizeName, String backgroundName, String hierarchyNames);

    void reload(Component component);

    @Override
    DataFrame<Row, Column, ?> getDataFrame();

    /**
     * DefaultMTreeMapModel returns the column's distinct non-null values in sorted order.
     */
    Set getValues(TreeMapField<N, Column> treeMapField);

    /**
     * DefaultMTreeMapModel returns only finite numbers, in row order, and leaves out everything
     * else.
     */
    double[] getNumericalValues(TreeMapField<N, Column> treeMapField);

    TreeMapField<N, Column> getGeometry();

    TreePlotModel<N, Row, Column, Color, Font> getTreePlotModel();

    ComboBoxModel getLabelModel();

    ComboBoxModel<TreeMapField> getBackgroundModel();

    ComboBoxModel<TreeMapField> getSizeModel();

    ComboBoxModel<TreeMapField> getHeightModel();

    ComboBoxModel<TreeMapField> getColorModel();

}
