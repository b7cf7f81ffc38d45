package com.daltevex.application.high_d.settings;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.jidesoft.grid.TableColumnChooser;
import com.daltevex.application.high_d.document.AxesPanel;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.filter.Filter;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.order.MutableVisibleOrder;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.OverlayLayout;
import javax.swing.ScrollPaneConstants;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;
import org.apache.commons.math3.stat.regression.SimpleRegression;

public class SwingAxesPanel<Row, Column> extends JPanel implements AxesPanel<JComponent> {
    private HighDFactory<?, ?, ?, ?, Row, Column, ?> factory;
    private JScrollPane tableScrollPane;
    private JButton reorderButton;
    private JPanel mainPanel;
    private JScrollPane propertiesScrollPane;
    private final SwingAxesTable<Row, Column> axisTable;
    private final SwingAxisPropertyPanel axisPropertyPanel;
    private final WeakActionListeners actionListeners = new WeakActionListeners();

    public SwingAxesPanel() {
        $$$setupUI$$$();

        axisTable = new SwingAxesTable<Row, Column>();
        tableScrollPane.setViewportView(axisTable);
        AbstractButton tableColumnChooserButton = TableColumnChooser.getTableColumnChooserButton(axisTable);
        tableColumnChooserButton.setContentAreaFilled(false);
        tableScrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, tableColumnChooserButton);
        
        axisPropertyPanel = new SwingAxisPropertyPanel();
        propertiesScrollPane.setViewportView(axisPropertyPanel.getMainPanel());

        reorderButton.addActionListener(actionListeners.create(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (axisTable.getModel()!=null) {
                    MutableVisibleOrder<AxisModel<Row, Column>> axisOrder = factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder();

                    ArrayList<AxisModel<Row,Column>> ordered = new ArrayList<AxisModel<Row, Column>>();
                    double similarity[][] = new double[axisOrder.size()][axisOrder.size()];
                    int n = factory.getDataFrame().getRowCount();
                    double values[][] = new double[n][axisOrder.size()];
                    for (int j = 0; j < axisOrder.size(); j++) {
                        AxisModel axisModel = axisOrder.get(j);
                        for (int i = 0; i < n; i++) {
                            Number value = axisModel.getValue(i);
                            if (value!=null) {
                                double range = axisModel.getMaximum()-axisModel.getMinimum();
                                values[i][j] = range != 0 ? (value.doubleValue()-axisModel.getMinimum()) / range : 0.5;
                            } else {
                                values[i][j] = 0.5;
                            }
                        }
                    }
                    RealMatrix matrix = new Array2DRowRealMatrix(values);
                    SingularValueDecomposition svd = new SingularValueDecomposition(matrix);
                    RealMatrix contributions = svd.getCovariance(0);
                    for (int j = 0; j < similarity.length; j++) {
                        similarity[j][j] = Math.abs(contributions.getEntry(j, j));
                    }
                    for (int j = 0; j < similarity.length; j++) {
                        for (int k = 0; k < similarity.length; k++) {
                            if (j!=k) {
                                AxisModel axisModel1 = axisOrder.get(j);
                                AxisModel axisModel2 = axisOrder.get(k);
                                similarity[j][k] = Math.abs(correlation(axisModel1, axisModel2));
                            }
                        }
                    }

                    int current = -1;
                    double largest = -Double.MAX_VALUE;
                    AxisModel first = null;
                    for (int j = 0; j < similarity.length; j++) {
                        if (largest<similarity[j][j]) {
                            largest = similarity[j][j];
                            current = j;
                            first = (AxisModel) axisOrder.get(j);
                        }
                    }
                    ordered.add(first);
                    while (ordered.size()<axisOrder.size()) {
                        double largest1 = -Double.MAX_VALUE;
                        int index = -1;
                        AxisModel next = null;
                        for (int j = 0; j < similarity.length; j++) {
                            if (j!=current) {
                                AxisModel axisModel = (AxisModel) axisOrder.get(j);
                                if (ordered.contains(axisModel)) {
                                    continue;
                                }
                                if (largest1<similarity[current][j] || next == null) {
                                    largest1 = similarity[current][j];
                                    index = j;
                                    next = axisModel;
                                }
                            }
                        }
                        current = index;
                        ordered.add(next);
                    }

                    axisOrder.setOrder(ordered);
                }
            }
        }, reorderButton));

        setLayout(new OverlayLayout(this));
        add(mainPanel);
    }

    /** Returns the correlation coefficient of two axes over the rows where both have a value. */
    private double correlation(AxisModel axis1, AxisModel axis2) {

        SimpleRegression regression = new SimpleRegression();
        int rowCount = Math.min(axis1.getRowCount(), axis2.getRowCount());
        for(int i=0; i<rowCount; i++) {
            Number v1 = axis1.getValue(i);
            Number v2 = axis2.getValue(i);
            if (v1!=null && v2!=null) {
                regression.addData(v1.doubleValue(), v2.doubleValue());
            }
        }

        return regression.getR();
    }

    public void setModel(HighDFactory<?, ?, ?, ?, Row, Column, ?> factory) {
        this.factory = factory;
        reorderButton.setEnabled(factory!=null);
        axisTable.setModel(factory);
        axisPropertyPanel.setModel(factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder(),
                factory.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder(),
                factory.getVisual().getFilter(),
                axisTable.getModel(),
                axisTable.getSelectionModel());
    }

    public CPComponent<JComponent> getMainComponent() {
        return SwingFactory.getInstance().createComponent(this);
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
        final JSplitPane splitPane1 = new JSplitPane();
        splitPane1.setDividerLocation(300);
        splitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        mainPanel.add(splitPane1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, new Dimension(0, -1), new Dimension(200, 200), null, 2, false));
        tableScrollPane = new JScrollPane();
        tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        splitPane1.setLeftComponent(tableScrollPane);
        propertiesScrollPane = new JScrollPane();
        propertiesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        splitPane1.setRightComponent(propertiesScrollPane);
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        mainPanel.add(panel1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        reorderButton = new JButton();
        reorderButton.setText("Reorder");
        panel1.add(reorderButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final Spacer spacer1 = new Spacer();
        panel1.add(spacer1, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return mainPanel;
    }
}
