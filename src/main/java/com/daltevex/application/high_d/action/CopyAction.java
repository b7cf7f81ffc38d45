/*
 * Copies a snapshot of a Swing component to the system clipboard as an image. The target comes
 * from the first constructor or from setComponent, and actionPerformed paints it into an offscreen
 * image each time it runs, so the copy shows the component as it is at that moment. The
 * PropertiesModel constructor keeps the label in sync with the "action.copy.label" property and
 * binds the platform menu shortcut plus C.
 */
package com.daltevex.application.high_d.action;

import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.swing.print.ImageSelection;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class CopyAction extends AbstractAction {

    /**
     * Component to snapshot; while it is null, actionPerformed does nothing.
     */
    private Component component;

    public CopyAction(String s, Component component) {
        super(s);
        this.component = component;
    }

    public CopyAction(final PropertiesModel propertiesModel) {
        // The listener only re-reads the label on later changes, so the initial label has to be
        // set here first.
        updateProperties(propertiesModel);
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
        // The menu shortcut mask is Ctrl on most platforms and Command on macOS.
        putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    }

    public void actionPerformed(ActionEvent e) {
        if (component != null) {
            Dimension size = component.getSize();
            // TYPE_INT_ARGB starts fully transparent, so any area the component leaves unpainted
            // stays transparent rather than black.
            BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = image.createGraphics();
            component.paint(g2);
            ImageSelection imageSel = new ImageSelection(image);

            Toolkit toolkit = Toolkit.getDefaultToolkit();
            // A null owner means no callback when another application later replaces the clipboard
            // contents.
            toolkit.getSystemClipboard().setContents(imageSel, null);
        }
    }

    public void setComponent(Component component) {
        this.component = component;
        // The enabled state follows whether a target exists, so setComponent(null) greys out menu
        // items bound to this action.
        setEnabled(component != null);
    }

    private void updateProperties(PropertiesModel propertiesModel) {
        // "Copy" is the fallback when no model is given or the key is missing.
        String label = "Copy";
        if (propertiesModel != null && propertiesModel.isAvailable("action.copy.label")) {
            label = (String) propertiesModel.getValue("action.copy.label");
        }
        putValue(AbstractAction.NAME, label);
    }
}
