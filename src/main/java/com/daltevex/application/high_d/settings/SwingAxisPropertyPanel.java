package com.daltevex.application.high_d.settings;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.daltevex.filter.Filter;
import com.daltevex.helper.TableHelper;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.order.MutableVisibleOrder;

import de.javasoft.syntheticaaddons.DropDownButton;
import de.javasoft.widgets.JYCheckBox;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.AbstractSpinnerModel;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class SwingAxisPropertyPanel<R, C> {
    private TableModel model;
    private ListSelectionModel selectionModel;
    private MutableVisibleOrder<AxisModel<R,C>> axisOrder;
    private MutableVisibleOrder<AxisModel<R,C>> filtersAxisOrder;
    private Filter<R> filter;
    private JCheckBox categoriesCheckBox;
    private JCheckBox tableCheckBox;
    private JCheckBox visualizationsCheckBox;
    private JSpinner minimumTextField;
    private JSpinner maximumTextField;
    private JPanel mainPanel;
    private JButton zoomOutButton;
    private DropDownButton zoomInButton;
    private JSpinner startTextField;
    private JSpinner endTextField;
    private JSpinner numberOfBins;
    private JComboBox binningTypeComboBox;

    public SwingAxisPropertyPanel() {
        $$$setupUI$$$();

        categoriesCheckBox.addActionListener(actionListeners.create(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean s = categoriesCheckBox.isSelected();
                AxisModel[] array = getSelectedFilterAxisModels();
                if (s) {
                    filtersAxisOrder.show(array);
                } else {
                    filtersAxisOrder.hide(array);
                }
            }
        }, categoriesCheckBox));

        visualizationsCheckBox.addActionListener(actionListeners.create(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean s = visualizationsCheckBox.isSelected();
                final AxisModel[] axisModel = getSelectedAxisModels();
                if (s) {
                    axisOrder.show(axisModel);
                } else {
                    axisOrder.hide(axisModel);
                }
            }
        }, visualizationsCheckBox));

        tableCheckBox.addActionListener(actionListeners.create(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean s = tableCheckBox.isSelected();
                for (int r : getSelected()) {
                    model.setValueAt(s, r, 2);
                }
            }
        }, tableCheckBox));

        minimumTextField.setModel(new NumberSpinnerModel());
        minimumTextField.setEditor(new NumberEditor(minimumTextField));
        minimumTextField.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Object value = minimumTextField.getValue();
                if (value != null) {
                    for (int r : getSelected()) {
                        model.setValueAt(value, r, 4);
                    }
                }
            }
        });
        maximumTextField.setModel(new NumberSpinnerModel());
        maximumTextField.setEditor(new NumberEditor(maximumTextField));
        maximumTextField.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Object value = maximumTextField.getValue();
                if (value != null) {
                    for (int r : getSelected()) {
                        model.setValueAt(value, r, 5);
                    }
                }
            }
        });
        startTextField.setModel(new NumberSpinnerModel());
        startTextField.setEditor(new NumberEditor(startTextField));
        startTextField.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Object value = startTextField.getValue();
                if (value != null) {
                    for (int r : getSelected()) {
                        model.setValueAt(value, r, 6);
                    }
                }
            }
        });
        endTextField.setModel(new NumberSpinnerModel());
        endTextField.setEditor(new NumberEditor(endTextField));
        endTextField.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Object value = endTextField.getValue();
                if (value != null) {
                    for (int r : getSelected()) {
                        model.setValueAt(value, r, 7);
                    }
                }
            }
        });
        binningTypeComboBox.setModel(new DefaultComboBoxModel<AxisModel.BinType>(new AxisModel.BinType[]{AxisModel.BinType.Fixed, AxisModel.BinType.Sigma}));
        binningTypeComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                Object value = e.getItem();
                if (value != null && e.getStateChange() == ItemEvent.SELECTED) {
                    for (int r : getSelected()) {
                        model.setValueAt(value, r, 8);
                    }
                }
            }
        });
        numberOfBins.setModel(new NumberSpinnerModel());
        numberOfBins.setEditor(new NumberEditor(numberOfBins));
        numberOfBins.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Object value = numberOfBins.getValue();
                if (value != null) {
                    for (int r : getSelected()) {
                        model.setValueAt(value, r, 9);
                    }
                }
            }
        });
        refresh();
    }

    private AxisModel[] getSelectedAxisModels() {
        List<Integer> selected = getSelected();
        AxisModel[] array = new AxisModel[selected.size()];
        for (int i=0; i<selected.size(); i++) {
            int index = selected.get(i);
            array[i] = axisOrder.getAll(index);
        }
        return array;
    }

    private AxisModel[] getSelectedFilterAxisModels() {
        List<Integer> selected = getSelected();
        AxisModel[] array = new AxisModel[selected.size()];
        for (int i=0; i<selected.size(); i++) {
            int index = selected.get(i);
            // The filters order has axis models of its own, so the row's axis is found by its column.
            for (AxisModel<R,C> axisModel : filtersAxisOrder.iterableAll()) {
                if (axisModel.getColumn().equals(axisOrder.getAll(index).getColumn())) {
                    array[i] = axisModel;
                }
            }
        }
        return array;
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    public void setModel(MutableVisibleOrder<AxisModel<R,C>> axisOrder, MutableVisibleOrder<AxisModel<R,C>> filtersAxisOrder, Filter<R> filter, TableModel model, ListSelectionModel selectionModel) {
        this.model = model;
        this.selectionModel = selectionModel;
        this.filter = filter;
        this.axisOrder = axisOrder;
        this.filtersAxisOrder = filtersAxisOrder;
        selectionModel.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    refresh();
                }
            }
        });
        model.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                refresh();
            }
        });
    }

    private void refresh() {
        List<Integer> selected = getSelected();
        boolean isSelected = selected.size() > 0;
        setEnabled((JYCheckBox) categoriesCheckBox, isSelected);
        setEnabled((JYCheckBox) visualizationsCheckBox, isSelected);
        setEnabled((JYCheckBox) tableCheckBox, isSelected);
        switch (selected.size()) {
            case 0:
                setState((JYCheckBox) categoriesCheckBox, JYCheckBox.State.DESELECTED);
                setState((JYCheckBox) visualizationsCheckBox, JYCheckBox.State.DESELECTED);
                setState((JYCheckBox) tableCheckBox, JYCheckBox.State.DESELECTED);

                minimumTextField.setValue(null);
                maximumTextField.setValue(null);
                minimumTextField.setEnabled(false);
                maximumTextField.setEnabled(false);


                startTextField.setValue(null);
                endTextField.setValue(null);
                numberOfBins.setValue(null);

                startTextField.setEnabled(false);
                endTextField.setEnabled(false);
                binningTypeComboBox.setEnabled(false);
                numberOfBins.setEnabled(false);

                zoomOutButton.setEnabled(false);
                zoomInButton.setEnabled(false);
                break;
            case 1:
                int r = selected.get(0);
                setState((JYCheckBox) categoriesCheckBox, (Boolean) model.getValueAt(r, 0) ? JYCheckBox.State.SELECTED : JYCheckBox.State.DESELECTED);
                setState((JYCheckBox) visualizationsCheckBox, (Boolean) model.getValueAt(r, 1) ? JYCheckBox.State.SELECTED : JYCheckBox.State.DESELECTED);
                setState((JYCheckBox) tableCheckBox, (Boolean) model.getValueAt(r, 2) ? JYCheckBox.State.SELECTED : JYCheckBox.State.DESELECTED);

                minimumTextField.setValue(model.getValueAt(r, 4));
                maximumTextField.setValue(model.getValueAt(r, 5));

                minimumTextField.setEnabled(model.getValueAt(r, 4) != null);
                maximumTextField.setEnabled(model.getValueAt(r, 5) != null);

                startTextField.setEnabled(model.getValueAt(r, 6) != null);
                startTextField.setValue(model.getValueAt(r, 6));
                endTextField.setEnabled(model.getValueAt(r, 7) != null);
                endTextField.setValue(model.getValueAt(r, 7));

                binningTypeComboBox.setEnabled(model.getValueAt(r, 8) != null);
                binningTypeComboBox.setSelectedItem(model.getValueAt(r, 8));
                numberOfBins.setEnabled(model.getValueAt(r, 9) != null);
                numberOfBins.setValue(model.getValueAt(r, 9));

                ((NumberSpinnerModel)minimumTextField.getModel()).setMinimum((Comparable) model.getValueAt(r, 4));
                ((NumberSpinnerModel)minimumTextField.getModel()).setMaximum((Comparable) model.getValueAt(r, 5));
                ((NumberSpinnerModel)maximumTextField.getModel()).setMinimum((Comparable) model.getValueAt(r, 4));
                ((NumberSpinnerModel)maximumTextField.getModel()).setMaximum((Comparable) model.getValueAt(r, 5));

                ((NumberSpinnerModel)startTextField.getModel()).setMinimum((Comparable) model.getValueAt(r, 4));
                ((NumberSpinnerModel)startTextField.getModel()).setMaximum((Comparable) model.getValueAt(r, 5));
                ((NumberSpinnerModel)endTextField.getModel()).setMinimum((Comparable) model.getValueAt(r, 4));
                ((NumberSpinnerModel)endTextField.getModel()).setMaximum((Comparable) model.getValueAt(r, 5));
                ((NumberSpinnerModel)numberOfBins.getModel()).setMinimum(1);
                ((NumberSpinnerModel)numberOfBins.getModel()).setMaximum(1000);


                zoomOutButton.setEnabled(model.getValueAt(r, 4) != null && model.getValueAt(r, 5) != null);
                zoomInButton.setEnabled(model.getValueAt(r, 4) != null && model.getValueAt(r, 5) != null);
                break;
            default:
                setState((JYCheckBox) categoriesCheckBox, getCommonState(selected, 0));
                setState((JYCheckBox) visualizationsCheckBox, getCommonState(selected, 1));
                setState((JYCheckBox) tableCheckBox, getCommonState(selected, 2));
                minimumTextField.setValue(getCommonValue(selected, 4));
                maximumTextField.setValue(getCommonValue(selected, 5));
                minimumTextField.setEnabled(getCommonClass(selected, 4) == Double.class);
                maximumTextField.setEnabled(getCommonClass(selected, 5) == Double.class);
                binningTypeComboBox.setEnabled(getCommonClass(selected, 8) == AxisModel.BinType.class);
                numberOfBins.setEnabled(getCommonClass(selected, 9) == Integer.class);

                ((NumberSpinnerModel)minimumTextField.getModel()).setMinimum((Comparable) getCommonValue(selected, 4));
                ((NumberSpinnerModel)minimumTextField.getModel()).setMaximum((Comparable) getCommonValue(selected, 5));
                ((NumberSpinnerModel)maximumTextField.getModel()).setMinimum((Comparable) getCommonValue(selected, 4));
                ((NumberSpinnerModel)maximumTextField.getModel()).setMaximum((Comparable) getCommonValue(selected, 5));
                ((NumberSpinnerModel)startTextField.getModel()).setMinimum((Comparable) getCommonValue(selected, 4));
                ((NumberSpinnerModel)startTextField.getModel()).setMaximum((Comparable) getCommonValue(selected, 5));
                ((NumberSpinnerModel)endTextField.getModel()).setMinimum((Comparable) getCommonValue(selected, 4));
                ((NumberSpinnerModel)endTextField.getModel()).setMaximum((Comparable) getCommonValue(selected, 5));
                binningTypeComboBox.getModel().setSelectedItem(getCommonValue(selected, 8));
                numberOfBins.getModel().setValue(getCommonValue(selected, 9));

                startTextField.setValue(null);
                endTextField.setValue(null);

                startTextField.setEnabled(false);
                endTextField.setEnabled(false);

                zoomOutButton.setEnabled(getCommonClass(selected, 4) == Double.class && getCommonClass(selected, 5) == Double.class);
                zoomInButton.setEnabled(getCommonClass(selected, 4) == Double.class && getCommonClass(selected, 5) == Double.class);
                break;
        }
    }

    private JYCheckBox.State getCommonState(List<Integer> rows, int column) {
        JYCheckBox.State value = JYCheckBox.State.DESELECTED;
        if (rows.size() > 0) {
            value = (Boolean) model.getValueAt(rows.get(0), column) ? JYCheckBox.State.SELECTED : JYCheckBox.State.DESELECTED;
            for (int i=1; i<rows.size(); i++) {
                int r = rows.get(i);
                Object v = (Boolean) model.getValueAt(r, column) ? JYCheckBox.State.SELECTED : JYCheckBox.State.DESELECTED;
                if (v != value) {
                    value = JYCheckBox.State.HALF_SELECTED;
                    break;
                }
            }
        }
        return value;
    }

    private Object getCommonValue(List<Integer> rows, int column) {
        Object value = null;
        if (rows.size() > 0) {
            value = model.getValueAt(rows.get(0), column);
            for (int i=1; i<rows.size(); i++) {
                int r = rows.get(i);
                Object v = model.getValueAt(r, column);
                if (v == null || !v.equals(value)) {
                    value = null;
                    break;
                }
            }
        }
        return value;
    }

    private Object getCommonClass(List<Integer> rows, int column) {
        Class cl = null;
        if (rows.size() > 0) {
            cl = model.getValueAt(rows.get(0), column) != null ? model.getValueAt(rows.get(0), column).getClass() : null;
            for (int i=1; i<rows.size(); i++) {
                int r = rows.get(i);
                Object v = model.getValueAt(r, column);
                if (v == null || !v.getClass().equals(cl)) {
                    cl = null;
                    break;
                }
            }
        }
        return cl;
    }

    private void setEnabled(JYCheckBox checkBox, boolean enabled) {
        if (checkBox.isEnabled() != enabled) {
            checkBox.setEnabled(enabled);
        }
    }

    private void setState(JYCheckBox checkBox, JYCheckBox.State state) {
        if (checkBox.getState() != state) {
            checkBox.setState(state);
        }
    }

    private List<Integer> getSelected() {
        if (model != null) {
            List<Integer> selected = new ArrayList<Integer>();
            for (int r = 0; r<model.getRowCount(); r++) {
                if (selectionModel.isSelectedIndex(r)) {
                    selected.add(r);
                }
            }
            return selected;
        }
        return Collections.EMPTY_LIST;
    }

    private void createUIComponents() {
        Action resetAction = new ResetAction();
        zoomOutButton = new JButton(resetAction);

        VisibleRangeResetAction zoomInAction = new VisibleRangeResetAction();
        zoomInButton = new DropDownButton(zoomInAction);
        String label = (String) zoomInAction.getValue(Action.NAME);
        zoomInButton.setText("");
        zoomInButton.setText(label); // sets default text
        zoomInButton.getPopupMenu().add(zoomInAction);
        zoomInButton.getPopupMenu().add(new FilteredRangeResetAction());
        zoomInButton.getPopupMenu().add(new JSeparator());
        zoomInButton.getPopupMenu().add(new SharedRangeResetAction());

        zoomInButton.getPopupMenu().add(new MeanRangeResetAction());

        zoomInButton.getPopupMenu().add(new SymetricalResetAction());
        zoomInButton.getPopupMenu().add(new RoundedResetAction());

        categoriesCheckBox = new JYCheckBox();
        ((JYCheckBox)categoriesCheckBox).setStateInteractive(false);
        tableCheckBox = new JYCheckBox();
        ((JYCheckBox)tableCheckBox).setStateInteractive(false);
        visualizationsCheckBox = new JYCheckBox();
        ((JYCheckBox)visualizationsCheckBox).setStateInteractive(false);
    }

    private final WeakActionListeners actionListeners = new WeakActionListeners();

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(5, 1, new Insets(0, 0, 0, 0), -1, -1));
        mainPanel.add(panel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1));
        panel1.add(panel2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, 0, null, null, null, 0, false));
        panel2.setBorder(BorderFactory.createTitledBorder(null, "Visibility", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        categoriesCheckBox.setText("Categories");
        panel2.add(categoriesCheckBox, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, 0, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        tableCheckBox.setText("Table");
        tableCheckBox.setVisible(false);
        panel2.add(tableCheckBox, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        visualizationsCheckBox.setText("Visualizations");
        panel2.add(visualizationsCheckBox, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), new Dimension(0, -1), new Dimension(100000, -1), 0, false));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(4, 2, new Insets(0, 0, 0, 0), -1, -1));
        panel1.add(panel3, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, 0, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        panel3.setBorder(BorderFactory.createTitledBorder(null, "Scale", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label1 = new JLabel();
        label1.setText("Minimum: ");
        panel3.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        minimumTextField = new JSpinner();
        panel3.add(minimumTextField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), new Dimension(150, -1), null, 0, false));
        final JLabel label2 = new JLabel();
        label2.setText("Maximum: ");
        panel3.add(label2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        maximumTextField = new JSpinner();
        panel3.add(maximumTextField, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), new Dimension(150, -1), null, 0, false));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        panel3.add(panel4, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        zoomOutButton.setEnabled(true);
        panel4.add(zoomOutButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, 0, new Dimension(0, -1), null, null, 0, false));
        final com.intellij.uiDesigner.core.Spacer spacer1 = new com.intellij.uiDesigner.core.Spacer();
        panel4.add(spacer1, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        final JPanel panel5 = new JPanel();
        panel5.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        panel3.add(panel5, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        zoomInButton.setEnabled(true);
        panel5.add(zoomInButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, 0, new Dimension(0, -1), null, null, 0, false));
        final com.intellij.uiDesigner.core.Spacer spacer2 = new com.intellij.uiDesigner.core.Spacer();
        panel5.add(spacer2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        final com.intellij.uiDesigner.core.Spacer spacer3 = new com.intellij.uiDesigner.core.Spacer();
        panel1.add(spacer3, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        final JPanel panel6 = new JPanel();
        panel6.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1));
        panel1.add(panel6, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, 0, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        panel6.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label3 = new JLabel();
        label3.setText("Start: ");
        panel6.add(label3, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        startTextField = new JSpinner();
        panel6.add(startTextField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), new Dimension(150, -1), null, 0, false));
        final JLabel label4 = new JLabel();
        label4.setText("End: ");
        panel6.add(label4, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        endTextField = new JSpinner();
        panel6.add(endTextField, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), new Dimension(150, -1), null, 0, false));
        final JPanel panel7 = new JPanel();
        panel7.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1));
        panel1.add(panel7, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, 0, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        panel7.setBorder(BorderFactory.createTitledBorder(null, "Distribution", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label5 = new JLabel();
        label5.setText("Number of bins:");
        panel7.add(label5, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        numberOfBins = new JSpinner();
        panel7.add(numberOfBins, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), new Dimension(150, -1), null, 0, false));
        final JLabel label6 = new JLabel();
        label6.setText("Type of binning:");
        panel7.add(label6, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        binningTypeComboBox = new JComboBox();
        panel7.add(binningTypeComboBox, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return mainPanel;
    }

    private static class NumberSpinnerModel extends AbstractSpinnerModel {

        private static final double STEP_RATIO = 0.01;

        /**
         * The current value of the model,
         */
        Object value;
        private Comparable minimum;
        private Comparable maximum;

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public void setValue(Object value) {
            if ((value == null && this.value != null)
                    || (value != null && !value.equals(this.value))) {
                this.value = value;
                fireStateChanged();
            }
        }

        @Override
        public Object getNextValue() {
            if (value instanceof Integer) {
                int next = (Integer) value + 1;
                return maximum != null && maximum.compareTo(next) < 0 ? null : next;
            } else if (value instanceof Number) {
                return ((Number) value).doubleValue() + computeStepSize();
            } else {
                return value;
            }
        }

        @Override
        public Object getPreviousValue() {
            if (value instanceof Integer) {
                int previous = (Integer) value - 1;
                return minimum != null && minimum.compareTo(previous) > 0 ? null : previous;
            } else if (value instanceof Number) {
                return ((Number) value).doubleValue() - computeStepSize();
            } else {
                return value;
            }
        }

        public Comparable getMinimum() {
            return minimum;
        }

        public Comparable getMaximum() {
            return maximum;
        }

        public void setMinimum(Comparable minimum) {
            this.minimum = minimum;
        }

        public void setMaximum(Comparable maximum) {
            this.maximum = maximum;
        }

        protected double computeStepSize() {
            if (getMaximum() instanceof Number && getMinimum() instanceof Number) {
                double max = ((Number) getMaximum()).doubleValue();
                double min = ((Number) getMinimum()).doubleValue();
                long magnitude = Math.round(Math.log10(max - min));
                return STEP_RATIO * Math.pow(10.0, magnitude);
            } else {
                return 0;
            }
        }
    }


    /**
     * A simple editor for a spinner whose model is a <code>NumberSpinnerModel</code>.
     * The <code>NumberEditor</code> displays the spinners value
     * with a formatted text field.
     *
     * @see JSpinner#setEditor
     * @see java.text.DecimalFormat
     */
    public static class NumberEditor extends JSpinner.DefaultEditor {

        private static String getDefaultPattern(Locale locale) {
            return "###,###.###";
        }

        /**
         * Constructs a <code>JSpinner</code> editor that supports displaying
         * and editing the value of a <code>NumberSpinnerModel</code>
         * with a <code>JFormattedTextField</code>, using the default
         * decimal format pattern.
         *
         * @param spinner the spinner whose model <code>NumberEditor</code>
         *                will monitor
         * @throws IllegalArgumentException if the spinners model is
         *                                  not an instance of <code>NumberSpinnerModel</code>
         * @see #getModel
         */
        public NumberEditor(JSpinner spinner) {
            this(spinner, getDefaultPattern(spinner.getLocale()));
        }


        /**
         * Construct a <code>JSpinner</code> editor that displays the
         * numbers in a <code>NumberSpinnerModel</code> according to the
         * format pattern argument.
         *
         * @param spinner  the spinner whose model <code>NumberEditor</code>
         *                 will monitor
         * @param decimalFormatPattern The initial pattern for the
         *                             <code>DecimalFormat</code> object that's used to format
         *                             and parse the value of the text field.
         * @throws IllegalArgumentException if the spinners model is not
         *                                  an instance of <code>NumberSpinnerModel</code> or the format
         *                                  pattern cannot be used to construct a <code>DecimalFormat</code>.
         * @see #getModel
         * @see java.text.DecimalFormat
         */
        public NumberEditor(JSpinner spinner, String decimalFormatPattern) {
            this(spinner, new DecimalFormat(decimalFormatPattern));
        }


        private NumberEditor(JSpinner spinner, DecimalFormat format) {
            super(spinner);
            if (!(spinner.getModel() instanceof NumberSpinnerModel)) {
                throw new IllegalArgumentException("model not a SpinnerNumberModel");
            }
            NumberSpinnerModel model = (NumberSpinnerModel)spinner.getModel();
            NumberFormatter formatter = new NumberEditorFormatter(model, format);
            DefaultFormatterFactory factory = new DefaultFormatterFactory(formatter);

            JFormattedTextField ftf = getTextField();
            ftf.setEditable(true);
            ftf.setFormatterFactory(factory);
            ftf.setHorizontalAlignment(SwingConstants.RIGHT);

            try {
                String minString = formatter.valueToString(model.getMinimum());
                String maxString = formatter.valueToString(model.getMaximum());
                ftf.setColumns(Math.max(maxString.length(), minString.length()));
            }
            catch (ParseException e) {
                // keep the default column width
            }
        }

        /**
         * Return our spinner ancestor's <code>SpinnerNumberModel.</code>
         *
         * @return <code>getSpinner().getModel()</code>
         */
        public SpinnerNumberModel getModel() {
            return (SpinnerNumberModel)(getSpinner().getModel());
        }

        /**
         * Return this <code>NumberEditor's</code> <code>DecimalFormat</code>
         * object, which provides the formatting.
         *
         * @return <code>getTextField().getFormatter()).getFormat()</code>
         */
        public DecimalFormat getFormat() {
            return (DecimalFormat)((NumberFormatter)getTextField().getFormatter()).getFormat();
        }


    }


    /**
     * A formatter for <code>NumberEditor</code> that forwards the minimum and
     * maximum to the <code>NumberSpinnerModel</code> and applies no bounds itself.
     */
    private static class NumberEditorFormatter extends NumberFormatter {

        private final NumberSpinnerModel model;

        NumberEditorFormatter(NumberSpinnerModel model, NumberFormat format) {
            super(format);
            this.model = model;
            setValueClass(Number.class);
        }

        @Override
        public void setMinimum(Comparable min) {
            model.setMinimum(min);
        }

        @Override
        public Comparable getMinimum() {
            return null;
        }

        @Override
        public void setMaximum(Comparable max) {
            model.setMaximum(max);
        }

        @Override
        public Comparable getMaximum() {
            return null;
        }
    }


    private class ResetAction extends AbstractAction {

        public ResetAction() {
            super("Reset to Data Range");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            for (final AxisModel axisModel : getSelectedAxisModels()) {
                final DataFrameHelper.ColumnStatistics columnStatistics = axisModel.getColumnStatistics();
                final Number min = columnStatistics.getMin();
                final Number max = columnStatistics.getMax();
                if (min != null && max != null) {
                    axisModel.setMinMax(min.doubleValue(), max.doubleValue());
                }
            }
            refresh();
        }
    }

    private class FilteredRangeResetAction extends AbstractAction {

        public FilteredRangeResetAction() {
            super("Set to Range Slider");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            for (final AxisModel axisModel : getSelectedAxisModels()) {
                axisModel.setMinMax(axisModel.getInterval().getStart(), axisModel.getInterval().getEnd());
            }
            refresh();
        }
    }


    private class VisibleRangeResetAction extends AbstractAction {

        public VisibleRangeResetAction() {
            super("Set to Visible Range");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            for (final AxisModel axisModel : getSelectedAxisModels()) {
                final TableHelper.ColumnStatistics columnStatistics = getColumnStatistics(axisModel);
                final Number min = columnStatistics.getMin();
                final Number max = columnStatistics.getMax();
                if (min != null && max != null) {
                    axisModel.setMinMax(min.doubleValue(), max.doubleValue());
                }
            }
            refresh();
        }
    }

    private class SharedRangeResetAction extends AbstractAction {

        public SharedRangeResetAction() {
            super("Make Common Range");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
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
                    axisModel.getInterval().setValue(sharedMin.doubleValue(), sharedMax.doubleValue() - sharedMin.doubleValue());
                    axisModel.setMinMax(sharedMin.doubleValue(), sharedMax.doubleValue());
                }
            }
            refresh();
        }
    }

    private class RoundedResetAction extends AbstractAction {

        public RoundedResetAction() {
            super("Round Range Values");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            for (AxisModel axisModel : getSelectedAxisModels()) {
                Number min = axisModel.getMinimum();
                Number max = axisModel.getMaximum();
                if (min != null && max != null) {
                    double s = Math.signum(min.doubleValue()) * Math.pow(10.0, min.doubleValue() < 0 ? Math.ceil(Math.log10(Math.abs(min.doubleValue()))) : Math.floor(Math.log10(Math.abs(min.doubleValue()))));
                    double e = Math.signum(max.doubleValue()) * Math.pow(10.0, max.doubleValue() < 0 ? Math.floor(Math.log10(Math.abs(max.doubleValue()))) : Math.ceil(Math.log10(Math.abs(max.doubleValue()))));
                    axisModel.setMinMax(s, e);
                }
            }
            refresh();
        }
    }

    private class MeanRangeResetAction extends AbstractAction {

        public MeanRangeResetAction() {
            super("Make Symmetrical around Mean");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            for (AxisModel axisModel : getSelectedAxisModels()) {
                final TableHelper.ColumnStatistics columnStatistics = getColumnStatistics(axisModel);
                final Number min = columnStatistics.getMin();
                final Number max = columnStatistics.getMax();
                final Number mean = columnStatistics.getMean();
                if (min != null && max != null && mean != null) {
                    final double maxDeviation;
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

    private class SymetricalResetAction extends AbstractAction {

        public SymetricalResetAction() {
            super("Make Symmetrical Range around 0");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            for (AxisModel axisModel : getSelectedAxisModels()) {
                final Number min = axisModel.getMinimum();
                final Number max = axisModel.getMaximum();
                if (min != null && max != null) {
                    if (min.doubleValue() < 0 && max.doubleValue() > 0) {
                        double diffMin = 0 - min.doubleValue();
                        double diffMax = max.doubleValue();
                        double maxDiff = Math.max(diffMin, diffMax);
                        axisModel.setMinMax(0 - maxDiff, maxDiff);
                    } else {
                        double maxAbs = Math.max(Math.abs(min.doubleValue()), Math.abs(max.doubleValue()));
                        axisModel.setMinMax(-maxAbs, maxAbs);
                    }
                }
            }
            refresh();
        }
    }

    private class StandardDeviationAction extends AbstractAction {
        private final int sigma;

        public StandardDeviationAction(int sigma) {
            super("Set to -" + sigma + "σ to " + sigma + "σ");
            this.sigma = sigma;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            for (AxisModel axisModel : getSelectedAxisModels()) {
                final TableHelper.ColumnStatistics columnStatistics = getColumnStatistics(axisModel);
                final Number min = columnStatistics.getMin();
                final Number max = columnStatistics.getMax();
                final Number mean = axisModel.getMean();
                final Number stdDev = axisModel.getStdDev();
                if (min != null && max != null && mean != null && stdDev != null) {
                    double minSigma = mean.doubleValue() - sigma * stdDev.doubleValue();
                    double maxSigma = mean.doubleValue() + sigma * stdDev.doubleValue();
                    if (minSigma < min.doubleValue()) {
                        minSigma = min.doubleValue();
                    }
                    if (maxSigma > max.doubleValue()) {
                        maxSigma = max.doubleValue();
                    }
                    axisModel.setMinMax(minSigma, maxSigma);
                }
            }
            refresh();
        }
    }

    public TableHelper.ColumnStatistics getColumnStatistics(AxisModel<R,C> axisModel) {
        Number min = null;
        Number max = null;
        double sum = 0.0;
        long count = 0;
        for (int row = 0; row<axisModel.getRowCount(); row++) {
            R r = axisModel.getRow(row);
            if (!filter.isFiltered(r) && axisModel.getValue(r) != null) {
                Object value = axisModel.getValue(r);
                if (value != null) {
                    if (value instanceof Number) {
                        Number number = (Number) value;
                        double d = number.doubleValue();
                        if (number instanceof Double) {
                            if (!(Double.isNaN(d) || Double.isInfinite(d))) {
                                if (min == null || d < min.doubleValue()) {
                                    min = number;
                                }
                                if (max == null || d > max.doubleValue()) {
                                    max = number;
                                }
                                sum += number.doubleValue();
                                count++;
                            }
                        } else if (number instanceof Float) {
                            float f = number.floatValue();
                            if (!(Float.isNaN(f) || Float.isInfinite(f))) {
                                if (min == null || d < min.doubleValue()) {
                                    min = number;
                                }
                                if (max == null || d > max.doubleValue()) {
                                    max = number;
                                }
                                sum += d;
                                count++;
                            }
                        } else {
                            if (min == null || d < min.doubleValue()) {
                                min = number;
                            }
                            if (max == null || d > max.doubleValue()) {
                                max = number;
                            }
                            sum += d;
                            count++;
                        }
                    } else if (value instanceof Date) {
                        Date date = (Date) value;
                        long time = date.getTime();
                        if (min == null || time < min.doubleValue()) {
                            min = time;
                        }
                        if (max == null || time > max.doubleValue()) {
                            max = time;
                        }
                        sum += time;
                        count++;

                    }
                }
            }
        }
        return new TableHelper.ColumnStatistics(min, max, sum, count);
    }
}
