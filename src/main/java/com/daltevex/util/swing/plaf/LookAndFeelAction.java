package com.daltevex.util.swing.plaf;

import com.daltevex.util.error.ErrorHandler;
import com.daltevex.util.resources.LocaleResources;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The "Look and Feel" entry of the Options menu: lets the user choose one of the installed looks
 * and feels in a dialog over the parent and applies it to the parent's window. The dialog texts
 * come from the locale resources ("action.lookandfeel.label", "action.choose.label"). The style
 * argument names the look the application starts with; the dialog starts on the look in use.
 */
public class LookAndFeelAction extends AbstractAction {
    private final Component parent;
    private final LocaleResources resources;

    public LookAndFeelAction(Component parent, LocaleResources resources, String style) {
        this.parent = parent;
        this.resources = resources;
        putValue(NAME, resources.getProperties().getProperty("action.lookandfeel.label", "Look and Feel..."));
    }

    public void actionPerformed(ActionEvent event) {
        UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
        String[] names = new String[installed.length];
        String current = null;
        for (int i = 0; i < installed.length; i++) {
            names[i] = installed[i].getName();
            if (installed[i].getClassName().equals(UIManager.getLookAndFeel().getClass().getName())) {
                current = names[i];
            }
        }
        Object choice = JOptionPane.showInputDialog(parent,
                resources.getProperties().getProperty("action.choose.label", "Please choose"),
                (String) getValue(NAME), JOptionPane.QUESTION_MESSAGE, null, names, current);
        for (int i = 0; i < installed.length; i++) {
            if (names[i].equals(choice)) {
                try {
                    UIManager.setLookAndFeel(installed[i].getClassName());
                    Window window = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
                    if (parent instanceof Window) {
                        window = (Window) parent;
                    }
                    if (window != null) {
                        SwingUtilities.updateComponentTreeUI(window);
                    }
                } catch (Exception e) {
                    ErrorHandler.getInstance().handle(e);
                }
            }
        }
    }
}
