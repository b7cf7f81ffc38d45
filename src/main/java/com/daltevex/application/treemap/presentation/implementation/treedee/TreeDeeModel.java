/*
 * Holds the treemap model that a 3D view draws. Its table events, its treemap events and any swap
 * of the model each become one modelChanged call on every registered listener. The inner listener
 * moves from the old model to the new one on each set.
 */
package com.daltevex.application.treemap.presentation.implementation.treedee;

import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.v4.model.MTreeMapModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The treemap a 3D view shows; its listeners are told when another treemap is set and when the
 * treemap changes.
 */
public class TreeDeeModel<N, Row, Column> {
    /**
     * The list is copy-on-write, so a listener may add listeners while being notified; the loop
     * then runs over the list as it was.
     */
    private final List<ThreeDeeListener> listeners = new CopyOnWriteArrayList<ThreeDeeListener>();
    private MTreeMapModel<N, Row, Column> treeMapModel;

    private final TreeMapListener treeMapListener = new TreeMapListener() {
        public void tableModelChanged() {
            fireModelChanged();
        }

        public void treeMapChanged(TreeMapEvent event) {
            fireModelChanged();
        }
    };

    public MTreeMapModel<N, Row, Column> getTreeMapModel() {
        return treeMapModel;
    }

    public void setTreeMapModel(MTreeMapModel<N, Row, Column> treeMapModel) {
        if (this.treeMapModel != null) {
            this.treeMapModel.removeListener(treeMapListener);
        }
        this.treeMapModel = treeMapModel;
        if (treeMapModel != null) {
            treeMapModel.addListener(treeMapListener);
        }
        // Fires even when the new model is null or is the same one, so listeners are told after
        // every set.
        fireModelChanged();
    }

    public void addListener(ThreeDeeListener listener) {
        listeners.add(listener);
    }

    private void fireModelChanged() {
        for (ThreeDeeListener listener : listeners) {
            listener.modelChanged();
        }
    }
}
