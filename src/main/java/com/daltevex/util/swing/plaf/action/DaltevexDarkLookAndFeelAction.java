/*
 * Picks the dark Ocean variant and, if a class it needs cannot be loaded, the dark Kunststoff
 * variant instead, passing on this action's roots and applet flag.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

public class DaltevexDarkLookAndFeelAction extends LookAndFeelAction {

    public DaltevexDarkLookAndFeelAction() {
        super("daltevex-dark", "Daltevex Dark");
    }

    @Override
    public boolean exist() {
        return true;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            LookAndFeelAction lookAndFeelAction = new DaltevexDarkOceanLookAndFeelAction(rootComponents);
            // The delegate gets a fresh event with this action as source; the original event is
            // not forwarded. A NoClassDefFoundError raised inside the Ocean action escapes its
            // catch of Exception and so also reaches the fallback here.
            lookAndFeelAction.setApplet(isApplet());
            lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
        } catch (NoClassDefFoundError ex) {
            // Fall back to Kunststoff if the classes needed by the Ocean variant are missing.
            LookAndFeelAction lookAndFeelAction =  new DaltevexDarkKunststoffLookAndFeelAction(rootComponents);
            lookAndFeelAction.setApplet(isApplet());
            lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
        }
    }
}
