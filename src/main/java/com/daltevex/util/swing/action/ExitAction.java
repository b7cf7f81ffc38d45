/*
 * Action that, when performed, stores the look and feel name and the main frame's position and
 * size into the properties and saves preferences, then disposes the main frame and ends the JVM
 * unless the close operation was changed. Its label comes from "action.exit.label" with "Exit" as
 * fallback and follows property changes. The main frame is usually supplied after construction
 * through setMainFrame.
 */
package com.daltevex.util.swing.action;

import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

/**
 * Recommended exit action for applications. Performing this action saves the main frame settings, disposes the
 * main frame and, unless configured otherwise, exits the application.
 *
 */
public class ExitAction extends AbstractAction {

    /**
     * Disposes the main frame and then calls System.exit(0).
     */
    static public final int EXIT_ON_CLOSE = 3;

    /**
     * Only disposes the main frame, without exiting the application.
     */
    static public final int DISPOSE_ON_CLOSE = 2;

    // Main frame
    protected JFrame mainFrame;

    // Resources model
    private final ResourcesModel resourcesModel;

    // Close operation.
    private int closeOperation;

    /**
     * Construcor without model.
     */
    public ExitAction() {
        // The shorter constructors pass nulls on to the full one.
        this(null);
    }

    public ExitAction(PropertiesModel propertiesModel) {
        this(null, null, propertiesModel);
    }

    public ExitAction(ResourcesModel resourcesModel, PropertiesModel propertiesModel) {
        this(null, resourcesModel, propertiesModel);
    }

    public ExitAction(JFrame mainFrame, ResourcesModel resourcesModel, PropertiesModel propertiesModel) {
        this.mainFrame = mainFrame;
        this.resourcesModel = resourcesModel;
        // Exiting is the default behaviour.
        this.closeOperation = EXIT_ON_CLOSE;

        // Without a properties model the name is a fixed "Exit" and no listener is registered.
        if (propertiesModel != null) {
            updateProperties(propertiesModel);
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        } else {
            String name = "Exit";
            putValue(Action.NAME, name);
        }

        putValue(Action.MNEMONIC_KEY, new Integer(120));
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
        // store properties
        if (resourcesModel != null && mainFrame != null) {
            // Settings are written only when both the resources model and the frame are present,
            // under these fixed keys; the properties model from getPropertiesModel is used without
            // a null check.
            PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
            propertiesModel.setValue("lookandfeel", LookAndFeelAction.getCurrentLookAndFeelName());

            propertiesModel.setValue("mainFrame.x", mainFrame.getX());
            propertiesModel.setValue("mainFrame.y", mainFrame.getY());
            propertiesModel.setValue("mainFrame.width", mainFrame.getWidth());
            propertiesModel.setValue("mainFrame.height", mainFrame.getHeight());

            // Preferences are saved after all values are set.
            resourcesModel.savePreferences();
        }

        // closes the main frame.
        if (mainFrame != null) {
            // A runtime exception from dispose is printed and swallowed so the exit step still
            // runs.
            try {
                mainFrame.dispose();
            } catch (java.lang.RuntimeException e) {
                e.printStackTrace();
            }
        }

        // exit
        if (closeOperation == EXIT_ON_CLOSE) {
            // Runs only for EXIT_ON_CLOSE; any other value, including DISPOSE_ON_CLOSE, leaves the
            // JVM running.
            System.exit(0);
        }
    }

    /**
     * Sets the behavior
     *
     * @param closeOperation operation
     */
    public void setCloseOperation(int closeOperation) {
        // Any int is accepted; only EXIT_ON_CLOSE leads to an exit.
        this.closeOperation = closeOperation;
    }

    public void setMainFrame(JFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    /**
     * Falls back to "Exit" when the key is absent.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Exit";
        if (propertiesModel.isAvailable("action.exit.label")) {
            name = (String) propertiesModel.getValue("action.exit.label");
        }
        putValue(Action.NAME, name);
    }

}
