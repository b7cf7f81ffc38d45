/*
 * Runnable that calls requestFocus on the given component; DropHandler2 queues it with
 * invokeLater.
 */
package de.javasoft.swing.docking;

import java.awt.Component;

final class FocusRequestTask implements Runnable {

    private final Component component;

    FocusRequestTask(DropHandler2 owner, Component component) {
        this.component = component;
    }

    public final void run() {
        component.requestFocus();
    }
    
}
