/*
 * Window listener for the root pane UI. On open, a window that is not natively decorated is made
 * non-opaque, and its content pane is kept opaque unless a property turns that off. On
 * deactivation, a WindowBorderPainter decoration is told to deactivate.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class RootPaneWindowListener extends WindowAdapter{

    /**
     * SyntheticaRootPaneUI
     */
    private SyntheticaRootPaneUI rootPaneUI;

    /**
     * Creates a new instance of RootPaneWindowListener
     */
    RootPaneWindowListener(SyntheticaRootPaneUI rootPaneUI){
        this.rootPaneUI = rootPaneUI;
    }

    /**
     * @see java.awt.event.WindowAdapter#windowOpened(java.awt.event.WindowEvent)
     */
    @Override
    public final void windowOpened(WindowEvent we){
        Window w = we.getWindow();
        // Natively decorated windows are left as they are.
        if(!StyleLookup.isNativeDecorated(this.rootPaneUI.window)){
            StyleLookup.setWindowOpaque(w, false);
            // Defaults to true when the property is absent, so the content pane is opaque again
            // after the window itself was made non-opaque.
            if(StyleLookup.getBoolean("Synthetica.window.contentPane.opaque", this.rootPaneUI.window, true)){
                SyntheticaRootPaneUI.setContentPaneOpaque(this.rootPaneUI, w, true);
            }
        }
    }

    /**
     * @see java.awt.event.WindowAdapter#windowDeactivated(java.awt.event.WindowEvent)
     */
    @Override
    public final void windowDeactivated(WindowEvent we){
        if(this.rootPaneUI.decoration instanceof WindowBorderPainter){
            WindowBorderPainter.deactivate((WindowBorderPainter)this.rootPaneUI.decoration);
        }
    }
}
