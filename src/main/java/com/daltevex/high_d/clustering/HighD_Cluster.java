package com.daltevex.high_d.clustering;

import org.apache.commons.math3.ml.clustering.Cluster;

/**
 * A numbered cluster of rows; it is the bin the rows of the cluster fall in, and shows as
 * "Cluster n".
 */
public class HighD_Cluster<Row> {

    private final int id;

    private final Cluster<High_DPoint<Row>> cluster;

    public HighD_Cluster(int id, Cluster<High_DPoint<Row>> cluster) {
        this.id = id;
        this.cluster = cluster;
    }

    public Cluster<High_DPoint<Row>> getCluster() {
        return cluster;
    }

    /**
     * The bin label; no equals or hashCode is defined, so two instances with one id stay different
     * bins.
     */
    @Override
    public String toString() {
        return "Cluster " + id;
    }
}
