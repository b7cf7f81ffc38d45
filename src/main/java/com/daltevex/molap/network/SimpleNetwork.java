/*
 * Builds node and link lookups from a links table whose id, weight and grouping columns come from
 * selections, and exposes the nodes as a derived data frame. Every selection and the links frame
 * trigger update, which recomputes everything: it maps raw ids to nodes over all rows of the
 * unfiltered links, then keeps only the rows the given frame shows and sums their weights per
 * node. The maps and list below are cleared and refilled in place by each update, and
 * NodesDataFrame reads the weights and node rows handed to it. Listeners are told after the nodes
 * frame is refreshed.
 */
package com.daltevex.molap.network;

import com.daltevex.common.selection.SingleSelection;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.molap.dataframe.AbstractDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.subset.SubsetDataFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The network of a links table whose columns are chosen by selections: the source ("from") and
 * target ("to") columns hold node ids, the weight column the size of each link (1 when none is
 * chosen). With a nodes table, its id column (its first column when none is chosen) finds each
 * node's row. With a group-by column, the nodes of one group become one node: the column is read
 * from the node's row in the nodes table, or, when only the links table has it, from the first
 * link the node starts. Loops (links from a node to itself) are left out unless allowed.
 * <p>
 * The nodes are those of all links, filtered or not; the links are those of the given table (a
 * subset drops its filtered rows). The nodes table has the columns "Node" (the node's id or
 * group), "Out" and "In" (the weights of its links), then the columns of the nodes table (kept
 * when the whole group agrees, else summed when they are numbers). Any change of a selection or
 * of the links table rebuilds the network.
 */
public class SimpleNetwork<Row, Value> implements Network<Object, Row, String, Value> {

    /**
     * Names of the three built-in node columns, placed before the nodes table's own columns.
     */
    public static final String NODE = "Node";
    public static final String OUT = "Out";
    public static final String IN = "In";

    /**
     * links gives the visible rows and the weights; allLinks, the unfiltered frame behind a subset
     * or else the same frame, gives the ids, so the set of nodes does not change with filtering.
     */
    private final DataFrame<Row, String, Value> links;
    private final DataFrame<Row, String, Value> allLinks;
    private final DataFrame<?, String, ?> nodesTable;
    private final SingleSelection<String> id;
    private final SingleSelection<String> from;
    private final SingleSelection<String> to;
    private final SingleSelection<String> weight;
    private final SingleSelection<String> aggregateBy;
    private final SingleSelection<Boolean> directed;
    private final SingleSelection<Boolean> loops;

    private final NodesDataFrame nodes;
    /**
     * Copy-on-write lets a listener add or remove listeners while being notified without a
     * ConcurrentModificationException.
     */
    private final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Refilled by each update; they hold only visible rows with both ends set that were not
     * dropped as loops.
     */
    private final Map<Row, Object> sources = new HashMap<>();
    private final Map<Row, Object> targets = new HashMap<>();
    private final List<Row> linkRows = new ArrayList<>();
    /**
     * Sums of the visible link weights leaving and entering each node.
     */
    private final Map<Object, Double> outWeights = new HashMap<>();
    private final Map<Object, Double> inWeights = new HashMap<>();

    /**
     * Both listeners ignore the event and rebuild the whole network.
     */
    private final SingleSelectionListener<Object> selectionListener = e -> update();
    private final DataFrameListener<Row, String> linksListener = e -> update();

