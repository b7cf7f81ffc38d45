package com.daltevex.molap.network;

import com.daltevex.molap.dataframe.DataFrame;

/**
 * A network read from a table of links: each link row joins a source node to a target node with a
 * weight. The nodes come with a table of their own, one row per node.
 */
public interface Network<Node, Row, Column, Value> {

    DataFrame<Node, Column, ?> getNodesDataFrame();

    DataFrame<Row, Column, Value> getLinksDataFrame();

    /**
     * The link rows that join two nodes, in the order of the links table.
     */
    Iterable<Row> getLinks();

    Node getSource(Row link);

    Node getTarget(Row link);

    /**
     * Used to add up each node's Out and In weights.
     */
    double getWeight(Row link);

    /**
     * When false, a link's source and target may be read either way round.
     */
    boolean isDirected();

    void addNetworkListener(NetworkListener listener);

    void removeNetworkListener(NetworkListener listener);
}
