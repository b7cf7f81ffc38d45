/*
 * Holds a polygon's vertices, built either by parsing "x,y;x,y" text or by gathering segments
 * around a reference point and then packing their end points into an ordered array. The two
 * constructors fill different state: the text constructor sets only pointModels, while the point
 * constructor sets pointModel and segments and leaves pointModels null. For a point-built
 * instance, call pack or packTest before getPointCount, getPoint or toString. pack orders end
 * points with theta, measured from the reference point. packTest instead orders them by following
 * shared end points from one segment to the next.
 */
package com.daltevex.util.geometry;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

public class VoronoiPointModel {
    /**
     * Reference point for angle sorting in pack; null for text-built instances.
     */
    PointModel pointModel;
    /**
     * Raw segments added one by one; null for text-built instances, so segment methods fail on
     * them.
     */
    Vector segments;

    /**
     * Output vertex array, filled by the text constructor or replaced by a pack method.
     */
    PointModel[] pointModels;

    /**
     * Parses points written as "x,y" pairs separated by ";".
     */
    public VoronoiPointModel(String s) {
        StringTokenizer st = new StringTokenizer(s, ";");
        // countTokens sizes the array up front, so an empty string gives zero points.
        pointModels = new PointModel[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            StringTokenizer st2 = new StringTokenizer(token, ",");
            // A token without a comma throws NoSuchElementException and a non-numeric part throws
            // NumberFormatException; parts after the second are ignored.
            double x = Double.parseDouble(st2.nextToken());
            double y = Double.parseDouble(st2.nextToken());
            pointModels[i] = new PointModel(x, y);
            i++;
        }

    }


    public VoronoiPointModel(PointModel pointModel) {
        this.pointModel = pointModel;
        segments = new Vector();
    }


    public void addSegmentModel(SegmentModel segmentModel) {
        segments.addElement(segmentModel);
    }

    public int getSegmentCount() {
        return segments.size();
    }

    public SegmentModel getSegment(int i) {
        return (SegmentModel) segments.elementAt(i);
    }

    public int getPointCount() {
        return pointModels.length;
    }

    public PointModel getPoint(int i) {
        return pointModels[i];
    }

    /**
     * Collects the segment end points, ordered by their angle around the reference point.
     */
    public void pack() {
        // Needs the point-based constructor, since both pointModel and segments are read here.
        final PointModel referencePointModel = pointModel;
        TreeSet treeSet = new TreeSet(new Comparator() {
            public int compare(Object o1, Object o2) {
                PointModel p1 = (PointModel) o1;
                PointModel p2 = (PointModel) o2;
                // Returning 0 for equal points makes the TreeSet drop an end point shared by two
                // segments.
                if (p1.equals(p2)) {
                    return 0;
                }
                double t1 = theta(referencePointModel, p1);
                double t2 = theta(referencePointModel, p2);
                // Never returns 0 for distinct points, so two different points at the same angle
                // are both kept.
                return t1 >= t2 ? 1 : -1;
            }
        });
        for (int i = 0; i < getSegmentCount(); i++) {
            treeSet.add(getSegment(i).a);
            treeSet.add(getSegment(i).b);
        }

        // Iteration order is ascending theta, from about minus pi upward.
        Object[] o = treeSet.toArray();
        pointModels = new PointModel[o.length];
        for (int i = 0; i < o.length; i++) {
            pointModels[i] = (PointModel) o[i];
        }

    }

    public void packTest() {
        HashMap treeMap = new HashMap();
        for (int i = 0; i < getSegmentCount(); i++) {
            // Example with segments (A,B),(B,C),(C,A): step one maps A to B and B to A. Step two
            // finds B present, maps C to B and skips C. Step three maps A to C. The result is A to
            // C, B to A and C to B.
            if (treeMap.containsKey(getSegment(i).a))
                treeMap.put(getSegment(i).b, getSegment(i).a);
            else
                treeMap.put(getSegment(i).a, getSegment(i).b);
            if (!treeMap.containsKey(getSegment(i).b))
                treeMap.put(getSegment(i).b, getSegment(i).a);
        }

        pointModels = new PointModel[treeMap.keySet().size()];
        // Requires at least one segment. With the example map, the walk from A gives A, C, B,
        // which is each vertex of the closed ring once.
        PointModel current = getSegment(0).a;
        for (int i = 0; i < pointModels.length; i++) {
            pointModels[i] = current;
            PointModel next = (PointModel) treeMap.get(current);
            current = next;
        }
    }

