/*
 * Builds the Swing component of each flow view from the network and from the nodes and links
 * High-D factories that the constructor hands to the base class. The chord view and the node-link
 * panel are built here from the network and from the factory's nodes and links visuals. The
 * treemap comes from the links factory. The map is built over the nodes data frame with that
 * frame's default georeferencing service. Each create call makes a new view object.
 */
package com.daltevex.visflux.swing;

import com.daltevex.cartoplot.CartoPlot;
import com.daltevex.cartoplot.DefaultCartoPlotModel;
import com.daltevex.cartoplot.swing.SwingCartoPlot;
import com.daltevex.cartoplot.swing.georeferencing.SwingGeoReferencingServiceFactory;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.molap.network.Network;
import com.daltevex.visflux.VisFluxFactory;
import com.daltevex.visflux.chord.ChordModel;
import com.daltevex.visflux.chord.ChordView;
import com.daltevex.visflux.chord.swing.SwingChordView;
import com.daltevex.visflux.layout.NetworkLayoutPanel;
import com.daltevex.visflux.layout.swing.SwingNetworkLayoutPanel;
import com.zalrora.TreeMap;

import java.awt.Color;
import java.awt.Font;
import java.text.Format;

import javax.swing.JComponent;

/**
 * The Swing views of a flow network: chord diagram, node-link layout, treemap of the links (by the
 * links' High-D factory) and map of the nodes.
 */
public class SwingVisFluxFactory<Node, Link, Column, Value> extends VisFluxFactory<JComponent, Color, Font, Format, Node, Link, Column, Value> {

    public SwingVisFluxFactory(Network<Node, Link, Column, Value> network, SwingHighDFactory<Node, Column, Value> nodesFactory, SwingHighDFactory<Link, Column, Value> linksFactory) {
        super(network, nodesFactory, linksFactory);
    }

    @Override
    public ChordView<JComponent, Color, Node, Link> createChord() {
        return new SwingChordView<Node, Link>(new ChordModel<Node, Link>(getNetwork()), getNodesVisual(), getLinksVisual());
    }

    @Override
    public NetworkLayoutPanel<JComponent> createNetworkLayoutPanel() {
        return new SwingNetworkLayoutPanel<Node, Link>(getNetwork(), getNodesVisual(), getLinksVisual());
    }

    @Override
    public TreeMap<JComponent, ?, Link, Column, Color, Font> createTreeMap() {
        // The cast relies on getLinksFactory returning the SwingHighDFactory that was given to the
        // constructor.
        return ((SwingHighDFactory<Link, Column, Value>) getLinksFactory()).createTreeMap();
    }

    @Override
    @SuppressWarnings("unchecked")
    public CartoPlot<JComponent, Color, Node, Column> createCartoPlot() {
        // The raw SwingCartoPlot and DefaultCartoPlotModel types are why unchecked warnings are
        // suppressed. The georeferencing service is looked up for the same nodes data frame that
        // the model plots.
        return new SwingCartoPlot(new DefaultCartoPlotModel(getNodesDataFrame(), getNodesVisual(), SwingGeoReferencingServiceFactory.getInstance(getNodesDataFrame()).getDefault()));
    }
}
