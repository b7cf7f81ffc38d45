/*
 * Button action labelled Cancel that stops the dialog's running dataset computation and then
 * disposes the progress dialog without saving anything.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelAction extends AbstractAction {

    final ProgressDialog2 owner;

    public CancelAction(ProgressDialog2 owner) {
        super("Cancel");
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.worker.stop();
        owner.dialog.dispose();
    }
}
