/*
 * Builds a Sammon mapping for the chosen data rows and hands it to the owning panel to compute. It
 * collects the rows into columns, normalizes them into a table, and takes equally weighted
 * distances. It then scales those distances and configures the mapping onto a point layout of the
 * panel's data source. The target tree node and parent id are only passed on to the progress
 * dialog and to computeMapInBackground, together with a new DataTreeNode carrying the title.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.tree.DefaultMutableTreeNode;

import com.daltevex.application.info.data.v3.thematic.DataTreeNode;
import com.daltevex.data.ColumnCollection;
import com.daltevex.data.table.ColumnTable;
import com.daltevex.data.DataSource;
import com.daltevex.data.table.NormalizedTable;
import com.daltevex.data.table.ScaledDataSource;
import com.daltevex.data.matrix.column.ArrayDoubleColumn;
import com.daltevex.data.matrix.column.DoubleColumn;
import com.daltevex.data.table.transform.ColumnNormalizer;
import com.daltevex.mds.distance.ColumnDistanceMatrix;
import com.daltevex.mds.distance.DefaultMetric;
import com.daltevex.mds.distance.TableDistanceMatrix;
import com.daltevex.mds.distance.WeightedMetric;
import com.daltevex.mds.sammon.DataPointLayout;
import com.daltevex.mds.sammon.SammonMapping;

class MdsLayoutTask implements Runnable {
    final String name;
    final int[] rows;
    final DefaultMutableTreeNode node;
    final Integer parentId;
    final MapSetupPanel outer;

    MdsLayoutTask(MapSetupPanel mapSetupPanel, String title, int selectedRows[], DefaultMutableTreeNode treeNode,
                  Integer position) {
        outer = mapSetupPanel;
        name = title;
        rows = selectedRows;
        node = treeNode;
        parentId = position;
    }

    public void run() {
        DataTreeNode dataTreeNode = new DataTreeNode(name);
        DataSource dataSource = outer.getDataSource();
        int numWeights = 0;
        ColumnCollection columnCollection = new ColumnCollection();
        // Each selected row of the data source becomes one column of the collection, and
        // numWeights goes up once per row, so it ends equal to rows.length.
        for (int i = 0; i < rows.length; i++) {
            columnCollection.add(dataSource.getRow(rows[i]));
            numWeights++;
        }

        // Every weight is 1.0, so three selected rows give {1.0, 1.0, 1.0} and each row counts
        // equally in the weighted metric.
        double weights[] = new double[numWeights];
        int k = 0;
        for (int l = 0; l < rows.length; l++) {
            weights[k] = 1.0D;
            k++;
        }

        boolean useWeightedDistance = true;
        Object distances;
        if (useWeightedDistance) {
            ColumnTable columnTable = new ColumnTable(columnCollection);
            // The table is normalized by a ColumnNormalizer built from that same table before any
            // distance is taken.
            NormalizedTable normalizedTable = new NormalizedTable(columnTable,
                    new ColumnNormalizer(columnTable), 2D);
            DoubleColumn weightsColumn = new ArrayDoubleColumn("Weights", weights);
            WeightedMetric weightedMetric = new WeightedMetric(weightsColumn);
            // The same normalized table is passed as both arguments, so the matrix holds distances
            // among the table's own entries.
            distances = new TableDistanceMatrix(normalizedTable, normalizedTable, weightedMetric);
        } else {
            distances = new ColumnDistanceMatrix(columnCollection, columnCollection,
                    new DefaultMetric());
        }
        // distances is cast to DataSource here, so whichever matrix was built must be a DataSource
        // at run time.
        ScaledDataSource scaledDistances = new ScaledDataSource((DataSource) distances, 0.167D, 100D);
        SammonMapping sammonMapping = new SammonMapping();
        // The layout is built over the panel's full data source, not over the column collection
        // used for the distances.
        DataPointLayout pointLayout = new DataPointLayout(dataSource);
        sammonMapping.configure(pointLayout, scaledDistances, 3000);
        // The dialog gets the same mapping, layout, new node, target node and parent id that
        // computeMapInBackground receives, plus the insert button.
        ProgressDialog2 progressDialog = new ProgressDialog2(
                outer.getPanel(), outer.insertButton, sammonMapping, pointLayout,
                dataTreeNode, name, node, parentId,
                outer.distillerModel);
        outer.computeMapInBackground(sammonMapping, pointLayout,
                progressDialog, dataTreeNode, node, parentId);
        // The thematic tree is repacked as soon as computeMapInBackground returns.
        outer.thematicTree.packAll();
    }
}
