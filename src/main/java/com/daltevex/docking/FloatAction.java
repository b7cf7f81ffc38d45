/*
 * Popup menu action, labelled by its constructor string, that floats its dockable in its
 * DockPanel; setFloating does nothing when the state already reports floating.
 */
package com.daltevex.docking;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class FloatAction extends AbstractAction {

    private Dockable dockable;
    private DockPanel panel;

    FloatAction(DockPanel dockPanel, String s, Dockable target) {
        super(s);
        panel = dockPanel;
        dockable = target;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        panel.setFloating(dockable, true);
    }
}
