package com.daltevex.util.event;

/**
 * The base of the objects that make changes in other models in their own name: such a change
 * names this object as its source.
 */
public abstract class AbstractSource {

    /**
     * Names this object as the source unless a subclass overrides it.
     */
    public Object getSource() {
        return this;
    }
}
