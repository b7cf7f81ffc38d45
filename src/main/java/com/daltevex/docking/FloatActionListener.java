/*
 * Action listener that floats its DecoratedDockable by passing it, with true, to setFloating on
 * that dockable's listener object.
 */
package com.daltevex.docking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FloatActionListener implements ActionListener {

    private DecoratedDockable dockable;

    FloatActionListener(DecoratedDockable d) {
        dockable = d;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dockable.listener.setFloating(dockable, true);
    }
}
