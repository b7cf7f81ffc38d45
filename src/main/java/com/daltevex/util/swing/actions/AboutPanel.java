package com.daltevex.util.swing.actions;

import com.daltevex.application.ApplicationInfo;
import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.resources.LocaleResources;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;

/**
 * The "About" entry of the Help menu: shows the about image of the locale resources with the name,
 * version and copyright of the application over the root pane. The label is taken from the key
 * "action.about.label" and follows changes of the property store.
 */
public class AboutPanel extends AbstractAction {
    private final LocaleResources messages;
    private final String imageName;
    private final ApplicationInfo info;
    private final RootPaneContainer root;

    public AboutPanel(LocaleResources messages, String imageName, ApplicationInfo info, RootPaneContainer root) {
        this.messages = messages;
        this.imageName = imageName;
        this.info = info;
        this.root = root;
        final PropertyStore store = messages.getPropertyStore();
        updateName(store);
        store.addListener(new DataListener() {
            public void onChange(DataEvent event) {
                updateName(store);
            }
        });
        putValue(MNEMONIC_KEY, Integer.valueOf('A'));
    }

    final void updateName(PropertyStore store) {
        putValue(NAME, store.getProperty("action.about.label", "About") + " " + info.getName() + "...");
    }

    public void actionPerformed(ActionEvent event) {
        URL url = messages.getResource(imageName);
        String text = info.getName() + " " + info.getVersionString() + "\n(c) " + info.getYears() + " " + info.getVendor();
        JOptionPane.showMessageDialog(root == null ? null : root.getRootPane(), text, (String) getValue(NAME),
                JOptionPane.PLAIN_MESSAGE, url == null ? null : new ImageIcon(url));
    }
}
