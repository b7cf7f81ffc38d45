/*
 * Wraps the given preview action in a button and inserts it at index 0 of the base button toolbar
 * built for the given parent component.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.JButton;

import com.daltevex.application.info.distiller.v3.actions.PreviewAction;
import com.daltevex.util.wizard.ButtonToolbar;

public class ActionToolbar extends ButtonToolbar {
    public ActionToolbar(java.awt.Component parent, PreviewAction previewAction) {
        super(parent);
        JButton previewButton = new JButton(previewAction);
        insertButton(previewButton, 0);
    }
}
