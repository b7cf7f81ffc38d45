package com.daltevex.util.swing.plaf.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * The "light" action delegates to the light Ocean action, falling back to light Kunststoff.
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
            // The delegate has no applet flag and always runs the global look-and-feel
            // initialisation.
            Action lookAndFeelAction = new DaltevexLightOceanLookAndFeelAction(rootComponents);
            lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
        } catch (NoClassDefFoundError ex) {
            // Fall back to Kunststoff if the classes needed by the Ocean variant are missing; that
            // action refreshes one given frame, not the roots, so they are refreshed here.
            Action lookAndFeelAction =  new DaltevexLightKunststoffLookAndFeelAction(null);
            lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
            if (rootComponents != null) {
                for (Component rootComponent : rootComponents) {
                    SwingUtilities.updateComponentTreeUI(rootComponent);
                }
            }
        }
    }
}
