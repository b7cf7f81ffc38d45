/*
 * Lays out the root pane of the given SyntheticaRootPaneUI again whenever the component it listens
 * to is resized, so the children are placed for the new size.
 */
package de.javasoft.plaf.synthetica;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class RootPaneResizeListener extends ComponentAdapter{

    /**
     * SyntheticaRootPaneUI
     */
    private SyntheticaRootPaneUI rootPaneUI;

    /**
     * Creates a new instance of RootPaneResizeListener
     */
    RootPaneResizeListener(SyntheticaRootPaneUI rootPaneUI){
        this.rootPaneUI = rootPaneUI;
    }

    /**
     * @see java.awt.event.ComponentAdapter#componentResized(java.awt.event.ComponentEvent)
     */
    @Override
    public final void componentResized(ComponentEvent ce){
        this.rootPaneUI.rootPane.doLayout();
    }
}
