/*
 * Button action labelled Ok that stores the computed layout as a new theme through saveTheme,
 * which also closes the dialog.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OkAction extends AbstractAction {

    final ProgressDialog2 owner;

    public OkAction(ProgressDialog2 owner) {
        super("Ok");
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.saveTheme();
    }
}
