package com.daltevex.treeplot;

/**
 * A point of a tree plot for the hull and enclosing circle computations. Points are kept in a
 * binary search tree (ordered by x, then y) that drops duplicates and links them, in that order,
 * through prev and next; the hull is built in chprev and chnext.
 */
public class Spoint {
    public final double x;
    public final double y;
    public Spoint prev;
    public Spoint next;
    public Spoint chprev;
    public Spoint chnext;
    private Spoint left;
    private Spoint right;

    public Spoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Points sort by x, then by y. Double.compare puts NaN after every number and -0.0 before 0.0,
     * so those count as distinct points.
     */
    private int compareTo(Spoint other) {
        int byX = Double.compare(x, other.x);
        return byX != 0 ? byX : Double.compare(y, other.y);
    }

    /**
     * Inserts the point into the tree below this one and into the ordered list.
     *
     * @return false if an equal point is there already
     */
    public boolean Insert(Spoint point) {
        // The descent is iterative and the tree is never balanced, so points inserted in sorted
        // order make a chain as deep as the number of points.
        Spoint node = this;
        while (true) {
            int order = point.compareTo(node);
            // An equal point is never linked, so the tree and the list stay as they were.
            if (order == 0) {
                return false;
            }
            if (order < 0) {
                if (node.left == null) {
                    node.left = point;
                    // The point comes just before node in the order.
                    point.next = node;
                    // A point that becomes node's left child sorts just after node's old
                    // predecessor. It therefore takes over that neighbour.
                    point.prev = node.prev;
                    if (node.prev != null) {
                        node.prev.next = point;
                    }
                    node.prev = point;
                    return true;
                }
                node = node.left;
            } else {
                if (node.right == null) {
                    node.right = point;
                    // The point comes just after node in the order.
                    point.prev = node;
                    point.next = node.next;
                    if (node.next != null) {
                        node.next.prev = point;
                    }
                    node.next = point;
                    return true;
                }
                node = node.right;
            }
        }
    }

    public Spoint add(Spoint other) {
        return new Spoint(x + other.x, y + other.y);
    }

    public Spoint subtract(Spoint other) {
        return new Spoint(x - other.x, y - other.y);
    }

    public Spoint scale(double factor) {
        return new Spoint(x * factor, y * factor);
    }

    /**
     * @return this vector turned a quarter to the left
     */
    public Spoint normalLeft() {
        // For example, (1, 0) becomes (0, 1) and (0, 1) becomes (-1, 0).
        return new Spoint(-y, x);
    }

    public double distance(Spoint other) {
        return Math.hypot(x - other.x, y - other.y);
    }

    /**
     * @return the angle at b between a and c, in degrees
     */
    public static double angleBetweenPoints(Spoint a, Spoint b, Spoint c) {
        double ux = a.x - b.x;
        double uy = a.y - b.y;
        double vx = c.x - b.x;
        double vy = c.y - b.y;
        double lengths = Math.hypot(ux, uy) * Math.hypot(vx, vy);
        // A zero-length side has no direction, so 0 is returned instead of the NaN that the
        // division would give.
        if (lengths == 0) {
            return 0;
        }
        // Rounding can push the quotient just past ±1, which would make acos return NaN.
        double cos = Math.max(-1, Math.min(1, (ux * vx + uy * vy) / lengths));
        return Math.toDegrees(Math.acos(cos));
    }

    /**
     * @return where the line through p1 in direction d1 meets the line through p2 in direction
     * d2, or null when they are parallel
     */
    public static Spoint infiniteLineIntersection(Spoint p1, Spoint d1, Spoint p2, Spoint d2) {
        // The determinant is exactly zero for parallel lines or a zero direction. Nearly parallel
        // lines still intersect, at a far point.
        double determinant = d1.x * d2.y - d1.y * d2.x;
        if (determinant == 0) {
            return null;
        }
        // For example, p1 (0, 0) with d1 (1, 0) and p2 (2, 5) with d2 (0, 1) give determinant 1
        // and t 2, so the lines meet at (2, 0).
        double t = ((p2.x - p1.x) * d2.y - (p2.y - p1.y) * d2.x) / determinant;
        return new Spoint(p1.x + t * d1.x, p1.y + t * d1.y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
