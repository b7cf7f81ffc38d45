/*
 * Swing action that shows a JavaHelp window through one broker shared by all instances and set
 * with setBroker; when a help id is present it also moves the broker to that topic after showing
 * it.
 */
package com.daltevex.util.help;

import java.awt.event.ActionEvent;

import javax.help.BadIDException;
import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.InvalidHelpSetContextException;
import javax.help.Map;
import javax.swing.AbstractAction;
import javax.swing.JLabel;

public final class HelpAction extends AbstractAction {
    private String helpId;
    /**
     * Fixed event fed to the context-sensitive help display; its source is a throwaway label and
     * 1001 is ActionEvent.ACTION_PERFORMED.
     */
    private static final ActionEvent helpEvent = new ActionEvent(new JLabel(), 1001, (String) null);
    private static HelpBroker broker = null;

    public HelpAction() {
    }

    public final void actionPerformed(ActionEvent event) {
        if(this.helpId != null) {
            String id = this.helpId;
            showHelp();
            // An id unknown to the help set raises BadIDException, which is printed rather than
            // propagated.
            if(id != null) {
                try {
                    if(broker != null) {
                        broker.setCurrentID(Map.ID.create(id, broker.getHelpSet()));
                    }
                } catch (InvalidHelpSetContextException e) {
                    System.out.println(e.getMessage());
                } catch (BadIDException e) {
                    System.out.println(e.getMessage());
                }
            }
        } else {
            showHelp();
        }

    }

    public static void setBroker(HelpBroker helpBroker) {
        broker = helpBroker;
    }

    private static void showHelp() {
        // With no broker set, nothing is shown.
        if(broker != null) {
            broker.setDisplayed(true);
        } else if(broker != null) {
            CSH.DisplayHelpFromSource displayHelp = new CSH.DisplayHelpFromSource(broker);
            displayHelp.actionPerformed(helpEvent);
        }

    }
}
