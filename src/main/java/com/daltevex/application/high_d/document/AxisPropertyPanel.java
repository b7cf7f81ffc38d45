/*
 * Builds a form for viewing and editing the settings of the axes (columns of type C) that are
 * currently selected. Each widget is bound to a SimpleProperty. Its listener either writes the new
 * value into the AxesDataFrame for every selected column, or shows or hides the matching axis
 * models in one of two visible orders. setModel supplies the data frame, selection, filter and
 * orders, and attaches listeners that call refresh. refresh reads the data frame back into the
 * widgets in one of three ways, for no selection, one column or several columns. A split button
 * holds commands that compute a new minimum and maximum for each selected axis model, several of
 * them from statistics over the rows the filter lets through.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.common.collection.Iterables;
import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.scale.NumericTransform;
import com.daltevex.common.scale.Transform;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.crossplatform.CPSpinner;
import com.daltevex.crossplatform.CPSplitMenuButton;
import com.daltevex.filter.Filter;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.order.MutableVisibleOrder;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Panel that shows axis properties, such as minimum, maximum, etc.
 */
public class AxisPropertyPanel<Component, Color, R, C> implements CPComponent<Component> {

    /**
     * Form that holds every widget; getNativeComponent and setStyleClass pass through to it.
     */
    private final CPFormPanel<Component> nativeComponent;
    private CPFactory<Component, ?, ?, Color> factory;
    /**
     * Order whose full list holds the visualization axis models; setModel fills it, and the
     * Visualizations checkbox and the range commands use it.
     */
    private MutableVisibleOrder<AxisModel<R, C>> axisOrder;
    /**
     * A separate order with axis models of its own, matched to columns by getColumn rather than by
     * position; the Categories checkbox shows or hides its members.
     */
    private MutableVisibleOrder<AxisModel<R,C>> filtersAxisOrder;
    /**
     * Only getColumnStatistics reads the filter, to skip rows it reports as filtered, so it must
     * be set before any statistics-based command runs.
     */
    private Filter<R> filter;
    /**
     * Stays null until setModel runs, and getSelected uses that null to report an empty selection,
     * which keeps refresh and the listeners harmless before a model exists.
     */
    private AxesDataFrame<R,C> dataFrame;
    private Selection<C> selectionModel;
    private CPCheckBox categoriesCheckBox;
    private CPCheckBox tableCheckBox;
    private CPCheckBox visualizationsCheckBox;
    /**
     * A numeric spinner, despite the field's name; the same holds for the other TextField fields
     * below.
     */
    private CPSpinner minimumTextField;
    private CPSpinner maximumTextField;

    private CPSplitMenuButton zoomInButton;
    private CPSpinner startTextField;
    private CPSpinner endTextField;
    private CPSpinner numberOfBinsTextField;

    private CPComboBox binningTypeComboBox;
    private CPComboBox scaleTransformComboBox;

