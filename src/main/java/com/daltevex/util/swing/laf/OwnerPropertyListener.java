/*
 * Keeps a Synthetica action's selected state in step with the installed look and feel. It
 * re-checks isInstalled on every UIManager property change, not only on look-and-feel changes.
 */
package com.daltevex.util.swing.laf;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class OwnerPropertyListener implements PropertyChangeListener {

    private SyntheticaLookAndFeelAction owner;

    OwnerPropertyListener(SyntheticaLookAndFeelAction owner) {
        this.owner = owner;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        owner.setSelected(owner.isInstalled());
    }
}
