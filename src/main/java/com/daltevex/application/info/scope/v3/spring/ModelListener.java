/*
 * Repaints the spring view when the model gains or loses an element; an added element also clears
 * the view's point cache first.
 */
package com.daltevex.application.info.scope.v3.spring;

final class ModelListener implements SpringModelListener {

    final SpringView view;

    ModelListener(SpringView springView) {
        this.view = springView;
    }

    public void elementAdded(SpringModelEvent event) {
        view.points.clearCache();
        view.repaint();
    }


    public void elementRemoved(SpringModelEvent event) {
        view.repaint();
    }
}
