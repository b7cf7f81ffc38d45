/*
 * Swing action that opens a help URL. When it holds an applet context it shows the page through
 * that context; otherwise it uses the SwingX OpenBrowserAction. Its label is either a given string
 * or the value of a properties key, looked up again on every model change, with "..." appended.
 */
package com.daltevex.util.help;

import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.applet.AppletContext;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;

import org.jdesktop.swingx.action.OpenBrowserAction;

/**
 * Show a help page
 */
@SuppressWarnings({"serial", "unused"})
public class WebHelpAction extends AbstractAction {


    /**
     * Creates a WebHelpAction
     */
    public WebHelpAction(String target, String label, AppletContext appletContext) {
        super();
        // Appends an ellipsis, so a label "Help" becomes "Help...", the same form updateProperties
        // produces.
        putValue(NAME, label + "...");
        this.target = target;
        this.appletContext = appletContext;
    }

    /**
     * Creates a WebHelpAction
     */
    public WebHelpAction(final String key, final PropertiesModel propertiesModel) {
        this(null, key, propertiesModel);
    }

    /**
     * Creates a WebHelpAction
     */
    public WebHelpAction(String target, final String key, final PropertiesModel propertiesModel) {
        super();
        this.target = target;
        this.key = key;

        // The label is re-read on every properties change; the explicit call after registering
        // sets the first label.
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });

        updateProperties(propertiesModel);
    }

    // Falls back to "Unknown" when the key is not available in the model; for example, a key
    // mapped to "Help" gives the name "Help...".
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Unknown";
        if (propertiesModel.isAvailable(key)) {
            name = (String) propertiesModel.getValue(key);
        }
        name += "...";
        putValue(NAME, name);
    }

    /**
     * The action that is performed when the item is invoked.
     */
    public void actionPerformed(ActionEvent evt) {
        URL url;

        // A malformed target prints its stack trace and leaves url null, which skips both branches
        // below, so the click does nothing else.
        try {
            url = new URL(target);
        } catch (MalformedURLException e) {
            url = null;
            e.printStackTrace();
        }

        if (url != null) {
            // With an applet context, the page goes to the browser window or frame named "help".
            if (appletContext != null) { // Is it an applet?
                appletContext.showDocument(url, "help");
            } else {
                // Outside an applet, opening the page is handed to a fresh OpenBrowserAction,
                // which receives the original event.
                OpenBrowserAction openBrowserAction = new OpenBrowserAction(url);
                openBrowserAction.actionPerformed(evt);
            }
        }
    }

    public static void showHelp(String target) {

    }

    // Set only by the properties-based constructors and read only by updateProperties.
    private String key;

    private String target;
    private AppletContext appletContext;

}
