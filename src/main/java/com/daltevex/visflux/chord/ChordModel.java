package com.daltevex.visflux.chord;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.molap.network.Network;
import com.daltevex.molap.network.NetworkListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The layout of a chord diagram over a network. The links between the same two nodes (in the same
 * direction, for a directed network) make one ribbon. Each node gets an arc as long as the
 * ribbons that end at it are wide, so a flow is as wide at both of its ends; the arcs share nine
 * tenths of the circle, the rest is the gaps between them. Angles are turns: 0 is the top, they
 * grow clockwise up to 1. Along an arc, a directed node's outgoing ribbons come before its
 * incoming ones, and within each the ribbons are ordered by where their other end lies, so that
 * neighbouring ribbons do not cross at the arc. With minimized crossing the nodes are ordered so
 * that each one follows the node it shares the largest flow with, which keeps ribbons short.
 */
public class ChordModel<Node, Link> {

    /**
     * The arcs share this part of the circle, and the rest is split evenly into gaps. With 4 nodes
     * each gap is 0.1 / 4 = 0.025 turns.
     */
    private static final double ARCS_SHARE = 0.9;

    /**
     * A node's arc.
     */
    public static class Arc<Node> {
        private final Node node;
        private final double total;
        private double start;
        private double end;

        Arc(Node node, double total) {
            this.node = node;
            this.total = total;
        }

        public Node getNode() {
            return node;
        }

        public double getTotal() {
            return total;
        }

        public double getStart() {
            return start;
        }

        public double getEnd() {
            return end;
        }
    }

    /**
     * The flow from a source node to a target node (between two nodes, when undirected).
     */
    public static class Ribbon<Node, Link> {
        private final Node source;
        private final Node target;
        private final List<Link> links = new ArrayList<>();
        private double weight;
        private double sourceStart;
        private double sourceEnd;
        private double targetStart;
        private double targetEnd;

        Ribbon(Node source, Node target) {
            this.source = source;
            this.target = target;
        }

        public Node getSource() {
            return source;
        }

        public Node getTarget() {
            return target;
        }

        public List<Link> getLinks() {
            return links;
        }

        public double getWeight() {
            return weight;
        }

        public double getSourceStart() {
            return sourceStart;
        }

        public double getSourceEnd() {
            return sourceEnd;
        }

        public double getTargetStart() {
            return targetStart;
        }

        public double getTargetEnd() {
            return targetEnd;
        }
    }

    private final Network<Node, Link, ?, ?> network;
    private final MutableProperty<Boolean> minimizedCrossing = new SimpleProperty<>(false);
    /**
     * A copy-on-write list lets a listener add or remove listeners while chordModelChanged is
     * running.
     */
    private final List<ChordModelListener> listeners = new CopyOnWriteArrayList<>();

    private List<Arc<Node>> arcs = new ArrayList<>();
    private List<Ribbon<Node, Link>> ribbons = new ArrayList<>();

    private final NetworkListener networkListener = this::layout;
    private final PropertyListener<Boolean> minimizedCrossingListener = event -> layout();

    public ChordModel(Network<Node, Link, ?, ?> network) {
        this.network = network;
        network.addNetworkListener(networkListener);
        minimizedCrossing.addPropertyListener(minimizedCrossingListener);
        // At this point no listener has been added yet, so this call only fills the arcs and
        // ribbons.
        layout();
    }

    public Network<Node, Link, ?, ?> getNetwork() {
        return network;
    }

    public MutableProperty<Boolean> getMinimizedCrossing() {
        return minimizedCrossing;
    }

    /**
     * The arcs in their order around the circle.
     */
    public List<Arc<Node>> getArcs() {
        return arcs;
    }

    public List<Ribbon<Node, Link>> getRibbons() {
        return ribbons;
    }

    public void addChordModelListener(ChordModelListener listener) {
        listeners.add(listener);
    }

    public void removeChordModelListener(ChordModelListener listener) {
        listeners.remove(listener);
    }

