package com.daltevex.igraphics;

/**
 * An edge of a polygon in a scan-line fill: a node of the edge table's linked lists.
 */
public final class Edge {
    /** The coordinate where the edge crosses the current scan line. */
    public float intersect;
    /** The change of the intersection from one scan line to the next. */
    public float dPerScan;
    /** The last scan line the edge covers. */
    public int upper;
    /** The next edge in the list. */
    public Edge next;
}
