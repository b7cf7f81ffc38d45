package com.daltevex.high_d.som;

/**
 * The model of a self-organizing map; listeners hear when the map changes.
 */
public interface SOMModel<Color, Row, Column> {

    void addSOMListener(SOMListener listener);

    /**
     * Pass the same instance that was added to stop its notifications.
     */
    void removeSOMListener(SOMListener listener);
}
