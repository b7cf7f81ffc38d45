/*
 * Builds a menu action that shows an About panel as a popup over a root pane and keeps its label
 * in step with a preference store. The constructor sets the name, registers an AboutListener so
 * later store changes rerun updateName, and adds an icon when the resource exists. Each run adds a
 * new AboutPanel to the popup layer. Its OK button starts a one-second fade that hides the panel
 * and removes it.
 */
package com.daltevex.util.swing.actions;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;

import com.app.ui.util.AppUtils;
import com.daltevex.application.Application;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.resources.ResourceManager;
import com.daltevex.util.swing.about.AboutPanel;

public final class AboutAction extends AbstractAction {
    private ResourceManager application;
    private String title;
    private Application appInfo;
    private final JRootPane rootPane;

    public AboutAction(final ResourceManager application, final String title, final Application appInfo, final JRootPane rootPane) {
        this.rootPane = rootPane;
        this.application = application;
        this.title = title;
        this.appInfo = appInfo;

        final PreferenceStore config;
        // The store may be null; updateName then keeps the default label and no listener is
        // registered.
        config = application.getStore();
        updateName(config);

        if (config != null)
            config.addListener(new AboutListener(this, config));

        URL res;
        if ((res = application.getResource("About16.gif")) != null)
            putValue(SMALL_ICON, new ImageIcon(res));

        putValue(MNEMONIC_KEY, new Integer('A'));
    }

    public final void actionPerformed(final ActionEvent actionevent) {
        final AboutPanel popup = new AboutPanel(this.application, this.title, this.appInfo);
        rootPane.getLayeredPane().add(popup, JLayeredPane.POPUP_LAYER, 0);
        AppUtils.centerComponent(rootPane.getLayeredPane(), popup);
        popup.addOkListener(new PopupTimerListener(this, popup));
    }

    final void updateName(final PreferenceStore preferencestore) {
        // Example: an application named Editor gives "About Editor...", or "Info Editor..." when
        // the store maps action.about.label to Info.
        String name = new StringBuilder("About").append(" ").append(appInfo.getName()).append("...").toString();

        if (preferencestore != null && preferencestore.containsKey("action.about.label")) {
            String label = (String)preferencestore.getValue("action.about.label");
            name = label + " " + appInfo.getName() + "...";
        }

        putValue("Name", name);
    }
}