    /**
     * Each block below creates a property with a default value, builds a widget on it and adds a
     * listener that pushes changes into the model. The final refresh runs while dataFrame is still
     * null, so it takes the empty-selection branch and starts every editor disabled.
     */
    public AxisPropertyPanel(CPFactory<Component, ?, ?, Color> factory) {
        this.factory = factory;

        nativeComponent = factory.createFormPanel();

        // Categories
        {

            final com.daltevex.common.properties.Property<Boolean> property = new SimpleProperty<>(Boolean.FALSE);
            categoriesCheckBox = factory.createCheckBox("Categories", property);

            // The checked state is applied to the selected columns' axis models in
            // filtersAxisOrder: checked shows them, unchecked hides them.
            property.addPropertyListener(new PropertyListener<Boolean>() {
                @Override
                public void propertyChanged(PropertyEvent<Boolean> evt) {
                    final boolean s = evt.getNewValue();
                    @SuppressWarnings("unchecked")
                    final AxisModel<R,C>[] array = getSelectedFilterAxisModels();
                    if (s) {
                        filtersAxisOrder.show(array);
                    } else {
                        filtersAxisOrder.hide(array);
                    }
                }
            });

        }

        // Table
        {
            final com.daltevex.common.properties.Property<Boolean> property = new SimpleProperty<>(Boolean.FALSE);
            tableCheckBox = factory.createCheckBox("Table", property);

            // Writes the Table flag of every selected column straight into the data frame instead
            // of going through an axis order.
            property.addPropertyListener(new PropertyListener<Boolean>() {
                @Override
                public void propertyChanged(PropertyEvent<Boolean> evt) {
                    final boolean s = evt.getNewValue();
                    for (final C c : getSelected()) {
                        dataFrame.setValueAt(c, AxesDataFrame.Column.Table, s);
                    }
                }
            });

        }

        // Visualizations
        {

            final com.daltevex.common.properties.Property<Boolean> property = new SimpleProperty<>(Boolean.FALSE);
            visualizationsCheckBox = factory.createCheckBox("Visualizations", property);

            // Like the Categories listener, but it works on the main axisOrder and its axis
            // models, which getSelectedAxisModels finds by row address.
            property.addPropertyListener(new PropertyListener<Boolean>() {
                @Override
                public void propertyChanged(PropertyEvent<Boolean> evt) {
                    final boolean s = evt.getNewValue();
                    @SuppressWarnings("unchecked")
                    final AxisModel<R,C>[] array = getSelectedAxisModels();
                    if (s) {
                        axisOrder.show(array);
                    } else {
                        axisOrder.hide(array);
                    }
                }
            });

        }

        // Minimum
        {
            final com.daltevex.common.properties.Property<Double> property = new SimpleProperty<>(0.0);
            minimumTextField = factory.createDoubleSpinner(property);
            // A null new value is ignored, so this listener never writes a null Minimum into the
            // data frame; the same guard appears in each value listener below.
            property.addPropertyListener(new PropertyListener<Double>() {
                @Override
                public void propertyChanged(PropertyEvent<Double> evt) {
                    final Double value = evt.getNewValue();
                    if (value != null) {
                        for (final C c : getSelected()) {
                            dataFrame.setValueAt(c, AxesDataFrame.Column.Minimum, value);
                        }
                    }
                }
            });
        }

        // Maximum
        {
            // Defaults to 1.0, which gives the untouched panel a 0..1 range against the Minimum
            // default of 0.0.
            final com.daltevex.common.properties.Property<Double> property = new SimpleProperty<>(1.0);
            maximumTextField = factory.createDoubleSpinner(property);
            property.addPropertyListener(new PropertyListener<Double>() {
                @Override
                public void propertyChanged(PropertyEvent<Double> evt) {
                    final Double value = evt.getNewValue();
                    if (value != null) {
                        for (final C c : getSelected()) {
                            dataFrame.setValueAt(c, AxesDataFrame.Column.Maximum, value);
                        }
                    }
                }
            });
        }

        // Scale transform
        {
            // Offers only transforms that have an inverse, minus RECIPROCAL and REVERSE; a
            // transform whose getInverse returns null never appears in the list.
            final Iterable<Transform> scaleTransforms = Iterables.conditional(Iterables.forArray(NumericTransform.values()),
                    transform -> transform.getInverse() != null && transform != NumericTransform.RECIPROCAL && transform != NumericTransform.REVERSE);
            final com.daltevex.common.properties.Property<Transform> property = new SimpleProperty<>(NumericTransform.IDENTITY);
            scaleTransformComboBox = factory.createComboBox(property, scaleTransforms);

            property.addPropertyListener(new PropertyListener<Transform>() {
                @Override
                public void propertyChanged(PropertyEvent<Transform> evt) {
                    final Transform value = evt.getNewValue();
                    if (value != null) {
                        for (final C c : getSelected()) {
                            dataFrame.setValueAt(c, AxesDataFrame.Column.ScaleTransform, value);
                        }
                    }
                }
            });

        }

        // Zoom in
        {
            zoomInButton = factory.createSplitMenuButton();

            // A plain click on the button runs the data-range reset. The five added commands are
            // reached through its menu.
            zoomInButton.setDefaultCommand(new ResetAction());
            zoomInButton.addCommand(new FilteredRangeResetAction());
            zoomInButton.addCommand(new SharedRangeResetAction());
            zoomInButton.addCommand(new MeanRangeResetAction());
            zoomInButton.addCommand(new SymetricalResetAction());
            zoomInButton.addCommand(new RoundedResetAction());
        }

        // Start
        {
            // Start and End are written per column like Minimum and Maximum; refresh later bounds
            // these spinners to the column's Minimum..Maximum.
            final com.daltevex.common.properties.Property<Double> property = new SimpleProperty<>(0.0);
            startTextField = factory.createDoubleSpinner(property);
            property.addPropertyListener(new PropertyListener<Double>() {
                @Override
                public void propertyChanged(PropertyEvent<Double> evt) {
                    final Double value = evt.getNewValue();
                    if (value != null) {
                        for (final C c : getSelected()) {
                            dataFrame.setValueAt(c, AxesDataFrame.Column.Start, value);
                        }
                    }
                }
            });
        }

        // End
        {
            final com.daltevex.common.properties.Property<Double> property = new SimpleProperty<>(1.0);
            endTextField = factory.createDoubleSpinner(property);
            property.addPropertyListener(new PropertyListener<Double>() {
                @Override
                public void propertyChanged(PropertyEvent<Double> evt) {
                    final Double value = evt.getNewValue();
                    if (value != null) {
                        for (final C c : getSelected()) {
                            dataFrame.setValueAt(c, AxesDataFrame.Column.End, value);
                        }
                    }
                }
            });
        }

        // Type of binning
        {
            final com.daltevex.common.properties.Property<AxisModel.BinType> property = new SimpleProperty<>(AxisModel.BinType.Fixed);
            // Only the Fixed and Sigma bin types are offered, whatever other values
            // AxisModel.BinType may hold.
            binningTypeComboBox = factory.createComboBox(property, Iterables.forArray(new AxisModel.BinType[]{AxisModel.BinType.Fixed, AxisModel.BinType.Sigma}));

            property.addPropertyListener(new PropertyListener<AxisModel.BinType>() {
                @Override
                public void propertyChanged(PropertyEvent<AxisModel.BinType> evt) {
                    final AxisModel.BinType value = evt.getNewValue();
                    if (value != null) {
                        for (final C c : getSelected()) {
                            dataFrame.setValueAt(c, AxesDataFrame.Column.BinType, value);
                        }
                    }
                }
            });

        }

        // Number of bins
        {
            // The default of 10 is only the spinner's first value; refresh overwrites it with the
            // selected column's BinCount.
            final com.daltevex.common.properties.Property<Integer> property = new SimpleProperty<>(10);
            numberOfBinsTextField = factory.createIntegerSpinner(property);

            property.addPropertyListener(new PropertyListener<Integer>() {
                @Override
                public void propertyChanged(PropertyEvent<Integer> evt) {
                    final Integer value = evt.getNewValue();
                    if (value != null) {
                        for (final C c : getSelected()) {
                            dataFrame.setValueAt(c, AxesDataFrame.Column.BinCount, value);
                        }
                    }
                }
            });

        }


        // Each add pairs a label with an editor. The checkboxes are given no editor, and the zoom
        // button is given no label.
        nativeComponent.add(categoriesCheckBox, null);
        nativeComponent.add(visualizationsCheckBox, null);
        nativeComponent.add(factory.createLabel("Minimum:"), minimumTextField);
        nativeComponent.add(factory.createLabel("Maximum:"), maximumTextField);
        nativeComponent.add(factory.createLabel("Scale transform:"), this.scaleTransformComboBox);
        nativeComponent.add(null, this.zoomInButton);
        nativeComponent.add(factory.createLabel("Start:"), this.startTextField);
        nativeComponent.add(factory.createLabel("End:"), this.endTextField);
        nativeComponent.add(factory.createLabel("Type of binning:"), this.binningTypeComboBox);
        nativeComponent.add(factory.createLabel("Number of bins:"), this.numberOfBinsTextField);

        refresh();
    }

