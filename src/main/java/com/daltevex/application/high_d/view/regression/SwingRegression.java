/*
 * Runs a regression over the factory's subset data frame when the button is pressed. The frame's
 * first numeric column becomes the dependent vector and the remaining columns the predictor
 * matrix, and both go to the Regresser built by the settings panel. Each run installs an empty
 * list model, and selecting clusters in the list sets the visual's selection to their rows. The
 * button dereferences factory, so setModel must first receive a non-null factory.
 */
package com.daltevex.application.high_d.view.regression;

import com.daltevex.util.logging.Logging;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.clustering.HighD_Cluster;
import com.daltevex.high_d.clustering.High_DPoint;
import com.daltevex.high_d.regression.Regression;
import com.daltevex.molap.dataframe.matrix.NumberDataFrame;
import com.daltevex.molap.dataframe.matrix.CacheMatrix;
import com.daltevex.molap.dataframe.matrix.vector.Vector;
import com.daltevex.molap.dataframe.matrix.vector.VectorHelper;
import com.daltevex.molap.subset.SubsetDataFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SwingRegression<Row, Column> extends JPanel implements Regression<JComponent, Color, Row, Column> {

	final JList<HighD_Cluster<Row>> list = new JList<>();
	private DefaultListModel<HighD_Cluster<Row>> listModel;
	private HighDFactory<JComponent, Color, Font, ?, Row, Column, Object> factory;

	public SwingRegression() {
		setLayout(new BorderLayout());

		JPanel controls = new JPanel(new BorderLayout());
		final RegressionSettingsPanel settingsPanel = new RegressionSettingsPanel();
		controls.add(settingsPanel.getMainPanel(), BorderLayout.NORTH);

		final JButton clusterButton = new JButton(new AbstractAction("Create Regression") {
			@Override
			public void actionPerformed(ActionEvent e) {
				final List<High_DPoint<Row>> values = new ArrayList<>();
				for (AxisGroupModel<Row, Column> group : factory.getAxisHierarchy().getAxisGroupHierarchy().breadthFirstIterator()) {
					for (Row r : factory.getDataFrame().rows()) {
						if (!factory.getVisual().getFilter().isFiltered(r)) {

							double[] v = new double[group.getAxisOrder().size()];
							int c = 0;

							boolean missing = false;
							for (AxisModel<Row, Column> axisModel : group.getAxisOrder()) {
								Number value = axisModel.getValue(r);
								if (value != null) {
									v[c] = (value.doubleValue() - axisModel.getMinimum()) / (axisModel.getMaximum() - axisModel.getMinimum());
								} else {
									v[c] = Double.NaN;
									missing = true;
								}
								c++;
							}
						}
					}
				}
				try {
					SubsetDataFrame<Row, Column, Object> subsetDataFrame = factory.getSubsetDataFrame();
					final NumberDataFrame<Row, Column> matrix = new NumberDataFrame<Row, Column>(subsetDataFrame);
					// Column 0 of the numeric view is the dependent variable, e.g. with columns a,
					// b, c the regression is of a on b and c.
					final Column yKey = matrix.getColumnKey(0);
					final Vector<Row> y = new CacheMatrix<>(matrix).getColumnVector(yKey);
					// Predictors come from the subset frame with yKey removed, so x has one column
					// fewer than matrix.
					final CacheMatrix<Row, Column> x = new CacheMatrix<>(new NumberDataFrame<>(subsetDataFrame.removeColumns(yKey)));
					// Prints the predictor size and then the dependent length to stderr, e.g.
					// "120x2" and "120".
					System.err.println(x.getRowCount() + "x" + x.getColumnCount());
					System.err.println(y.size());
					final double[][] data = x.getData();
					final double[] dep = VectorHelper.getData(y);
					Regresser<Row> regresser = settingsPanel.createRegresser();
					// regress returns nothing, so any fit stays inside the regresser instance.
					regresser.regress(data, dep);
					final Map<Row, HighD_Cluster<Row>> rowCluster = new HashMap<>();

					listModel = new DefaultListModel<>();

					list.setModel(listModel);
				} catch (Exception e1) {
					// An exception from building the matrices or regressing is logged, and the
					// list keeps its previous model.
					Logging.getInstance().process(e1);
				}
			}
		});
		controls.add(clusterButton, BorderLayout.SOUTH);

		add(controls, BorderLayout.NORTH);

		add(list, BorderLayout.CENTER);

		list.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				final List<Row> row = new ArrayList<>();
				// Collects the rows of every selected cluster; an empty selection passes an empty
				// list.
				for (HighD_Cluster<Row> cluster : list.getSelectedValuesList()) {
					final List<High_DPoint<Row>> rows = cluster.getCluster().getPoints();
					for (High_DPoint<Row> point : rows) {
						row.add(point.getRow());
					}
				}
				factory.getVisual().getSelection().setSelectedIterable(row);
			}
		});
	}

	/**
	 * Works on the data frame, axes and visual of the factory.
	 */
	public SwingRegression(HighDFactory factory) {
		this();
		setModel(factory);
	}

	public void setModel(HighDFactory factory) {
		this.factory = factory;
		// A non-null factory is only stored; null removes every child, controls and list included.
		if (factory == null) {
			removeAll();
		}
	}

	@Override
	public JComponent getNativeComponent() {
		// The panel itself is the native component.
		return this;
	}
}
