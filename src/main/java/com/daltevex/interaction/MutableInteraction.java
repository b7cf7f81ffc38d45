package com.daltevex.interaction;

import java.awt.Color;
import java.util.List;

/**
 * Write side of an interaction; each setter forwards to the corresponding selection, probing,
 * coloring or filter model.
 */
public interface MutableInteraction<E> extends Interaction<E> {

    /**
     * Sets probed.
     */
    public void setProbed(E element);

    /**
     * Sets selected.
     */
    public void setSelected(E element, boolean selected);

    /**
     * Selects the given list of elements.
     *
     * @param elements Any list of elements.
     */
    public void setSelected(List<E> elements);

    /**
     * Sets color.
     */
    void setColoring(E element, Color color);

    /**
     * Sets filtered.
     */
    public void setFiltered(E element, boolean filtered, Object key);
}