    private void layout() {
        final boolean directed = network.isDirected();
        final Map<List<Node>, Ribbon<Node, Link>> byEnds = new LinkedHashMap<>();
        for (Link link : network.getLinks()) {
            final double weight = network.getWeight(link);
            // Zero, negative and NaN weights are skipped, so every ribbon's weight is positive.
            if (!(weight > 0)) {
                continue;
            }
            final Node source = network.getSource(link);
            final Node target = network.getTarget(link);
            // Ribbons are keyed by the ordered pair of ends. In a directed network, A to B and B
            // to A are two ribbons. Otherwise the reversed pair is looked up too, so both
            // directions join the ribbon made first. List.of rejects null nodes.
            Ribbon<Node, Link> ribbon = byEnds.get(List.of(source, target));
            if (ribbon == null && !directed) {
                ribbon = byEnds.get(List.of(target, source));
            }
            if (ribbon == null) {
                ribbon = new Ribbon<>(source, target);
                byEnds.put(List.of(source, target), ribbon);
            }
            ribbon.weight += weight;
            ribbon.links.add(link);
        }
        // The ribbons keep the order of their first link, and each keeps the direction of that
        // link.
        final List<Ribbon<Node, Link>> ribbons = new ArrayList<>(byEnds.values());

        final Map<Node, Double> totals = new LinkedHashMap<>();
        // Seeding every row with 0 makes the unminimized order follow the nodes data frame. A node
        // found only through links is added after the rows by merge.
        for (Node node : network.getNodesDataFrame().rows()) {
            totals.put(node, 0.0);
        }
        for (Ribbon<Node, Link> ribbon : ribbons) {
            // A loop adds its weight to the same node twice, matching the two ends it takes on
            // that arc below.
            totals.merge(ribbon.source, ribbon.weight, Double::sum);
            totals.merge(ribbon.target, ribbon.weight, Double::sum);
        }
        // Nodes without positive flow get no arc. Every remaining total is positive, so the width
        // division below is never by zero.
        totals.values().removeIf(total -> total <= 0);

        final List<Node> order = minimizedCrossing.getValue() ? chain(totals, ribbons) : new ArrayList<>(totals.keySet());
        final Map<Node, Arc<Node>> arcs = new LinkedHashMap<>();
        double sum = 0;
        for (Node node : order) {
            sum += totals.get(node);
        }
        // An empty network has no gaps and no arcs, so nothing is divided by zero.
        final double gap = order.isEmpty() ? 0 : (1 - ARCS_SHARE) / order.size();
        double cursor = 0;
        for (Node node : order) {
            final Arc<Node> arc = new Arc<>(node, totals.get(node));
            arc.start = cursor;
            // For totals 30 and 10 (sum 40, gap 0.05), the arcs are 0 to 0.675 and 0.725 to 0.95.
            // The cursor then ends at 1, so the last gap closes the circle.
            arc.end = cursor + ARCS_SHARE * arc.total / sum;
            cursor = arc.end + gap;
            arcs.put(node, arc);
        }

        final Map<Node, Integer> positions = new HashMap<>();
        for (int i = 0; i < order.size(); i++) {
            positions.put(order.get(i), i);
        }
        for (Node node : order) {
            final int position = positions.get(node);
            final List<Object[]> ends = new ArrayList<>(); // {ribbon, is source end}
            for (Ribbon<Node, Link> ribbon : ribbons) {
                if (ribbon.source.equals(node)) {
                    ends.add(new Object[]{ribbon, true});
                }
                if (ribbon.target.equals(node)) {
                    ends.add(new Object[]{ribbon, false});
                }
            }
            final int n = order.size();
            // The offset is how many places the other end lies clockwise from this node. Sorting
            // by its negative puts the farthest first, so ribbons nest along the arc instead of
            // crossing. With 4 nodes and this one at place 1, a node at place 0 (offset 3) comes
            // before one at place 3 (offset 2). A loop's offset 0 counts as n, the farthest.
            final Comparator<Object[]> byOtherEnd = Comparator.comparingInt(end -> {
                @SuppressWarnings("unchecked") final Ribbon<Node, Link> ribbon = (Ribbon<Node, Link>) end[0];
                final Node other = (Boolean) end[1] ? ribbon.target : ribbon.source;
                final int offset = (positions.get(other) - position + n) % n;
                return -(offset == 0 ? n : offset);
            });
            // Ends where this node is the source sort first (false before true), so outgoing
            // ribbons lead the arc.
            ends.sort(directed ? Comparator.<Object[], Boolean>comparing(end -> !(Boolean) end[1]).thenComparing(byOtherEnd) : byOtherEnd);
            final Arc<Node> arc = arcs.get(node);
            double at = arc.start;
            for (Object[] end : ends) {
                @SuppressWarnings("unchecked") final Ribbon<Node, Link> ribbon = (Ribbon<Node, Link>) end[0];
                // The widths of a node's ends add up to its arc, because their weights add up to
                // its total. On an arc of 0.675 for a total of 30, a flow of 10 is 0.225 wide.
                final double width = (arc.end - arc.start) * ribbon.weight / arc.total;
                if ((Boolean) end[1]) {
                    ribbon.sourceStart = at;
                    ribbon.sourceEnd = at + width;
                } else {
                    ribbon.targetStart = at;
                    ribbon.targetEnd = at + width;
                }
                at += width;
            }
        }

        // The fields are replaced only once the layout is complete, and then the listeners are
        // told.
        this.arcs = new ArrayList<>(arcs.values());
        this.ribbons = ribbons;
        for (ChordModelListener listener : listeners) {
            listener.chordModelChanged();
        }
    }

    /**
     * Starts with the largest node; then, again and again, takes the node left that shares the
     * largest flow with the last one taken (the largest node left when none shares any).
     */
    private List<Node> chain(Map<Node, Double> totals, List<Ribbon<Node, Link>> ribbons) {
        final Map<Node, Map<Node, Double>> shared = new HashMap<>();
        for (Ribbon<Node, Link> ribbon : ribbons) {
            // The flow is recorded in both directions, so the chain ignores which way it runs. A
            // loop records flow to its own node, which the chain can never pick again because that
            // node has already been taken.
            shared.computeIfAbsent(ribbon.source, k -> new HashMap<>()).merge(ribbon.target, ribbon.weight, Double::sum);
            shared.computeIfAbsent(ribbon.target, k -> new HashMap<>()).merge(ribbon.source, ribbon.weight, Double::sum);
        }
        final Set<Node> left = new LinkedHashSet<>(totals.keySet());
        final List<Node> order = new ArrayList<>();
        Node last = null;
        while (!left.isEmpty()) {
            Node next = null;
            // Because best starts at 0, only a shared flow above zero can pick the next node. On
            // equal flows, the first entry the HashMap yields wins.
            double best = 0;
            if (last != null) {
                for (Map.Entry<Node, Double> entry : shared.getOrDefault(last, Map.of()).entrySet()) {
                    if (left.contains(entry.getKey()) && entry.getValue() > best) {
                        best = entry.getValue();
                        next = entry.getKey();
                    }
                }
            }
            if (next == null) {
                for (Node node : left) {
                    // The strict comparison keeps the earliest node in totals order when totals
                    // are equal.
                    if (next == null || totals.get(node) > totals.get(next)) {
                        next = node;
                    }
                }
            }
            left.remove(next);
            order.add(next);
            last = next;
        }
        return order;
    }
}