    @SuppressWarnings("unchecked")
    public SimpleNetwork(DataFrame<Row, String, Value> links, DataFrame<?, String, ?> nodesTable,
                         SingleSelection<String> id, SingleSelection<String> from, SingleSelection<String> to,
                         SingleSelection<String> weight, SingleSelection<String> aggregateBy,
                         SingleSelection<Boolean> directed, SingleSelection<Boolean> loops) {
        this.links = links;
        // A subset is read through its unfiltered frame so that filtered-out links still
        // contribute nodes.
        this.allLinks = links instanceof SubsetDataFrame ? ((SubsetDataFrame<Row, String, Value>) links).getUnfilteredDataFrame() : links;
        this.nodesTable = nodesTable;
        // nodesTable must already be assigned here, since the NodesDataFrame constructor reads it
        // to build its columns.
        this.nodes = new NodesDataFrame();
        this.id = id;
        this.from = from;
        this.to = to;
        this.weight = weight;
        this.aggregateBy = aggregateBy;
        this.directed = directed;
        this.loops = loops;

        // Each selection is cast to an Object selection so one listener can serve the String and
        // Boolean selections alike.
        for (SingleSelection<?> selection : new SingleSelection<?>[]{id, from, to, weight, aggregateBy, directed, loops}) {
            ((SingleSelection<Object>) selection).addSingleSelectionListener(selectionListener);
        }
        links.addDataFrameListener(linksListener);
        // Built once here so the getters answer before any selection changes.
        update();
    }

    @Override
    public DataFrame<Object, String, ?> getNodesDataFrame() {
        return nodes;
    }

    @Override
    public DataFrame<Row, String, Value> getLinksDataFrame() {
        return links;
    }

    @Override
    public Iterable<Row> getLinks() {
        return linkRows;
    }

    @Override
    public Object getSource(Row link) {
        return sources.get(link);
    }

    @Override
    public Object getTarget(Row link) {
        return targets.get(link);
    }

