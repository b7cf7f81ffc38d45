/*
 * Swing action that opens a URL string, through an applet context under the target name "help" or,
 * without one, through BrowserAction. Its label is a store value looked up by key plus a suffix,
 * refreshed by a NameRefresher on each store change.
 */
package com.daltevex.util.help;

import java.applet.AppletContext;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;

import com.daltevex.n.settings.PreferenceStore;

public final class UrlAction extends AbstractAction {
    private String suffix = "...";
    private String url;
    private AppletContext appletContext;
    private String labelKey;

    /**
     * This constructor uses the label key text itself plus the suffix as the name, with no store
     * lookup.
     */
    public UrlAction(String url, String labelKey, AppletContext appletContext, String suffix) {
        putValue(Action.NAME, labelKey + suffix);
        this.url = url;
        this.appletContext = appletContext;
        this.suffix = suffix;
    }

    public UrlAction(String url, String labelKey, PreferenceStore settings, String suffix) {
        this.url = url;
        this.labelKey = labelKey;
        this.suffix = suffix;
        settings.addListener(new NameRefresher(this, settings));
        updateName(settings);
    }

    void updateName(PreferenceStore settings) {
        // A key missing from the store yields the name Unknown plus the suffix, for example
        // Unknown...
        String labelValue = "Unknown";
        if (settings.containsKey(labelKey)) {
            labelValue = (String) settings.getValue(labelKey);
        }
        putValue(Action.NAME, labelValue + suffix);
    }

    public final void setAppletContext(AppletContext appletContext) {
        this.appletContext = appletContext;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        URL url1;
        try {
            // The URL is parsed on each action; a malformed string prints the stack trace and the
            // action does nothing.
            url1 = new URL(this.url);
        } catch (MalformedURLException e) {
            url1 = null;
            e.printStackTrace();
        }

        if(url1 != null) {
            if(this.appletContext != null) {
                this.appletContext.showDocument(url1, "help");
            } else {
                BrowserAction browserAction = new BrowserAction(url1);
                browserAction.actionPerformed(actionEvent);
            }
        }

    }
}
