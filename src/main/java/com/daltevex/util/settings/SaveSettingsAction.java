/*
 * Saves the current rendering hints as a properties file. The user picks the target file in a save
 * dialog, and an IOException goes to the shared error handler. save can also be called directly
 * with a file, in which case the exception reaches the caller.
 */
package com.daltevex.util.settings;

import com.daltevex.util.error.ErrorHandler;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Component;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * The "Save settings" entry of the Options menu: writes the rendering settings (one line per
 * rendering hint, key and value as they print) to a properties file chosen by the user.
 */
public class SaveSettingsAction extends AbstractAction {
    private final RenderingHintsModel settings;

    public SaveSettingsAction(RenderingHintsModel settings) {
        super("Save settings...");
        this.settings = settings;
    }

    public void actionPerformed(ActionEvent event) {
        JFileChooser chooser = new JFileChooser();
        // The dialog gets the event source as its parent only when that source is a component.
        Component parent = event.getSource() instanceof Component ? (Component) event.getSource() : null;
        // Only an approved choice writes the file; cancelling the dialog does nothing.
        if (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            try {
                save(chooser.getSelectedFile());
            } catch (IOException e) {
                ErrorHandler.getInstance().handle(e);
            }
        }
    }

    public void save(File file) throws IOException {
        Properties properties = new Properties();
        RenderingHints hints = settings.getRenderingHints();
        // When the model has no hints, the file holds only the header comment.
        if (hints != null) {
            for (Map.Entry<Object, Object> entry : hints.entrySet()) {
                // Each key and value is stored in its printed form, as given by String.valueOf.
                properties.setProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        // An existing file is overwritten. The stream is closed even when store throws.
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, "Settings");
        }
    }
}