    @Override
    public double getWeight(Row link) {
        // The weight column is looked up in the given frame on each call; with none selected, or
        // one the frame lacks, every link weighs 1.
        final String column = column(links, weight);
        if (column == null) {
            return 1;
        }
        final Object value = links.getValueAt(link, column);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // Non-numbers are parsed from their trimmed text, so " 2.5 " weighs 2.5; null or
        // unparsable text weighs 0.
        try {
            return value != null ? Double.parseDouble(value.toString().trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean isDirected() {
        // Only an explicit FALSE makes the network undirected; no selection counts as directed.
        return !Boolean.FALSE.equals(directed.getSelected());
    }

    @Override
    public void addNetworkListener(NetworkListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeNetworkListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    /**
     * The selected column if the frame has it, else null.
     */
    private static String column(DataFrame<?, String, ?> frame, SingleSelection<String> selection) {
        final String column = selection.getSelected();
        // A null frame, as when there is no nodes table, or a name missing from the frame's column
        // index gives null, so callers treat such a selection as unselected.
        return column != null && frame != null && frame.getColumnIndex().getAddress(column) >= 0 ? column : null;
    }

    private void update() {
        // Ends are looked up in the unfiltered frame; if either column is missing, no link or node
        // is built.
        final String fromColumn = column(allLinks, from);
        final String toColumn = column(allLinks, to);
        final String groupColumn = aggregateBy.getSelected();

        // The nodes table's rows by node id
        final Map<Object, Object> nodeRows = new HashMap<>();
        if (nodesTable != null && nodesTable.getColumnCount() > 0) {
            // A selected id column that the nodes table lacks falls back to its first column;
            // putIfAbsent keeps the first row of an id that appears twice.
            final String idColumn = column(nodesTable, id) != null ? id.getSelected() : nodesTable.getColumnKey(0);
            for (Object row : nodesTable.rows()) {
                nodeRows.putIfAbsent(key(((DataFrame<Object, String, ?>) nodesTable).getValueAt(row, idColumn)), row);
            }
        }
        // A group column found in the nodes table wins; the links table is used only when the
        // nodes table lacks it.
        final boolean groupInNodes = groupColumn != null && column(nodesTable, aggregateBy) != null;
        final boolean groupInLinks = groupColumn != null && !groupInNodes && column(allLinks, aggregateBy) != null;

        // The group of each id: from its row in the nodes table, or from the first link it starts
        final Map<Object, Object> groups = new HashMap<>();
        if (fromColumn != null && toColumn != null && groupInLinks) {
            for (Row row : allLinks.rows()) {
                // putIfAbsent keeps the group of the first link a source id starts, but it also
                // replaces a null group, so a link with an empty group cell leaves the next link
                // to set it. Ids seen only as targets get no entry and stay ungrouped.
                groups.putIfAbsent(key(allLinks.getValueAt(row, fromColumn)), key(allLinks.getValueAt(row, groupColumn)));
            }
        }

        // Insertion order keeps nodes in the order first met in the links, which becomes the row
        // order of the nodes frame.
        final Map<Object, List<Object>> members = new LinkedHashMap<>();
        final Map<Row, Object> allSources = new HashMap<>();
        final Map<Row, Object> allTargets = new HashMap<>();
        if (fromColumn != null && toColumn != null) {
            for (Row row : allLinks.rows()) {
                final Object source = key(allLinks.getValueAt(row, fromColumn));
                final Object target = key(allLinks.getValueAt(row, toColumn));
                // A link with an empty or missing end is skipped and contributes no node.
                if (source == null || target == null) {
                    continue;
                }
                final Object sourceNode = node(source, groupInNodes, groupInLinks, groupColumn, nodeRows, groups);
                final Object targetNode = node(target, groupInNodes, groupInLinks, groupColumn, nodeRows, groups);
                // Loops are dropped only when loops is explicitly FALSE; with grouping, a link
                // between two members of one group becomes a loop. The check runs before members
                // are added, so a dropped loop adds no node.
                if (sourceNode.equals(targetNode) && Boolean.FALSE.equals(loops.getSelected())) {
                    continue;
                }
                allSources.put(row, sourceNode);
                allTargets.put(row, targetNode);
                // Nodes-table rows are looked up by raw id, not by group, so a grouped node
                // gathers the rows of all its member ids.
                member(members, sourceNode, nodeRows.get(source));
                member(members, targetNode, nodeRows.get(target));
            }
        }

        // The shared state is reset only after the new mapping is complete.
        sources.clear();
        targets.clear();
        linkRows.clear();
        outWeights.clear();
        inWeights.clear();
        // Only rows of the given frame that also passed the pass above become links, so a
        // filtered-out link keeps its nodes but adds no weight: with a->b weighing 2 and a->c
        // weighing 3 but filtered, a has Out 2 and c has In 0.
        for (Row row : links.rows()) {
            if (allSources.containsKey(row)) {
                sources.put(row, allSources.get(row));
                targets.put(row, allTargets.get(row));
                linkRows.add(row);
                outWeights.merge(allSources.get(row), getWeight(row), Double::sum);
                inWeights.merge(allTargets.get(row), getWeight(row), Double::sum);
            }
        }

        // The nodes frame is updated before listeners run so that they see the new nodes.
        nodes.update(members);
        for (NetworkListener listener : listeners) {
            listener.networkChanged();
        }
    }

    /**
     * With a group column in the nodes table, ids a and b whose rows both hold X map to node X; an
     * id with no nodes-table row, or with an empty group, stays its own node.
     */
    private Object node(Object id, boolean groupInNodes, boolean groupInLinks, String groupColumn, Map<Object, Object> nodeRows, Map<Object, Object> groups) {
        Object group = null;
        if (groupInNodes && nodeRows.containsKey(id)) {
            group = key(((DataFrame<Object, String, ?>) nodesTable).getValueAt(nodeRows.get(id), groupColumn));
        } else if (groupInLinks) {
            group = groups.get(id);
        }
        return group != null ? group : id;
    }

    private static void member(Map<Object, List<Object>> members, Object node, Object nodeRow) {
        final List<Object> rows = members.computeIfAbsent(node, k -> new ArrayList<>());
        // The node is created even without a nodes-table row, and each row is listed once per node
        // even when several links reach it.
        if (nodeRow != null && !rows.contains(nodeRow)) {
            rows.add(nodeRow);
        }
    }

    /**
     * Ids are compared as text, so that 12 and "12" name one node.
     */
    private static Object key(Object value) {
        if (value == null) {
            return null;
        }
        // Whole numbers print without a fraction, so 12, 12L and 12.0 all become "12", while 12.5
        // and NaN use toString; an infinite Double is excluded because rint of infinity equals
        // itself. Other values become trimmed text.
        final String text = value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue()) && !(value instanceof Double && Double.isInfinite((Double) value))
                ? Long.toString(((Number) value).longValue()) : value.toString().trim();
        // Blank text counts as no id, so that link end is skipped.
        return text.isEmpty() ? null : text;
    }

    /**
     * The nodes of the network with their weights and the values of their nodes table rows.
     */
    private class NodesDataFrame extends AbstractDataFrame<Object, String, Object> {
        private final UniqueIndex<String> columnIndex;
        /**
         * Empty until the first update.
         */
        private UniqueIndex<Object> rowIndex = new DefaultUniqueIndex<>(new ArrayList<>());
        private Map<Object, List<Object>> members = new HashMap<>();

        @SuppressWarnings("unchecked")
        NodesDataFrame() {
            // The LinkedHashSet puts the three built-in columns first and drops a nodes-table
            // column of the same name, which is then never read; the column set is fixed at
            // construction.
            final Set<String> columns = new LinkedHashSet<>(List.of(NODE, OUT, IN));
            if (nodesTable != null) {
                for (String column : nodesTable.columns()) {
                    columns.add(column);
                }
            }
            columnIndex = new DefaultUniqueIndex<>(new ArrayList<>(columns));
        }

        void update(Map<Object, List<Object>> members) {
            this.members = members;
            // Row order follows the insertion order of the members map.
            this.rowIndex = new DefaultUniqueIndex<>(new ArrayList<>(members.keySet()));
            notifyDataFrameChanged(new DataFrameEvent<>(null, null, true));
        }

        @Override
        public UniqueIndex<Object> getRowIndex() {
            return rowIndex;
        }

        @Override
        public UniqueIndex<String> getColumnIndex() {
            return columnIndex;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object getValueAt(Object node, String column) {
            if (NODE.equals(column)) {
                return node;
            }
            if (OUT.equals(column) || IN.equals(column)) {
                // A node without visible links reads 0.0.
                return (OUT.equals(column) ? outWeights : inWeights).getOrDefault(node, 0.0);
            }
            // A node with no nodes-table row reads null in every table column.
            final List<Object> rows = members.get(node);
            if (rows == null || rows.isEmpty()) {
                return null;
            }
            final DataFrame<Object, String, ?> table = (DataFrame<Object, String, ?>) nodesTable;
            final Object first = table.getValueAt(rows.get(0), column);
            double sum = 0;
            boolean numbers = true;
            boolean same = true;
            for (Object row : rows) {
                final Object value = table.getValueAt(row, column);
                if (value instanceof Number) {
                    sum += ((Number) value).doubleValue();
                } else if (value != null) {
                    numbers = false;
                }
                same = same && Objects.equals(first, value);
            }
            // Equal values give that value; otherwise numbers are summed with nulls counting as 0,
            // and any non-number gives null. So 3 and 5 give 8.0, "a" and "a" give "a", "a" and
            // "b" give null, and 3 and null give 3.0.
            return same ? first : numbers ? (Object) sum : null;
        }

        @SuppressWarnings("unchecked")
        private Class<?> getNodesColumnClass(String column) {
            final Class<?> type = ((DataFrame<Object, String, ?>) nodesTable).getColumnClass(column);
            // A column the table gives no class for counts as Object.
            return type != null ? type : Object.class;
        }

        @Override
        public Class<?> getColumnClass(String column) {
            if (NODE.equals(column)) {
                // Node values are the Strings produced by key, whether an id or a group.
                return String.class;
            }
            if (OUT.equals(column) || IN.equals(column)) {
                return Double.class;
            }
            final Class<?> type = getNodesColumnClass(column);
            // Numeric columns are reported as Number, since a mixed group returns a Double sum
            // rather than the column's own type.
            return Number.class.isAssignableFrom(type) ? Number.class : type;
        }

        @Override
        public Class<?> getRowClass(Object row) {
            // A row's class is that of the node object; null gives null.
            return row != null ? row.getClass() : null;
        }
    }
}
