/*
 * Button action labelled Enough that only stops the running computation and leaves the progress
 * dialog open, unlike Cancel.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnoughAction extends AbstractAction {

    final ProgressDialog2 owner;

    public EnoughAction(ProgressDialog2 owner) {
        super("Enough");
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.worker.stop();
    }
}
