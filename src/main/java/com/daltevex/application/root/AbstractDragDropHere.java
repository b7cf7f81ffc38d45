/*
 * Keeps registered drop listeners in a protected list and leaves the native component to
 * subclasses.
 */
package com.daltevex.application.root;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDragDropHere<Component> implements CPDragDropHere<Component> {
    protected List<Listener> listeners = new ArrayList<>();

    @Override
    public void addListener(Listener listener) {
        // Listeners are appended in order, with no check for duplicates or null.
        listeners.add(listener);
    }
}