    /**
     * Stores every model before attaching listeners and calling refresh, because getSelected and
     * refresh read dataFrame and selectionModel. Any selection change or data-frame change then
     * repaints the panel through refresh.
     */
    public void setModel(MutableVisibleOrder<AxisModel<R, C>> axisOrder, MutableVisibleOrder<AxisModel<R, C>> filtersAxisOrder, Filter<R> filter, AxesDataFrame dataFrame, Selection<C> selectionModel) {
        this.dataFrame = dataFrame;
        this.selectionModel = selectionModel;
        this.filter = filter;
        this.axisOrder = axisOrder;
        this.filtersAxisOrder = filtersAxisOrder;

        selectionModel.addSelectionListener(new SelectionListener<C>() {
            public void selectionChanged(SelectionEvent<C> event) {
                refresh();
            }
        });

        dataFrame.addDataFrameListener(new DataFrameListener() {
            @Override
            public void dataFrameChanged(DataFrameEvent evt) {
                refresh();
            }
        });

        // Fills the widgets right away for whatever is already selected, without waiting for the
        // first event.
        refresh();
    }

    /**
     * Takes one of three branches by selection size. With no selection it clears and disables the
     * editors. With one column it copies that column's values. With several it shows only the
     * values they all share. The three checkboxes are enabled just when something is selected,
     * whatever the branch.
     */
    private void refresh() {
        final List<C> selected = getSelected();
        final boolean isSelected = selected.size() > 0;

        setEnabled(categoriesCheckBox, isSelected);
        setEnabled(visualizationsCheckBox, isSelected);
        setEnabled(tableCheckBox, isSelected);

        switch (selected.size()) {
            case 0:
                setState(categoriesCheckBox, CPCheckBox.State.Unchecked);
                setState(visualizationsCheckBox, CPCheckBox.State.Unchecked);
                setState(tableCheckBox, CPCheckBox.State.Unchecked);
                minimumTextField.setValue(null);
                maximumTextField.setValue(null);
                minimumTextField.setEnabled(false);
                maximumTextField.setEnabled(false);

                startTextField.setValue(null);
                endTextField.setValue(null);

                startTextField.setEnabled(false);
                endTextField.setEnabled(false);
                numberOfBinsTextField.setEnabled(false);

                zoomInButton.setEnabled(false);

                break;
            // One column: each spinner is enabled only when its data-frame value is non-null, so a
            // column without a numeric Minimum keeps that spinner and the zoom button disabled.
            case 1:

                final C c = selected.get(0);
                setState(categoriesCheckBox, ((Boolean) dataFrame.getValueAt(c, AxesDataFrame.Column.Categories)) ? CPCheckBox.State.Checked : CPCheckBox.State.Unchecked);
                setState(visualizationsCheckBox, ((Boolean) dataFrame.getValueAt(c, AxesDataFrame.Column.Visualizations)) ? CPCheckBox.State.Checked : CPCheckBox.State.Unchecked);
                setState(tableCheckBox, ((Boolean) dataFrame.getValueAt(c, AxesDataFrame.Column.Table)) ? CPCheckBox.State.Checked : CPCheckBox.State.Unchecked);

                minimumTextField.setValue(((Number) dataFrame.getValueAt(c, AxesDataFrame.Column.Minimum)));
                maximumTextField.setValue(((Number) dataFrame.getValueAt(c, AxesDataFrame.Column.Maximum)));
                minimumTextField.setEnabled(dataFrame.getValueAt(c, AxesDataFrame.Column.Minimum) != null);
                maximumTextField.setEnabled(dataFrame.getValueAt(c, AxesDataFrame.Column.Maximum) != null);

                startTextField.setValue(((Number) dataFrame.getValueAt(c, AxesDataFrame.Column.Start)));
                endTextField.setValue(((Number) dataFrame.getValueAt(c, AxesDataFrame.Column.End)));
                numberOfBinsTextField.setValue(((Number) dataFrame.getValueAt(c, AxesDataFrame.Column.BinCount)));
                startTextField.setEnabled(dataFrame.getValueAt(c, AxesDataFrame.Column.Start) != null);
                endTextField.setEnabled(dataFrame.getValueAt(c, AxesDataFrame.Column.End) != null);
                numberOfBinsTextField.setEnabled(dataFrame.getValueAt(c, AxesDataFrame.Column.BinCount) != null);


                // Every range spinner is bounded by the column's own Minimum..Maximum, so Start
                // and End can only be picked inside the axis range. For example, Minimum 0 and
                // Maximum 50 confine Start to 0..50.
                minimumTextField.setMinimum( (Comparable<Number>) dataFrame.getValueAt(c, AxesDataFrame.Column.Minimum));
                minimumTextField.setMaximum( (Comparable<Number>) dataFrame.getValueAt(c, AxesDataFrame.Column.Maximum));
                maximumTextField.setMinimum( (Comparable<Number>) dataFrame.getValueAt(c, AxesDataFrame.Column.Minimum));
                maximumTextField.setMaximum( (Comparable<Number>) dataFrame.getValueAt(c, AxesDataFrame.Column.Maximum));
                startTextField.setMinimum((Comparable<Number>) dataFrame.getValueAt(c, AxesDataFrame.Column.Minimum));
                startTextField.setMaximum((Comparable<Number>) dataFrame.getValueAt(c, AxesDataFrame.Column.Maximum));
                endTextField.setMinimum((Comparable<Number>) dataFrame.getValueAt(c, AxesDataFrame.Column.Minimum));
                endTextField.setMaximum((Comparable<Number>) dataFrame.getValueAt(c, AxesDataFrame.Column.Maximum));

                // The range commands need both bounds, so the button is enabled only when Minimum
                // and Maximum are both present.
                zoomInButton.setEnabled(dataFrame.getValueAt(c, AxesDataFrame.Column.Minimum) != null && dataFrame.getValueAt(c, AxesDataFrame.Column.Maximum) != null);

                break;
            // Several columns: a checkbox shows Undefined when the columns disagree, and a spinner
            // shows a value only when every column holds an equal one (otherwise null).
            default:
                setState(categoriesCheckBox, getCommonState(selected, AxesDataFrame.Column.Categories));
                setState(visualizationsCheckBox, getCommonState(selected, AxesDataFrame.Column.Visualizations));
                setState(tableCheckBox, getCommonState(selected, AxesDataFrame.Column.Table));

                minimumTextField.setValue(((Number) getCommonValue(selected, AxesDataFrame.Column.Minimum)));
                maximumTextField.setValue(((Number) getCommonValue(selected, AxesDataFrame.Column.Maximum)));

                // Editing is allowed only when every selected column holds a Double here. One
                // Integer or null among them makes getCommonClass return null, which disables the
                // spinner.
                minimumTextField.setEnabled(getCommonClass(selected, AxesDataFrame.Column.Minimum) == Double.class);
                maximumTextField.setEnabled(getCommonClass(selected, AxesDataFrame.Column.Maximum) == Double.class);

                minimumTextField.setMinimum( (Comparable<Number>) getCommonValue(selected, AxesDataFrame.Column.Minimum));
                minimumTextField.setMaximum( (Comparable<Number>) getCommonValue(selected, AxesDataFrame.Column.Maximum));
                maximumTextField.setMinimum( (Comparable<Number>) getCommonValue(selected, AxesDataFrame.Column.Minimum));
                maximumTextField.setMaximum( (Comparable<Number>) getCommonValue(selected, AxesDataFrame.Column.Maximum));
                startTextField.setMinimum((Comparable<Number>) getCommonValue(selected, AxesDataFrame.Column.Minimum));
                startTextField.setMaximum((Comparable<Number>) getCommonValue(selected, AxesDataFrame.Column.Maximum));
                endTextField.setMinimum((Comparable<Number>) getCommonValue(selected, AxesDataFrame.Column.Minimum));
                endTextField.setMaximum((Comparable<Number>) getCommonValue(selected, AxesDataFrame.Column.Maximum));

                // Start, End and bin count are blanked for several columns, and Start and End are
                // disabled too.
                startTextField.setValue(null);
                endTextField.setValue(null);
                numberOfBinsTextField.setValue(null);

                startTextField.setEnabled(false);
                endTextField.setEnabled(false);

                // Enabled when every selected column holds Double bounds, even if the values
                // differ, because each command works per axis.
                zoomInButton.setEnabled(getCommonClass(selected, AxesDataFrame.Column.Minimum) == Double.class && getCommonClass(selected, AxesDataFrame.Column.Maximum) == Double.class);

                break;
        }

    }

