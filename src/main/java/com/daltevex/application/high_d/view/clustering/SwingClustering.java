/*
 * Clusters the rows that pass the visual's filter and shows the result as a list and as a
 * categorical filter bar. The button builds one point per row from its normalized values on every
 * axis of every axis group. It then runs the clusterer from the settings panel, numbers the
 * clusters from 1, and installs a binning strategy in the "Clusters" dimension that maps each
 * clustered row to its cluster. Selecting clusters in the list sets the visual's selection to
 * their rows. The button and list both dereference factory and binningDimension, so setModel must
 * first receive a non-null factory.
 */
package com.daltevex.application.high_d.view.clustering;

import com.daltevex.util.logging.Logging;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.clustering.Clustering;
import com.daltevex.high_d.clustering.HighD_Cluster;
import com.daltevex.high_d.clustering.High_DPoint;
import com.daltevex.high_d.filters.CategoricalFilterComponent;
import com.daltevex.high_d.filters.swing.DefaultSwingCategoricalFilterComponent;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.molap.subset.SingleBinningDimension;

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

import org.apache.commons.math3.ml.clustering.Cluster;

public class SwingClustering<Row, Column> extends JPanel implements Clustering<JComponent, Color, Row, Column> {

	/**
	 * Holds the clusters of the latest successful run; its model is swapped rather than edited.
	 */
	final JList<HighD_Cluster<Row>> list = new JList<>();
	private DefaultListModel<HighD_Cluster<Row>> listModel;
	private HighDFactory<JComponent, Color, Font, ?, Row, Column, Object> factory;
	/**
	 * Set by setModel from the factory's subset data frame; every clustering run replaces its
	 * binning strategy.
	 */
	private SingleBinningDimension<Row, ?> binningDimension;

	public SwingClustering() {
		setLayout(new BorderLayout());

		JPanel controls = new JPanel(new BorderLayout());
		final ClusterersSettingsPanel settingsPanel = new ClusterersSettingsPanel();
		controls.add(settingsPanel.getMainPanel(), BorderLayout.NORTH);

		final JButton clusterButton = new JButton(new AbstractAction("Create Clusters") {
			@Override
			public void actionPerformed(ActionEvent e) {
				binningDimension.filterAll();
				final List<High_DPoint<Row>> values = new ArrayList<>();
				// The axis groups share out the axes, so each row is one point over the visible
				// axes of all groups.
				final List<AxisModel<Row, Column>> axes = new ArrayList<>();
				// Axes are collected once, in breadth-first group order and then axis order, so
				// index c of every point's vector means the same axis for all rows.
				for (AxisGroupModel<Row, Column> group : factory.getAxisHierarchy().getAxisGroupHierarchy().breadthFirstIterator()) {
					for (AxisModel<Row, Column> axisModel : group.getAxisOrder()) {
						axes.add(axisModel);
					}
				}
				for (Row r : factory.getDataFrame().rows()) {
					if (!factory.getVisual().getFilter().isFiltered(r)) {

						double[] v = new double[axes.size()];
						int c = 0;

						// A null value on any axis drops the row, so it gets no cluster and
						// isBinnable returns false for it.
						boolean missing = false;
						for (AxisModel<Row, Column> axisModel : axes) {
							Number value = axisModel.getValue(r);
							if (value != null) {
								// Scales to 0..1 over the axis range, e.g. value 30 on a
								// 10..60 axis gives (30-10)/50 = 0.4; an axis whose minimum
								// equals its maximum gives 0.
								double range = axisModel.getMaximum() - axisModel.getMinimum();
								v[c] = range == 0 ? 0 : (value.doubleValue() - axisModel.getMinimum()) / range;
							} else {
								v[c] = Double.NaN;
								missing = true;
							}
							c++;
						}
						if (!missing) {
							values.add(new High_DPoint<>(r, factory.getDataFrame().getRowAddress(r), v));
						}
					}
				}
				try {
					// The clusterer is built with the point count, e.g. 500 when 500 rows survive.
					// An exception from it is logged, and the previous list and binning strategy
					// stay in place.
					final List<? extends Cluster<High_DPoint<Row>>> clusters = settingsPanel.createClusterer(values.size()).cluster(values);
					final Map<Row, HighD_Cluster<Row>> rowCluster = new HashMap<>();

					listModel = new DefaultListModel<>();
					int clusterId = 1;
					for (Cluster<High_DPoint<Row>> cluster : clusters) {
						final HighD_Cluster<Row> highDCluster = new HighD_Cluster<>(clusterId, cluster);
						listModel.addElement(highDCluster);
						clusterId++;
						List<High_DPoint<Row>> points = highDCluster.getCluster().getPoints();
						for (High_DPoint<Row> point : points) {
							// Rows come from the points, so a row left out of every returned
							// cluster has no entry, and a row in two clusters keeps the later one.
							rowCluster.put(point.getRow(), highDCluster);
						}
					}

					// The strategy answers by lookup in rowCluster, so binning relies on Row's
					// equals and hashCode.
					binningDimension.setBinningStrategy(new SingleBinningDimension.SingleBinningStrategy() {
						@Override
						public boolean isBinnable(Object o) {
							return rowCluster.get(o) != null;
						}

						@Override
						public Object rowToBin(Object o) {
							return rowCluster.get(o);
						}
					});

					list.setModel(listModel);
				} catch (Exception e1) {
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
				// An empty list selection passes an empty list of rows.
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
	public SwingClustering(HighDFactory factory) {
		this();
		setModel(factory);
	}

	@SuppressWarnings("unchecked")
	public void setModel(HighDFactory factory) {
		this.factory = factory;
		if (factory != null) {
			binningDimension = factory.getSubsetDataFrame().getBinningDimension("Clusters", null);
			DefaultSwingCategoricalFilterComponent filter = new DefaultSwingCategoricalFilterComponent((SingleBinningDimension) binningDimension, factory.getVisual(), (Reducer) null);
			filter.getNullLabel().setValue("Unclustered");
			filter.getOrientation().setValue(CategoricalFilterComponent.Orientation.Horizontal);
			filter.setInteractionMode(factory.getInteractionMode());
			filter.setColorTheme(factory.getColorTheme());
			// BorderLayout lays out only the latest component added at CENTER, so the filter takes
			// the slot the constructor gave the list.
			add(filter.getNativeComponent(), BorderLayout.CENTER);
		} else {
			// Removes every child, controls and list included; a later non-null factory only adds
			// a filter component back.
			removeAll();
		}
	}

	@Override
	public JComponent getNativeComponent() {
		return this;
	}
}
