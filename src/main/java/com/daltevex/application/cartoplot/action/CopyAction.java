package com.daltevex.application.cartoplot.action;

import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.util.swing.print.ImageSelection;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Action for "Copy".
 *
 */
@SuppressWarnings("serial")
public class CopyAction extends AbstractAction {
    private Component component;

    /**
     * Takes a fixed name; no accelerator is set and the name is not localized.
     */
    public CopyAction(String name, Component component) {
        super(name);
        this.component = component;
    }

    /**
     * Creates a copy action with a property model for internationalization.
     *
     * @param propertiesModel the properties model
     */
    public CopyAction(final PropertiesModel propertiesModel) {
        // The label is set right away and again on every properties change, so the language can
        // change at runtime.
        updateProperties(propertiesModel);

        // listen for resource property changes
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }

        // set keyboard shortcut for this action
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    }

    public void actionPerformed(ActionEvent e) {
        if (component != null) {
            final Dimension size = component.getSize();
            // A component with zero width or height makes this constructor throw.
            final BufferedImage bufferedImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
            // The graphics context is not disposed after painting.
            component.paint(bufferedImage.createGraphics());

            final ImageSelection imageSelection = new ImageSelection(bufferedImage);
            final Toolkit toolkit = Toolkit.getDefaultToolkit();
            toolkit.getSystemClipboard().setContents(imageSelection, null);
        }
    }

    /**
     * Sets the component.
     *
     * @param component the new component
     */
    public void setComponent(Component component) {
        this.component = component;

        // enable this action if a component is provided
        setEnabled(component != null);
    }


    /**
     * Updates the properties from the properties model.
     *
     * @param propertiesModel the properties model
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        // assemble the name of this action
        String text;

        // "Copy" is used when there is no properties model or it has no localized label.
        text = "Copy";
        if (propertiesModel != null && propertiesModel.isAvailable("action.copy.label")) {
            text = (String) propertiesModel.getValue("action.copy.label");
        }
        putValue(NAME, text);
    }

}