    /**
     * Maps each selected column to its axis model through the data frame's row address, which is
     * passed to axisOrder.getAll. The array keeps selection order and has one slot per selected
     * column.
     */
    private AxisModel[] getSelectedAxisModels() {
        final List<C> selected = getSelected();
        @SuppressWarnings("unchecked")
        final AxisModel<R,C>[] array = new AxisModel[selected.size()];
        for (int i = 0; i < selected.size(); i++) {
            final C index = selected.get(i);
            array[i] = axisOrder.getAll(dataFrame.getRowAddress(index));
        }
        return array;
    }

    /**
     * Looks up each selected column in filtersAxisOrder by comparing getColumn with equals. The
     * inner loop does not stop at a match, so when several models share a column the last one
     * wins, and a column with no match leaves its slot null.
     */
    private AxisModel[] getSelectedFilterAxisModels() {
        final List<C> selected = getSelected();
        @SuppressWarnings("unchecked")
        final AxisModel<R,C>[] array = new AxisModel[selected.size()];
        for (int i = 0; i < selected.size(); i++) {
            final C index = selected.get(i);
            // The filters order has axis models of its own, in an order of its own, so the axis
            // is found by its column.
            for (AxisModel<R,C> axisModel : filtersAxisOrder.iterableAll()) {
                if (axisModel.getColumn().equals(index)) {
                    array[i] = axisModel;
                }
            }
        }
        return array;
    }

