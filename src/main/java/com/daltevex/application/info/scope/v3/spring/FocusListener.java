/*
 * Repaints the spring view whenever the focus value changes, so the focused item's highlight and
 * hover label follow the current focus.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.value.ValueChangeEvent;
import com.daltevex.application.info.scope.v3.value.ValueChangeListener;

final class FocusListener implements ValueChangeListener {

    final SpringView view;

    FocusListener(SpringView springView) {
        this.view = springView;
    }

    public void valueChanged(ValueChangeEvent event) {
        view.repaint();
    }
}
