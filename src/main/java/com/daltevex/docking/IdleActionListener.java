/*
 * Listener for DockPanel's hover timer; its constructor ignores the panel and actionPerformed has
 * an empty body.
 */
package com.daltevex.docking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IdleActionListener implements ActionListener {

    public IdleActionListener(DockPanel panel) {
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
    }
}
