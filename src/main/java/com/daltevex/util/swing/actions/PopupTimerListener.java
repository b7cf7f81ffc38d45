/*
 * Handles the About panel's OK: each press starts a fade timer that, after no delay, fades the
 * panel over 1000 ms, then hides and detaches it.
 */
package com.daltevex.util.swing.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.daltevex.util.swing.about.AboutPanel;
import com.daltevex.util.swing.fade.FadeTimer;

final class PopupTimerListener implements ActionListener {
	private AboutPanel popup;

	PopupTimerListener(final AboutAction aboutAction, final AboutPanel popup) {
        this.popup = popup;
    }

    public final void actionPerformed(ActionEvent event) {
        FadeTimer fadetimer;
        (fadetimer = new FadeTimer(0, 1000L, popup)).start();
    }
}