    /**
     * Folds a Boolean column into one checkbox state. For example, true,true gives Checked,
     * true,false gives Undefined, and an empty list gives Unchecked. It returns as soon as a row
     * disagrees with the first.
     */
    private CPCheckBox.State getCommonState(List<C> rows, AxesDataFrame.Column column) {
        CPCheckBox.State value = CPCheckBox.State.Unchecked;
        if (rows.size() > 0) {
            value = ((Boolean)dataFrame.getValueAt(rows.get(0), column)) ? CPCheckBox.State.Checked : CPCheckBox.State.Unchecked;
            for (int i = 1; i < rows.size(); i++) {
                final C row = rows.get(i);
                final CPCheckBox.State v = ((Boolean)dataFrame.getValueAt(row, column)) ? CPCheckBox.State.Checked : CPCheckBox.State.Unchecked;
                if (v != value) {
                    return CPCheckBox.State.Undefined;
                }
            }
        }
        return value;
    }

    /**
     * Returns the value only if every row holds an equal non-null value. For example, 0.0,0.0
     * gives 0.0, while 0.0,1.0 gives null, and so does a null in any row after the first.
     */
    private Object getCommonValue(List<C> rows, AxesDataFrame.Column column) {
        Object value = null;
        if (rows.size() > 0) {
            value = dataFrame.getValueAt(rows.get(0), column);
            for (int i = 1; i < rows.size(); i++) {
                final C row = rows.get(i);
                final Object v = dataFrame.getValueAt(row, column);
                // The null check comes first so equals is never called on a null value.
                if (v == null || !v.equals(value)) {
                    return null;
                }
            }
        }
        return value;
    }

