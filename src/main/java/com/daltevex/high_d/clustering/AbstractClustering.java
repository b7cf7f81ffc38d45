/*
 * Builds a clustering panel: a vertical split with a button on top and, below it, a categorical
 * filter over a "Clusters" binning dimension. Pressing the button turns each unfiltered row that
 * has a value on every axis into a point of axis-scaled coordinates. It then runs k-means++ on
 * those points and installs a binning strategy that maps each row to its cluster, which the filter
 * below shows as categories. The command reads the factory and dimension fields when it runs, so a
 * later setModel with another factory redirects later clicks.
 */
package com.daltevex.high_d.clustering;

import com.daltevex.common.command.Command;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPSplitPanel;
import com.daltevex.hierarchy.Hierarchy;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.filters.CategoricalFilterComponent;
import com.daltevex.molap.subset.SingleBinningDimension;
import com.daltevex.util.logging.Logging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.ml.clustering.Cluster;
import org.apache.commons.math3.ml.clustering.KMeansPlusPlusClusterer;

public abstract class AbstractClustering<Component, Color, Row, Column>
        implements Clustering<Component, Color, Row, Column> {

    private final CPSplitPanel<Component> nativeComponent;
    private HighDFactory<Component, Color, ?, ?, Row, Column, Object> factory;
    /**
     * Set by setModel. The button command replaces its binning strategy on each successful run.
     */
    protected SingleBinningDimension<Row, ?> binningDimension;

    public AbstractClustering(final HighDFactory<Component, Color, ?, ?, Row, Column, ?> factory) {
        nativeComponent = factory.getCPFactory().createVerticalSplitPanel();

        final CPButton<Component> createClusters = factory.getCPFactory().createButton("Create Clusters");
        nativeComponent.setFirstWidget(createClusters);

        createClusters.setCommand(new Command() {
            @Override
            public void execute() {
                binningDimension.filterAll();

                final List<High_DPoint<Row>> values = new ArrayList<>();
                final HighDFactory<Component, Color, ?, ?, Row, Column, Object> model = AbstractClustering.this.factory;
                final Hierarchy<AxisGroupModel<Row, Column>> axisGroupHierarchy = model.getAxisHierarchy().getAxisGroupHierarchy();
                // The axis groups share out the axes, so each row is one point over the visible
                // axes of all groups.
                final List<AxisModel<Row, Column>> axes = new ArrayList<>();
                for (AxisGroupModel<Row, Column> group : axisGroupHierarchy.breadthFirstIterator()) {
                    for (AxisModel<Row, Column> axisModel : group.getAxisOrder()) {
                        axes.add(axisModel);
                    }
                }

                for (Row r : model.getDataFrame().rows()) {
                    // Rows removed by the visual filter are left out, so clustering only sees the
                    // rows currently passing the filter.
                    if (!model.getVisual().getFilter().isFiltered(r)) {
                        final double[] v = new double[axes.size()];
                        int c = 0;
                        boolean missing = false;
                        for (AxisModel<Row, Column> axisModel : axes) {
                            final Number value = axisModel.getValue(r);
                            if (value != null) {
                                // Scale the value relative to the axis range; an axis whose
                                // minimum equals its maximum gives 0.
                                final double range = axisModel.getMaximum() - axisModel.getMinimum();
                                // Example: minimum 10, maximum 30 and value 25 give (25 - 10) / 20
                                // = 0.75, which keeps coordinates comparable across axes of
                                // different scale.
                                v[c] = range == 0 ? 0 : (value.doubleValue() - axisModel.getMinimum()) / range;
                            } else {
                                v[c] = Double.NaN;
                                missing = true;
                            }
                            c += 1;
                        }
                        // A row with a null value on any axis is dropped, so it gets no cluster
                        // and the strategy below reports it as not binnable.
                        if (!missing) {
                            values.add(new High_DPoint<Row>(r, model.getDataFrame().getRowAddress(r), v));
                        }
                    }
                }

                try {
                    // The cluster count is capped at 20 and at the number of points: 7 complete
                    // rows give 7 clusters, and 500 give 20. Any exception from clustering is
                    // caught below, which leaves the previous binning strategy in place.
                    List<? extends Cluster<High_DPoint<Row>>> clusters = new KMeansPlusPlusClusterer(Math.min(values.size(), 20)).cluster(values);

                    final Map<Row, HighD_Cluster<Row>> rowCluster = new HashMap<>();
                    // Cluster ids start at 1 and follow the order in which the clusterer returns
                    // the clusters. Because k-means++ starts from random centres, a row's id can
                    // differ between runs.
                    int clusterId = 1;
                    for (Cluster<High_DPoint<Row>> cluster : clusters) {
                        final HighD_Cluster<Row> highDCluster = new HighD_Cluster<Row>(clusterId, cluster);
                        ++clusterId;
                        final List<High_DPoint<Row>> points = highDCluster.getCluster().getPoints();
                        for (High_DPoint<Row> point : points) {
                            // The map is a HashMap keyed by row, so Row needs consistent equals
                            // and hashCode for the lookups in the strategy to find it.
                            rowCluster.put(point.getRow(), highDCluster);
                        }
                    }

                    // Rows missing from the map, whether filtered out, incomplete or added after
                    // the run, are not binnable. Every other row bins to its HighD_Cluster object.
                    binningDimension.setBinningStrategy(new SingleBinningDimension.SingleBinningStrategy() {
                        @Override
                        public boolean isBinnable(Object row) {
                            return rowCluster.get(row) != null;
                        }

                        @Override
                        public Object rowToBin(Object row) {
                            return rowCluster.get(row);
                        }
                    });

                } catch (Exception e) {
                    Logging.getInstance().process(e);
                }

            }
        });

        setModel(factory);
    }

    @Override
    public void setModel(HighDFactory factory) {
        if (factory != null) {
            this.factory = factory;
            // Binds to the "Clusters" dimension; a null factory leaves the old factory, dimension
            // and filter in place.
            binningDimension = factory.getSubsetDataFrame().getBinningDimension("Clusters", null);
            // Each call with a factory builds a fresh filter and replaces the lower widget. The
            // filter takes the factory's interaction mode and color theme as they are at that
            // moment.
            final CategoricalFilterComponent<Component, Color> filter = createCategoricalFilterComponent(factory);
            filter.getNullLabel().setValue("Unclustered");
            filter.getOrientation().setValue(CategoricalFilterComponent.Orientation.Horizontal);
            filter.setInteractionMode(factory.getInteractionMode());
            filter.setColorTheme(factory.getColorTheme());
            nativeComponent.setLastWidget(filter);
        }
    }

    public abstract CategoricalFilterComponent<Component, Color> createCategoricalFilterComponent(HighDFactory factory);

    @Override
    public Component getNativeComponent() {
        return nativeComponent.getNativeComponent();
    }

}
