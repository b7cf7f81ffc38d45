/*
 * Opens the JavaHelp viewer, and moves it to a topic when a help id is set. The broker lives in
 * one static field shared by every HelpAction and is set through setBroker, so all instances use
 * whichever broker was installed last. One constructor takes a fixed label. The other reads the
 * label from the settings store under a key and reloads it on each settings change. In both cases
 * the name gets a trailing ellipsis.
 */
package com.daltevex.application.info.actions;

import java.awt.event.ActionEvent;

import javax.help.BadIDException;
import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.InvalidHelpSetContextException;
import javax.help.Map.ID;
import javax.swing.AbstractAction;
import javax.swing.JLabel;

import com.daltevex.data.properties.PropertyStore;

public class HelpAction extends AbstractAction {
    
    private String labelKey;
    private String helpId;
    
    /**
     * A single shared event, with a fresh label as its source, that is handed to CSH's display
     * action.
     */
    private static final ActionEvent helpEvent =
    new ActionEvent(new JLabel(), ActionEvent.ACTION_PERFORMED, null);
    private static HelpBroker broker = null;
    
    public HelpAction(final String helpId, final String label) {
        super();
        this.putValue("Name", label + "...");
        this.helpId = helpId;
    }
    
    public HelpAction(final String helpId, final String labelKey, final PropertyStore settings) {
        super();
        this.helpId = helpId;
        this.labelKey = labelKey;
        settings.addListener(new ReloadListener(this, settings));
        this.loadLabel(settings);
    }
    
    void loadLabel(final PropertyStore settings) {
        // A key missing from the settings gives the name "Unknown...".
        String text = "Unknown";
        if (settings.hasProperty(labelKey)) {
            text = (String)settings.getProperty(labelKey);
        }
        
        this.putValue("Name", text + "...");
    }
    
    public void actionPerformed(final ActionEvent e) {
        // Without an id, the viewer is only shown and keeps its current topic.
        if (this.helpId != null) {
            showHelpTopic(this.helpId);
        } else {
            showHelp();
        }
    }
    
    private static HelpBroker getBroker() {
        return broker;
    }
    
    public static void setBroker(final HelpBroker broker) {
        HelpAction.broker = broker;
    }
    
    public static void showHelp() {
        if (broker == null) {
            if (getBroker() != null) {
                final CSH.DisplayHelpFromSource ah = new CSH.DisplayHelpFromSource(broker);
                ah.actionPerformed(helpEvent);
            }
        } else {
            // setDisplayed(true) brings up the broker's help window.
            broker.setDisplayed(true);
        }
    }
    
    /**
     * Shows the viewer first, then moves it to the topic. An id that is unknown to the help set,
     * or a help set context error, is printed to standard output instead of being thrown.
     */
    public static void showHelpTopic(final String topicId) {
        showHelp();
        if (topicId != null) {
            try {
                if (getBroker() != null) {
                    // ID.create ties the topic id to the broker's own help set.
                    getBroker().setCurrentID(ID.create(topicId, broker.getHelpSet()));
                }
            }
            catch (InvalidHelpSetContextException ex) {
                System.out.println(ex.getMessage());
            }
            catch (BadIDException ex) {
                System.out.println(ex.getMessage());
            }
        }
	}
    
    // Lets the settings listener reload the texts.
    static void reloadLabel(final HelpAction action, final PropertyStore settings) {
        action.loadLabel(settings);
    }
}
