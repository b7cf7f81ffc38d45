/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows the application's dialogs: each request class has a handler, and prepared requests (such as
 * "aboutDialog") wait under their id until shown.
 */
public class ApplicationDialogsUI {

    private final ApplicationWindowsUI windowsUI;
    private final Map<Class<?>, Object> handlers = new HashMap<>();
    private final Map<String, DialogRequest> queuedRequests = new HashMap<>();

    public ApplicationDialogsUI(ApplicationWindowsUI windowsUI) {
        this.windowsUI = windowsUI;
        handlers.put(FileDialogRequest.class, new FileDialogRequestHandler(this));
        queuedRequests.put("aboutDialog", new StandardDialogRequest());
    }

    public ApplicationWindowsUI getWindowsUI() {
        return windowsUI;
    }

    public Object getDialogHandler(Class<?> requestClass) {
        return handlers.get(requestClass);
    }

    public DialogRequest getQueuedDialogRequest(String id) {
        return queuedRequests.get(id);
    }

    /**
     * Shows a standard dialog modally with its content component, under the heading when there is one, and a Close
     * button; its listener hears when it shows and closes.
     */
    public void showStandardDialog(StandardDialogRequest request, String heading) {
        JDialog dialog = new JDialog(windowsUI.getDialogParent(), request.getTitle(), true);
        dialog.setUndecorated(!request.isUseWindowDecorations());
        if (heading != null) {
            dialog.getContentPane().add(new JLabel(heading, SwingConstants.CENTER), BorderLayout.NORTH);
        }
        if (request.getContentComponent() != null) {
            dialog.getContentPane().add(request.getContentComponent(), BorderLayout.CENTER);
        }
        JButton close = new JButton("Close");
        close.addActionListener(e -> dialog.setVisible(false));
        JPanel buttons = new JPanel();
        buttons.add(close);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(windowsUI.getDialogParent());
        if (request.getDialogListener() != null) {
            request.getDialogListener().dialogShowing(new DialogEvent(this, dialog));
        }
        dialog.setVisible(true);
        if (request.getDialogListener() != null) {
            request.getDialogListener().dialogClosed(new DialogEvent(this, dialog));
        }
        if (request.getContentComponent() != null) {
            dialog.getContentPane().remove(request.getContentComponent());
        }
        dialog.dispose();
    }
}
