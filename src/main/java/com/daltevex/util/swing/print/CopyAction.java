/*
 * Copies an image of a component to the system clipboard: the component is printed into an ARGB
 * BufferedImage, which is wrapped in ImageSelection. An optional customizer can swap or adjust the
 * component before it is painted and undo that afterwards. The properties-model constructor keeps
 * the action name in step with a localized text and binds the menu shortcut plus C; the component
 * then arrives through setComponent.
 */
package com.daltevex.util.swing.print;

import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class CopyAction extends AbstractAction {

    private Component component;
    private String propertyKey;
    private CopyCustomizer customizer = null;

    /**
     * This constructor sets no customizer and no accelerator, and the component given here is used
     * directly.
     */
    public CopyAction(String name, Component component) {
        super(name);
        this.component = component;
    }

    /**
     * Leaves the component null, so actionPerformed does nothing until setComponent supplies one.
     */
    public CopyAction(final PropertiesModel propertiesModel, String propertyKey, CopyCustomizer customizer ) {
        this.propertyKey = propertyKey;
        this.customizer = customizer;
        updateProperties(propertiesModel);
        if (propertiesModel != null) {
            // Renames the action each time the model reports a properties change.
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
        // getMenuShortcutKeyMask gives Ctrl on most platforms and Command on macOS.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    }

    public void actionPerformed(ActionEvent e) {
        if (component != null) {
            paintToClipboard(this.component);
        }
    }

    private void paintToClipboard(Component component) {
        // The customizer may return a different component; that returned one is painted and later
        // passed to restore.
        if (customizer != null) component = this.customizer.configure(component);
        Dimension size = component.getSize();
        // A component with zero width or height makes the BufferedImage constructor throw
        // IllegalArgumentException, and restore is then not reached.
        BufferedImage bufferedImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
        component.print(bufferedImage.createGraphics());
        ImageSelection imageSelection = new ImageSelection(bufferedImage);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        // The owner is null, so this action is not told when the clipboard contents are replaced.
        clipboard.setContents(imageSelection, null);
        if (customizer != null) customizer.restore(component);
   }

    /**
     * Also enables the action only when the component is non-null.
     */
    public void setComponent(Component component) {
        this.component = component;
        setEnabled(component != null);
    }

    /**
     * Falls back to the name Copy when there is no model or the key is not available.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Copy";
        if (propertiesModel != null && propertiesModel.isAvailable(propertyKey))
            name = (String) propertiesModel.getValue(propertyKey);
        putValue(Action.NAME, name);
    }

    /**
     * Lets a caller prepare a component just for the copy in configure and undo the change in
     * restore.
     */
    public static interface CopyCustomizer {
        Component configure(Component comp);

        void restore(Component comp);
    }

    /**
     * Copies the component as it is shown.
     */
    public static class DefaultCopyCustomizer implements CopyCustomizer {
        public Component configure(Component comp) {
            return comp;
        }

        public void restore(Component comp) {
        }
    }
}
