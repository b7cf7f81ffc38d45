/*
 * Base for selection models that keep a list of ModelChangeListener objects and pass each
 * FilterEvent to all of them, in the order they were added, through fireChange.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.ArrayList;
import java.util.List;

public abstract class ChangeBroadcaster implements SelectionModel {

    protected final List listeners = new ArrayList();

    public void addListener(ModelChangeListener listener) {
        listeners.add(listener);
    }

    protected void fireChange(FilterEvent e) {
        for (Object listener : listeners) {
            ((ModelChangeListener) listener).modelChanged(e);
        }
    }
}
