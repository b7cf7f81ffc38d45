package com.daltevex.visflux;

import com.daltevex.cartoplot.CartoPlot;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.table.Table;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.network.Network;
import com.daltevex.visflux.chord.ChordView;
import com.daltevex.visflux.layout.NetworkLayoutPanel;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;
import com.jidesoft.utils.TypeUtils;
import com.zalrora.TreeMap;

/**
 * Builds the views of a flow network: the nodes have their own visual (selection, filter,
 * coloring), created here; the links use the visual and data frame of the links' High-D factory,
 * read when asked for, so that they follow the frame it is given later. A column chosen to color
 * the nodes or links by gets its categorical colors (numbers: the predefined map over their range)
 * while no other map is set for it. Subclasses supply the platform's components.
 */
public abstract class VisFluxFactory<Component, Color, Font, Format, Node, Link, Column, Value> {

    private final Network<Node, Link, Column, Value> network;
    private final HighDFactory<Component, Color, Font, Format, Node, Column, Value> nodesFactory;
    private final HighDFactory<Component, Color, Font, Format, Link, Column, Value> linksFactory;
    private final Visual<Color, Node, Column> nodesVisual;
    /**
     * The links visual that last got the selection listener, compared by identity.
     */
    private Visual<Color, Link, Column> mappedLinksVisual;

    @SuppressWarnings("unchecked")
    protected VisFluxFactory(Network<Node, Link, Column, Value> network, HighDFactory<Component, Color, Font, Format, Node, Column, Value> nodesFactory, HighDFactory<Component, Color, Font, Format, Link, Column, Value> linksFactory) {
        this.network = network;
        this.nodesFactory = nodesFactory;
        this.linksFactory = linksFactory;
        final DataFrame<Node, Column, ?> nodes = network.getNodesDataFrame();
        // The nodes visual is built on the nodes data frame the network has at construction.
        this.nodesVisual = new SimpleVisual<Color, Node, Column>(new SimpleVisualObjects<Node>(nodes), new SimpleColorMapping<Color, Node, Column>(nodesFactory.getColorMapFactory(), nodes));
        // The nodes visual gets its listener here, while the links visual only gets one on
        // getLinksVisual.
        mapChosenColumns(nodesVisual);
    }

    private static <Color, E, Column> void mapChosenColumns(Visual<Color, E, Column> visual) {
        final MutableColorMapping<Color, E, Column> mapping = visual.getColorMapping();
        // The listener fires on every selection change, including a change to no column, which is
        // ignored.
        mapping.getColorSelection().addSingleSelectionListener(event -> {
            final Column column = mapping.getColorSelection().getSelected();
            // A map already set for the column, by the user or by code, is kept, so this applies
            // at most once per column.
            if (column != null && mapping.getCurrentColorMap(column) == null) {
                // Numeric columns get the predefined map over their range; all others get
                // categorical colors.
                mapping.setCurrentColorMap(column, TypeUtils.isNumericType(mapping.getType(column)) ? mapping.getPredefinedColorMap(column) : mapping.getCategoricalColorMap(column));
            }
        });
    }

    public Network<Node, Link, Column, Value> getNetwork() {
        return network;
    }

    public CPFactory<Component, Font, ?, Color> getCPFactory() {
        return nodesFactory.getCPFactory();
    }

    public Visual<Color, Node, Column> getNodesVisual() {
        return nodesVisual;
    }

    public Visual<Color, Link, Column> getLinksVisual() {
        // Null while the links factory has no visual. Then nothing is mapped and null is returned.
        final Visual<Color, Link, Column> visual = linksFactory.getVisual();
        // Only the last mapped visual is remembered. A visual that comes back after another one
        // gets a second listener, which finds the map already set.
        if (visual != null && visual != mappedLinksVisual) {
            mapChosenColumns(visual);
            mappedLinksVisual = visual;
        }
        return visual;
    }

    /**
     * Read from the network on every call, not from the frame the nodes visual was built on.
     */
    public DataFrame<Node, Column, ?> getNodesDataFrame() {
        return network.getNodesDataFrame();
    }

    public DataFrame<Link, Column, Value> getLinksDataFrame() {
        return linksFactory.getDataFrame();
    }

    protected HighDFactory<Component, Color, Font, Format, Link, Column, Value> getLinksFactory() {
        return linksFactory;
    }

    @SuppressWarnings("unchecked")
    public Table<Component, Color, Format, Node, Column, Value> createNodesTable() {
        // The nodes frame's value type is unknown, so it is taken as Value for the table.
        return nodesFactory.createTable((DataFrame<Node, Column, Value>) getNodesDataFrame(), nodesVisual);
    }

    public Table<Component, Color, Format, Link, Column, Value> createLinksTable() {
        // Goes through getLinksVisual, so the table's visual has the selection listener.
        return linksFactory.createTable(getLinksDataFrame(), getLinksVisual());
    }

    public abstract ChordView<Component, Color, Node, Link> createChord();

    /**
     * @return the panel of the node-link layout, or null when the platform has none
     */
    public abstract NetworkLayoutPanel<Component> createNetworkLayoutPanel();

    /**
     * @return a treemap of the links
     */
    public abstract TreeMap<Component, ?, Link, Column, Color, Font> createTreeMap();

    /**
     * @return a map of the nodes
     */
    public abstract CartoPlot<Component, Color, Node, Column> createCartoPlot();
}
