/*
 * Opens help by building a URL from the fixed target, ignoring the topic. It shows the URL in the
 * applet context's window named help when a context was given, or otherwise through an
 * OpenBrowserAction.
 */
package com.daltevex.application.cartoplot;

import com.jidesoft.app.framework.HelpSource;
import org.jdesktop.swingx.action.OpenBrowserAction;

import java.applet.AppletContext;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

public class CartoPlotHelpSource implements HelpSource {

    private final String target;

    private final AppletContext appletContext;

    public CartoPlotHelpSource(String target, AppletContext appletContext) {
        this.target = target;
        this.appletContext = appletContext;
    }

    @Override
    public void openHelp(Object topic) {
        URL url;
        try {
            // A malformed target prints the stack trace and leaves url null, so no help is shown.
            url = new URL(target);
        } catch (MalformedURLException e) {
            url = null;
            e.printStackTrace();
        }

        if (url != null) {
            if (appletContext != null) {
                appletContext.showDocument(url, "help");
            } else {
                OpenBrowserAction openBrowserAction = new OpenBrowserAction(url);
                openBrowserAction.actionPerformed(new ActionEvent(this, 0, null));
            }
        }
    }
}
