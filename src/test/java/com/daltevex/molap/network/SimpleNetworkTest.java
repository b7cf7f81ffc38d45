/*
 * Builds networks from a links table and an optional nodes table. Single-selection properties name
 * the source, target, weight and grouping columns and switch self-loops on or off. Nodes, or their
 * groups, appear in a nodes frame with Out and In flow totals, and changing a selection notifies
 * listeners.
 */
package com.daltevex.molap.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class SimpleNetworkTest {

    /**
     * These are shared by the networks a test builds. Each test starts from these values because
     * JUnit creates a new test object per method.
     */
    private final SimpleSingleSelection<String> from = new SimpleSingleSelection<>("Origin");
    private final SimpleSingleSelection<String> to = new SimpleSingleSelection<>("Destination");
    private final SimpleSingleSelection<String> groupBy = new SimpleSingleSelection<>(null);
    private final SimpleSingleSelection<Boolean> loops = new SimpleSingleSelection<>(true);

    private static DataFrame<Integer, String, Object> table(Object[] columns, Object[]... rows) {
        return new DefaultDataFrame<>(new DefaultTableModel(rows, columns));
    }

    /**
     * Destination comes before Origin, the Zug row's Flow is the text "6", and the last row links
     * Bern to itself.
     */
    private final DataFrame<Integer, String, Object> links = table(new Object[]{"Destination", "Origin", "Canton", "Flow"},
            new Object[]{"Bern", "Thun", "BE", 10}, new Object[]{"Thun", "Bern", "BE", 4},
            new Object[]{"Zug", "Bern", "BE", "6"}, new Object[]{"Bern", "Bern", "BE", 3});

    /**
     * Node keys come from the Id column of the nodes table, and Flow supplies the weights.
     */
    private SimpleNetwork<Integer, Object> network(DataFrame<Integer, String, Object> links, DataFrame<Integer, String, Object> nodes) {
        return new SimpleNetwork<>(links, nodes, new SimpleSingleSelection<>("Id"), from, to,
                new SimpleSingleSelection<>("Flow"), groupBy, new SimpleSingleSelection<>(true), loops);
    }

    private static Object value(Network<Object, ?, String, ?> network, Object node, String column) {
        return network.getNodesDataFrame().getValueAt(node, column);
    }

    @Test
    void linksJoinTheirColumnsNodesAndWeighTheirFlows() {
        SimpleNetwork<Integer, Object> network = network(links, null);

        assertEquals("Thun", network.getSource(0));
        assertEquals("Bern", network.getTarget(0));
        assertEquals(6.0, network.getWeight(2)); // text read as a number
        assertEquals(List.of("Thun", "Bern", "Zug"), rows(network));
        // Bern sends 4 to Thun, 6 to Zug and 3 to itself, 13 in all. It receives 10 from Thun and
        // 3 from itself, also 13.
        assertEquals(13.0, value(network, "Bern", SimpleNetwork.OUT));
        assertEquals(13.0, value(network, "Bern", SimpleNetwork.IN));

        int[] changes = {0};
        network.addNetworkListener(() -> changes[0]++);
        loops.setSelected(false);
        // With loops off, the self-link in row 3 leaves the link list.
        assertEquals(List.of(0, 1, 2), linkRows(network));
        from.setSelected("Destination");
        to.setSelected("Origin");
        // One notification per selection change.
        assertEquals(3, changes[0]);
        assertEquals("Bern", network.getSource(0));
        // With the direction swapped, Thun now sends the 4 it used to receive from Bern.
        assertEquals(4.0, value(network, "Thun", SimpleNetwork.OUT));
    }

    @Test
    void groupsComeFromTheNodesTableOrFromTheLinksANodeStarts() {
        DataFrame<Integer, String, Object> nodes = table(new Object[]{"Id", "Region", "People"},
                new Object[]{"Bern", "Mittelland", 140}, new Object[]{"Thun", "Oberland", 44}, new Object[]{"Zug", "Mittelland", 30});
        SimpleNetwork<Integer, Object> network = network(links, nodes);
        groupBy.setSelected("Region");

        // Oberland comes first because Thun precedes Bern in the network's node order.
        assertEquals(List.of("Oberland", "Mittelland"), rows(network));
        assertEquals("People", network.getNodesDataFrame().getColumnKey(5)); // the nodes table's columns follow Node, Out and In
        // People is summed over the group: Bern's 140 plus Zug's 30.
        assertEquals(170.0, value(network, "Mittelland", "People"));
        assertEquals("Mittelland", value(network, "Mittelland", "Region"));
        assertEquals(19.0, value(network, "Mittelland", SimpleNetwork.IN)); // 6 Bern to Zug and 3 Bern to Bern stay inside

        SimpleNetwork<Integer, Object> linksOnly = network(links, null);
        groupBy.setSelected("Canton");
        assertEquals(List.of("BE", "Zug"), rows(linksOnly)); // Zug starts no link, so it has no canton
        // BE starts all four links, loops included, so Out is 10 + 4 + 6 + 3 = 23.
        assertEquals(23.0, value(linksOnly, "BE", SimpleNetwork.OUT));
    }

    @Test
    void filteredLinksLeaveTheLinksButNotTheNodes() {
        SimpleFilter<Integer> filter = new SimpleFilter<>();
        SubsetDataFrame<Integer, String, Object> subset = new SubsetDataFrame<>(links, filter, null);
        SimpleNetwork<Integer, Object> network = network(subset, null);

        // Filtering subset row 2 hides the link from Bern to Zug.
        filter.setFiltered(2, true, null);

        assertEquals(List.of(0, 1, 3), linkRows(network));
        assertEquals(List.of("Thun", "Bern", "Zug"), rows(network));
        // Zug stays a node after its only link is filtered, with an In flow of zero.
        assertEquals(0.0, value(network, "Zug", SimpleNetwork.IN));
    }

    /**
     * Node keys in the nodes frame's row order.
     */
    private static List<Object> rows(Network<Object, ?, ?, ?> network) {
        List<Object> rows = new ArrayList<>();
        network.getNodesDataFrame().rows().forEach(rows::add);
        return rows;
    }

    /**
     * Link row keys in the order the network lists them.
     */
    private static List<Integer> linkRows(Network<?, Integer, ?, ?> network) {
        List<Integer> rows = new ArrayList<>();
        network.getLinks().forEach(rows::add);
        return rows;
    }
}
