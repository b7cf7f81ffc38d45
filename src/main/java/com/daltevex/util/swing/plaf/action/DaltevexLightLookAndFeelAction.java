package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * The "light" action delegates to the dark Ocean action, falling back to dark Kunststoff.
 */
public class DaltevexLightLookAndFeelAction extends LookAndFeelAction {
    
    public DaltevexLightLookAndFeelAction() {
        super("daltevex-light", "Daltevex Light");
    }

    @Override
    public boolean exist() {
        return true;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // The applet flag is not passed on, so the delegate always runs the global
            // look-and-feel initialisation.
            Action lookAndFeelAction = new DaltevexDarkOceanLookAndFeelAction(rootComponents);
            lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
        } catch (NoClassDefFoundError ex) {
            // Fall back to Kunststoff if the classes needed by the Ocean variant are missing.
            Action lookAndFeelAction =  new DaltevexDarkKunststoffLookAndFeelAction(rootComponents);
            lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
        }
    }
}
