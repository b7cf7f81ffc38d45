/*
 * Opens a fixed URL. Inside an applet it uses the applet context, showing the page in a window
 * named help; otherwise it uses SwingX's OpenBrowserAction. The label gets a trailing ellipsis.
 */
package com.daltevex.application.info.actions;

import java.applet.AppletContext;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;

import org.jdesktop.swingx.action.OpenBrowserAction;

public class OpenUrlAction extends AbstractAction {
	private String url;
	private AppletContext context;
	public OpenUrlAction(final String url, final String label, final AppletContext context) {
		super();
		this.putValue("Name", label + "...");
		this.url = url;
		this.context = context;
	}
	public void actionPerformed(final java.awt.event.ActionEvent actionevent) {
		URL url;
		try {
			url = new URL(this.url);
		} catch (MalformedURLException e) {
			url = null;
			e.printStackTrace();
		}
		if (url != null) {
			if (this.context != null) {
				this.context.showDocument(url, "help");
			} else {
				(new OpenBrowserAction(url)).actionPerformed(actionevent);
			}
		}
	}
}
