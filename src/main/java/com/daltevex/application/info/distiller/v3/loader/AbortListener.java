/*
 * Turns an Abort button click into a call to the loader's abort, which only sets a flag.
 */
package com.daltevex.application.info.distiller.v3.loader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AbortListener implements ActionListener {

    final FileLoader owner;

    AbortListener(FileLoader owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.abort();
    }
}