    /**
     * Like getCommonValue but compares runtime classes. For example, Double,Double gives
     * Double.class, and Double,Integer gives null. The result is a Class returned as Object, which
     * is why refresh compares it with == against Double.class.
     */
    private Object getCommonClass(List<C> rows, AxesDataFrame.Column column) {
        Class cl = null;
        if (rows.size() > 0) {
            cl = dataFrame.getValueAt(rows.get(0), column) != null ? dataFrame.getValueAt(rows.get(0), column).getClass() : null;
            for (int i = 1; i < rows.size(); i++) {
                final C row = rows.get(i);
                final Object v = dataFrame.getValueAt(row, column);
                if (v == null || !v.getClass().equals(cl)) {
                    return null;
                }
            }
        }
        return cl;
    }

    private void setEnabled(CPCheckBox checkBox, boolean enabled) {
        checkBox.setEnabled(enabled);
    }

    /**
     * Skips the call when the checkbox already has the requested state, so refresh does not set a
     * state that is already in place.
     */
    private void setState(CPCheckBox checkBox, CPCheckBox.State state) {
        if (checkBox.getState() != state) {
            checkBox.setState(state);
        }
    }

    /**
     * Until setModel has stored a data frame this is an empty list, so every listener loop and
     * refresh branch treats the panel as having nothing selected.
     */
    private List<C> getSelected() {
        if (dataFrame != null) {
            return Iterables.makeList(selectionModel);
        } else {
            return Collections.emptyList();
        }
    }

    public void setStyleClass(String... styleClasses) {
        nativeComponent.setStyleClass(styleClasses);
    }

    public Component getNativeComponent() {
        return nativeComponent.getNativeComponent();
    }

    /**
     * Scans the axis model's rows, skipping rows the filter reports as filtered, null values and
     * non-finite Double or Float values. Min and max keep the original Number object but compare
     * through doubleValue. Dates count by their epoch milliseconds. Other value types are ignored.
     * For example, 3.0, NaN, an Integer 5 and a filtered 100 give min 3.0, max 5, sum 8 and count
     * 2.
     */
    public DataFrameHelper.ColumnStatistics getColumnStatistics(AxisModel<R,C> axisModel) {
        Number min = null;
        Number max = null;
        double sum = 0;
        long count = 0;

        for (int row = 0; row < axisModel.getRowCount(); row++) {
            final R r = axisModel.getRow(row);
            // Skipping filtered rows makes the statistics describe only the rows that pass the
            // filter, not the whole column.
            if (filter.isFiltered(r)) {
                continue;
            }
            if (axisModel.getValue(r) != null) {

                final Object value = axisModel.getValue(r);
                if (value != null) {
                    if (value instanceof Number) {
                        final Number number = (Number) value;
                        final double d = number.doubleValue();
                        // Doubles and Floats are checked for NaN and infinity in their own width,
                        // because either would spoil min, max and sum. Other Number types are
                        // taken as they are.
                        if (number instanceof Double) {
                            if (Double.isNaN(d) || Double.isInfinite(d)) {
                                continue;
                            }
                            if (min == null || d < min.doubleValue()) {
                                min = number;
                            }
                            if (max == null || d > max.doubleValue()) {
                                max = number;
                            }
                            sum += number.doubleValue(); count++;
                        } else if (number instanceof Float) {
                            final float f = number.floatValue();
                            if (Float.isNaN(f) || Float.isInfinite(f)) {
                                continue;
                            }
                            if (min == null || d < min.doubleValue()) {
                                min = number;
                            }
                            if (max == null || d > max.doubleValue()) {
                                max = number;
                            }
                            sum += d; count++;
                        } else {
                            if (min == null || d < min.doubleValue()) {
                                min = number;
                            }
                            if (max == null || d > max.doubleValue()) {
                                max = number;
                            }
                            sum += d; count++;
                        }
                    } else if (value instanceof Date) {
                        final Date date = (Date) value;
                        final long time = date.getTime();
                        if (min == null || time < min.doubleValue()) {
                            min = time;
                        }
                        if (max == null || time > max.doubleValue()) {
                            max = time;
                        }
                        sum += time; count++;
                    }
                }
            }
        }

        // An axis with no usable values gives null min and max and a count of 0, which the
        // commands check before changing any range.
        return new DataFrameHelper.ColumnStatistics(min, max, sum, count);

    }