    public void packNew() {
        HashMap treeMap = new HashMap();
        for (int i = 0; i < getSegmentCount(); i++) {
            if (!treeMap.containsKey(getSegment(i).a)) {
                PointModel[] p = new PointModel[2];
                p[0] = getSegment(i).b;
                treeMap.put(getSegment(i).a, getSegment(i).b);
            }
            if (!treeMap.containsKey(getSegment(i).b))
                treeMap.put(getSegment(i).b, getSegment(i).a);
        }

        pointModels = new PointModel[treeMap.keySet().size()];
        PointModel first, current;
        first = current = getSegment(0).a;
        for (int i = 0; i < pointModels.length; i++) {
            for (int j = 0; j < getSegmentCount(); j++) {
                pointModels[i] = first;
            }
        }
    }

    public void packxxx() {
        HashMap treeMap = new HashMap();
        for (int i = 0; i < getSegmentCount(); i++) {
            if (treeMap.containsKey(getSegment(i).a))
                treeMap.put(getSegment(i).b, getSegment(i).a);
            else
                treeMap.put(getSegment(i).a, getSegment(i).b);
        }

        for (int i = 0; i < getSegmentCount(); i++) {
            if (!treeMap.containsKey(getSegment(i).b))
                treeMap.put(getSegment(i).b, getSegment(i).a);
        }

        PointModel start = getSegment(0).a;
        PointModel end = getSegment(0).b;
        LinkedList ll = new LinkedList();
        ll.addFirst(start);
        ll.addLast(end);

        pointModels = new PointModel[treeMap.keySet().size()];
    }

    public void packnew() {
        HashMap treeMap = new HashMap();
        for (int i = 0; i < getSegmentCount(); i++) {
            if (treeMap.containsKey(getSegment(i).a))
                treeMap.put(getSegment(i).b, getSegment(i).a);
            else
                treeMap.put(getSegment(i).a, getSegment(i).b);
        }

        for (int i = 0; i < getSegmentCount(); i++) {
            if (!treeMap.containsKey(getSegment(i).b))
                treeMap.put(getSegment(i).b, getSegment(i).a);
        }

        pointModels = new PointModel[treeMap.keySet().size()];
        PointModel start = getSegment(0).a;
        PointModel end = getSegment(0).b;
        int iStart = 0;
        int iEnd = pointModels.length - 1;
        pointModels[iStart] = start;
        pointModels[iEnd] = end;

        int count = 0;
        boolean found = false;
        do {
            for (int i = 1; i < getSegmentCount(); i++) {
                if (getSegment(i).a.equals(start)) {

                }
            }
        } while (found);
    }


    public String toString() {
        // Writes the same "x,y;x,y" form the text constructor parses. For example, points (1,2)
        // and (3,4) give "1.0,2.0;3.0,4.0".
        String s = "";
        for (int i = 0; i < getPointCount(); i++) {
            PointModel p = getPoint(i);
            if (i > 0) s += ";";
            s += p.x + "," + p.y;
        }
        return s;
    }


    private static double theta(PointModel p1, PointModel p2) {
        double dx = p2.x - p1.x;
        double ax = Math.abs(dx);
        double dy = p2.y - p1.y;
        double ay = Math.abs(dy);
        // Arguments are passed as (dx, dy), so the angle is measured from the positive y axis
        // toward positive x. For example, (0,1) gives 0 and (1,0) gives pi/2. Coincident points
        // give 0.
        double t = (ax + ay == 0) ? 0 : Math.atan2(dx, dy);
        return t;
    }


    /**
     * Pseudo-angle in degrees, monotonic in the true angle but cheaper to compute.
     */
    private static double theta2(PointModel p1, PointModel p2) {
        double dx = p2.x - p1.x;
        double ax = Math.abs(dx);
        double dy = p2.y - p1.y;
        double ay = Math.abs(dy);
        double t = (ax + ay == 0) ? 0 : (dy / (ax + ay));
        if (dx < 0)
            t = 2 - t;
        else if (dy < 0)
            t = 4 + t;
        return t * 90.0;
    }
}
