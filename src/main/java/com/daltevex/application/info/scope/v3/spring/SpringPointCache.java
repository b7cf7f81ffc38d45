/*
 * Caches, per model index, the item's screen point and the distance from it to its nearest
 * neighbour on screen. Each value is computed lazily from the owning SpringView's model and screen
 * mapping. All methods synchronize on the cache, and entries stay until clearCache empties both
 * maps, so cached values reflect the state at the time they were first computed.
 */
package com.daltevex.application.info.scope.v3.spring;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

class SpringPointCache {
    public SpringPointCache(SpringView owner) {
        this.owner = owner;
        pointCache = new HashMap();
        distanceCache = new HashMap();
    }

    /**
     * Converts the model's x and y through the owner's toScreenX and toScreenY once per index and
     * reuses the Point afterwards; callers receive the cached instance itself.
     */
    public synchronized Point pointFor(int index) {
        if (pointCache.containsKey(index)) {
            return (Point) pointCache.get(index);
        }

        double x = owner.model.getXValue(index);
        double y = owner.model.getYValue(index);

        int screenX = owner.toScreenX(x);
        int screenY = owner.toScreenY(y);

        Point p = new Point(screenX, screenY);

        pointCache.put(index, p);

        return p;
    }


    /**
     * Returns the smallest Euclidean screen distance from this item to any other candidate, or
     * Double.MAX_VALUE when there is none, as in a model of one item.
     */
    public synchronized double nearestDistance(int index) {
        if (distanceCache.containsKey(index)) {
            return (Double) distanceCache.get(index);
        }

        Point p = pointFor(index);
        int x = p.x;
        int y = p.y;

        double distance = Double.MAX_VALUE;
        Point other;

        for (int i = 0; i < owner.model.size(); i++) {
            // A visible item is measured only against other visible items, while a hidden item is
            // measured against all others. Example: if item 3 is hidden, nearestDistance(3) scans
            // every other index, but for a visible item 4 the hidden items are skipped.
            if (i != index && (owner.visibility.isVisible(i) || !owner.visibility.isVisible(index))) {
                other = pointFor(i);
                if (other != null) {
                    int lx = other.x;
                    int ly = other.y;

                    // And so we'll see if the length of this point
                    // is less than the initial value of distance.
                    // If so, it is the new shortest.
                    double thisDistance = 1.0 * (x - lx);
                    // Example: points (10,10) and (13,14) give 3*3 + 4*4 = 25, so the distance is
                    // 5.
                    thisDistance *= thisDistance;
                    double secondFactor = y - ly;
                    secondFactor *= secondFactor;
                    thisDistance += secondFactor;
                    thisDistance = Math.sqrt(thisDistance);
                    if (thisDistance < distance) {
                        distance = thisDistance;
                    }
                }
            }
        }

        distanceCache.put(index, distance);
        return distance;
    }

    public synchronized void clearCache() {
        pointCache.clear();
        distanceCache.clear();
    }

    final SpringView owner;
    private Map pointCache;
    private Map distanceCache;
}