    /**
     * The split button's default command sets each selected axis to the min and max of its values
     * that pass the filter. An axis with no usable values keeps its range.
     */
    private class ResetAction extends AbstractUICommand {

        public ResetAction() {
            super("Reset to Data Range");
        }

        public void execute(Object source) {
            for (AxisModel axisModel : getSelectedAxisModels()) {
                DataFrameHelper.ColumnStatistics columnStatistics = getColumnStatistics(axisModel);
                final Number min = columnStatistics.getMin();
                final Number max = columnStatistics.getMax();
                if (min != null && max != null) {
                    axisModel.setMinMax(min.doubleValue(), max.doubleValue());
                }
            }
            // Each command ends with refresh so the spinners and their bounds show the new axis
            // ranges.
            refresh();
        }
    }

    /**
     * Copies each selected axis's interval start and end into its minimum and maximum, so the axis
     * range becomes the range slider's current selection.
     */
    private class FilteredRangeResetAction extends AbstractUICommand {

        public FilteredRangeResetAction() {
            super("Set to Range Slider");
        }

        public void execute(Object source) {
            for (AxisModel axisModel : getSelectedAxisModels()) {
                axisModel.setMinMax(axisModel.getInterval().getStart(), axisModel.getInterval().getEnd());
            }
            refresh();
        }
    }


    /**
     * Does the same computation as ResetAction: the filtered data range from getColumnStatistics
     * becomes each selected axis's min and max.
     */
    private class VisibleRangeResetAction extends AbstractUICommand {

        public VisibleRangeResetAction() {
            super("Set to Visible Range");
        }

        public void execute(Object source) {
            for (AxisModel axisModel : getSelectedAxisModels()) {

                DataFrameHelper.ColumnStatistics columnStatistics = getColumnStatistics(axisModel);
                final Number min = columnStatistics.getMin();
                final Number max = columnStatistics.getMax();
                if (min != null && max != null) {
                    axisModel.setMinMax(min.doubleValue(), max.doubleValue());
                }
            }
            refresh();
        }
    }

    /**
     * Gives every selected axis one range, from the smallest minimum to the largest maximum among
     * the axes that have both bounds.
     */
    private class SharedRangeResetAction extends AbstractUICommand {

        @SuppressWarnings("unchecked")
        public SharedRangeResetAction() {
            super("Make Common Range");
        }

        /**
         * The first pass collects the shared bounds, and the second applies them to every selected
         * axis, including any that had a null bound. For example, axes 0..10 and 5..20 both become
         * 0..20.
         */
        public void execute(Object source) {
            Number sharedMin = null;
            Number sharedMax = null;

            for (AxisModel axisModel : getSelectedAxisModels()) {
                Number min = axisModel.getMinimum();
                Number max = axisModel.getMaximum();

                if (min != null && max != null) {
                    if (sharedMin == null || sharedMin.doubleValue() > min.doubleValue()) {
                        sharedMin = min;
                    }

                    if (sharedMax == null || sharedMax.doubleValue() < max.doubleValue()) {
                        sharedMax = max;
                    }
                }
            }

            if (sharedMin != null && sharedMax != null) {
                for (AxisModel axisModel : getSelectedAxisModels()) {
                    // The interval is given a start and a length, not an end, so 0..20 is passed
                    // as setValue(0, 20). It is set before the range in this order.
                    axisModel.getInterval().setValue(sharedMin.doubleValue(), sharedMax.doubleValue() - sharedMin.doubleValue());
                    axisModel.setMinMax(sharedMin.doubleValue(), sharedMax.doubleValue());
                }
            }

            refresh();

        }
    }

    private class RoundedResetAction extends AbstractUICommand {


        public RoundedResetAction() {
            super("Round Range Values");
        }

        /**
         * Works on the axis model's current minimum and maximum, not on data statistics, and
         * leaves an axis alone if either bound is null.
         */
        public void execute(Object source) {
            for (AxisModel axisModel : getSelectedAxisModels()) {
                Number min = (Number)axisModel.getMinimum();
                Number max = (Number)axisModel.getMaximum();

                if (min != null && max != null) {
                    // Rounds outward to powers of ten with the sign kept. For example, min 37 and
                    // max 420 give 10 and 1000, and min -37 gives -100. This is a power of ten, not
                    // the nearest multiple. A zero bound stays 0, because log10(0) is negative
                    // infinity and 10 raised to that is 0.
                    double s = Math.signum(min.doubleValue()) * Math.pow(10, min.doubleValue() < 0 ? Math.ceil(Math.log10(Math.abs(min.doubleValue()))) : Math.floor(Math.log10(Math.abs(min.doubleValue()))));
                    // The maximum goes up to the next power of ten (max -420 gives -100). A max that
                    // is already a power of ten stays put, so 100 gives 100.
                    double e = Math.signum(max.doubleValue()) * Math.pow(10, max.doubleValue() < 0 ? Math.floor(Math.log10(Math.abs(max.doubleValue()))) : Math.ceil(Math.log10(Math.abs(max.doubleValue()))));

                    axisModel.setMinMax(s, e);
                }
            }

            refresh();

        }
    }

