package com.daltevex.treemap;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The orderings, found by name; by size comes first as the default.
 */
public class OrderingFactory extends EntryFactory<Ordering> {
    /**
     * By size, the largest first when descending.
     */
    public static final Ordering SIZE = new NamedOrdering("Size") {
        public void order(MutableTreeMapNode[] children, SortOrder sortOrder) {
            // Arrays.sort on objects is stable, so children of equal size keep their data order in
            // both directions.
            Comparator<MutableTreeMapNode> bySize = Comparator.comparingDouble(MutableTreeMapNode::getSize);
            Arrays.sort(children, sortOrder == SortOrder.Ascending ? bySize : bySize.reversed());
        }
    };
    /**
     * The order of the rows in the data, whatever the direction.
     */
    public static final Ordering ORIGINAL = new NamedOrdering("Original") {
        // Leaves the array as given, so sortOrder has no effect.
        public void order(MutableTreeMapNode[] children, SortOrder sortOrder) {
        }
    };

    private static final OrderingFactory ourInstance = new OrderingFactory();

    private OrderingFactory() {
        // Listed first, so SIZE is the default.
        super(SIZE, ORIGINAL);
    }

    public static OrderingFactory getInstance() {
        return ourInstance;
    }

    public List<Ordering> getOrderings() {
        return entries();
    }

    private abstract static class NamedOrdering implements Ordering {
        private final String name;

        NamedOrdering(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
