package com.daltevex.treemap;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * The nestings, found by name; a fixed margin comes first as the default.
 */
public class NestingFactory extends EntryFactory<Nesting> {
    /**
     * A margin of the nesting amount in pixels.
     */
    public static final Nesting FIXED = new NamedNesting("Fixed") {
        double margin(Rectangle2D bounds, double amount) {
            return amount;
        }
    };
    /**
     * A margin of the nesting amount in percent of the parent's shorter side.
     */
    public static final Nesting PROPORTIONAL = new NamedNesting("Proportional") {
        double margin(Rectangle2D bounds, double amount) {
            // For example, a 200x80 parent with amount 5 gives a margin of 80 * 5 / 100 = 4
            // pixels.
            return Math.min(bounds.getWidth(), bounds.getHeight()) * amount / 100.0;
        }
    };
    /**
     * No margin, and no header: the children fill the parent.
     */
    public static final Nesting NONE = new NamedNesting("None") {
        double margin(Rectangle2D bounds, double amount) {
            return 0;
        }

        @Override
        public Rectangle2D nest(Rectangle2D bounds, double amount, double header) {
            // The header is ignored too; the same rectangle is returned.
            return bounds;
        }
    };

    private static final NestingFactory ourInstance = new NestingFactory();

    private NestingFactory() {
        // Listed first, so FIXED is the default.
        super(FIXED, PROPORTIONAL, NONE);
    }

    public static NestingFactory getInstance() {
        return ourInstance;
    }

    public List<Nesting> getNestings() {
        return entries();
    }

    private abstract static class NamedNesting implements Nesting {
        private final String name;

        NamedNesting(String name) {
            this.name = name;
        }

        abstract double margin(Rectangle2D bounds, double amount);

        public Rectangle2D nest(Rectangle2D bounds, double amount, double header) {
            // A negative amount gives no margin.
            double margin = Math.max(0, margin(bounds, amount));
            // The header and the top margin are not added; the larger wins. For example, margin 4
            // and header 12 give a top of 12.
            double top = Math.max(margin, header);
            // Nothing is kept free when the parent is too small to hold its children after it.
            if (bounds.getWidth() <= 2 * margin || bounds.getHeight() <= top + margin) {
                return bounds;
            }
            return new Rectangle2D.Double(bounds.getX() + margin, bounds.getY() + top, bounds.getWidth() - 2 * margin, bounds.getHeight() - top - margin);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
