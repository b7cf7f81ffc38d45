/*
 * Action that shows a new about panel on a root pane's popup layer each time it runs and starts a
 * fade-away timer when that panel fires its listener. Its menu label is the "action.about.label"
 * property, or "About", followed by the application name and "...", and it is rebuilt whenever the
 * properties change. The resources model, file name and application model are kept only to build
 * the panel.
 */
package com.daltevex.util.swing.action;

import com.daltevex.application.ApplicationModel;
import com.daltevex.helper.SwingHelper;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.swing.animation.FadeAwayTimer;
import com.daltevex.util.swing.window.AboutPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.Timer;

/**
 * Action that displays the <i>About</i> panel.
 *
 */
public class AboutAction extends AbstractAction {

    // Root pane the panel is shown in
    private final JRootPane rootPane;

    /**
     * These three values are passed unchanged to each new AboutPanel.
     */
    private ResourcesModel resourceModel;

    private String filename;

    private ApplicationModel applicationModel;

    /**
     * resourcesModel and applicationModel are dereferenced here, so both must be non-null; a null
     * PropertiesModel gives the English default label and registers no listener.
     */
    public AboutAction(ResourcesModel resourcesModel, String filename, ApplicationModel applicationModel, JRootPane rootPane) {
        this.rootPane = rootPane;

        this.resourceModel = resourcesModel;
        this.filename = filename;

        this.applicationModel = applicationModel;

        final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
        // The label is set once now and after that only on property changes.
        updateProperties(propertiesModel);

        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }

        // icon
        URL url = resourcesModel.getUrl("About16.gif");
        // The small icon is optional and is skipped when the resource is absent.
        if (url != null) {
            putValue(Action.SMALL_ICON, new ImageIcon(url));
        }

        // mnemonic key
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
    }

    /**
     * Show the splash panel.
     *
     * @param event action
     */
    public void actionPerformed(ActionEvent event) {
        // Every run builds and adds another panel at index 0 of POPUP_LAYER, centered in the
        // layered pane.
        final AboutPanel splashPanel = new AboutPanel(resourceModel, filename, applicationModel);

        rootPane.getLayeredPane().add(splashPanel, JLayeredPane.POPUP_LAYER, 0);
        SwingHelper.center(rootPane.getLayeredPane(), splashPanel);
        splashPanel.validate();

        // The fade starts only when the panel reports an action, not when it is shown.
        splashPanel.setActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Timer timer = new FadeAwayTimer(0, 1000, splashPanel);
                timer.start();
            }
        });
    }

    /**
     * With label value "Info" and application "Foo" the name is "Info Foo..."; without the key it
     * is "About Foo...".
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        // name
        String name = "About " + applicationModel.getName() + "...";
        if (propertiesModel != null && propertiesModel.isAvailable("action.about.label")) {
            name = (String) propertiesModel.getValue("action.about.label") + " " + applicationModel.getName() + "...";
        }
        putValue(Action.NAME, name);
    }

    /**
     * Affects the next panel and the next relabel; the current name is not recomputed here.
     */
    public void setApplicationModel(ApplicationModel applicationModel) {
        this.applicationModel = applicationModel;
    }

}