    /**
     * Widens the filtered data range to be symmetric around the data mean, using the larger of the
     * two distances.
     */
    private class MeanRangeResetAction extends AbstractUICommand {

        public MeanRangeResetAction() {
            super("Make Symmetrical around Mean");
        }

        public void execute(Object source) {
            for (AxisModel axisModel : getSelectedAxisModels()) {

                DataFrameHelper.ColumnStatistics columnStatistics = getColumnStatistics(axisModel);
                final Number min = columnStatistics.getMin();
                final Number max = columnStatistics.getMax();
                final Number mean = columnStatistics.getMean();

                if (min != null && max != null && mean != null) {
                    final double maxDeviation;
                    // For example, min 2, max 10 and mean 4 give distances 2 and 6, so the range
                    // becomes -2..10. Min 0, max 5 and mean 4 give 4 and 1, so it becomes 0..8.
                    // The kept data extreme stays exactly on the new bound.
                    if (Math.abs(min.doubleValue() - mean.doubleValue()) > Math.abs(max.doubleValue() - mean.doubleValue())) {
                        maxDeviation = mean.doubleValue() - min.doubleValue();
                    } else {
                        maxDeviation = max.doubleValue() - mean.doubleValue();
                    }
                    axisModel.setMinMax(mean.doubleValue() - maxDeviation, mean.doubleValue() + maxDeviation);
                }
            }
            refresh();
        }
    }

    /**
     * Makes each selected axis range symmetric around zero using its current bounds, not data
     * statistics.
     */
    private class SymetricalResetAction extends AbstractUICommand {

        public SymetricalResetAction() {
            super("Make Symmetrical Range around 0");
        }

        public void execute(Object source) {
            for (AxisModel axisModel : getSelectedAxisModels()) {
                final Number min = axisModel.getMinimum();
                final Number max = axisModel.getMaximum();

                if (min != null && max != null) {
                    // This branch handles a range that straddles zero. For example, min -3 and max
                    // 8 give -8..8.
                    if (min.doubleValue() < 0 && max.doubleValue() > 0) {
                        // find maximum deviation from 0 and set min / max around it
                        final double diffMin = 0 - min.doubleValue();
                        final double diffMax = max.doubleValue();
                        final double maxDiff = Math.max(diffMin, diffMax);

                        axisModel.setMinMax(0 - maxDiff, maxDiff);
                    } else {
                        // Otherwise the bound farther from zero is mirrored around zero, so min 2
                        // and max 8 also give -8..8.
                        final double maxDiff = Math.max(Math.abs(min.doubleValue()), Math.abs(max.doubleValue()));
                        axisModel.setMinMax(-maxDiff, maxDiff);
                    }
                }
            }
            refresh();
        }
    }

    /**
     * Sets a selected axis to mean ± sigma standard deviations, clipped to the filtered data
     * range. The sigma in the label is the constructor's integer.
     */
    private class StandardDeviationAction extends AbstractUICommand {

        private final int sigma;

        public StandardDeviationAction(int sigma) {
            super("Set to -" + sigma + "\u03C3 to " + sigma + "\u03C3");
            this.sigma = sigma;
        }

        /**
         * Mean and standard deviation come from the axis model itself, while min and max come from
         * getColumnStatistics over the rows that pass the filter.
         */
        public void execute(Object source) {
            for (AxisModel axisModel : getSelectedAxisModels()) {
                DataFrameHelper.ColumnStatistics columnStatistics = getColumnStatistics(axisModel);
                final Number min = columnStatistics.getMin();
                final Number max = columnStatistics.getMax();
                final Number mean = axisModel.getMean();
                final Number stdDev = axisModel.getStdDev();

                if (min != null && max != null && mean != null && stdDev != null) {
                    double minSigma = mean.doubleValue() - sigma * stdDev.doubleValue();
                    double maxSigma = mean.doubleValue() + sigma * stdDev.doubleValue();

                    // Clipping keeps the range inside the data. For example, sigma 2, mean 50 and
                    // standard deviation 10 give 30..70, and a data minimum of 40 raises that to
                    // 40..70.
                    if (minSigma < min.doubleValue()) minSigma = min.doubleValue();
                    if (maxSigma > max.doubleValue()) maxSigma = max.doubleValue();

                    axisModel.setMinMax(minSigma, maxSigma);
                }
            }

            refresh();

        }

    }

}
