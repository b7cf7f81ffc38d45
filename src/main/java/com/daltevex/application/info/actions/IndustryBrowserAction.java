/*
 * Action that starts the industry indicator retrieval. Each trigger creates a progress monitor
 * over the parent component, set to pop up after 50 ms with an open-ended range from 0 to
 * Integer.MAX_VALUE, and runs a StatisticsTask with it on a new thread so the event thread is not
 * held.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.InfoScopeContext;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ProgressMonitor;

public class IndustryBrowserAction extends AbstractAction {
    final InfoScopeContext scope;
    final Component parent;

    public IndustryBrowserAction(final InfoScopeContext scope, Component parent) {
        super("Industry Browser");
        this.scope = scope;
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e) {
        ProgressMonitor progressMonitor = new ProgressMonitor(parent, "Retrieving indicators", "", 0, Integer.MAX_VALUE);
        progressMonitor.setMillisToDecideToPopup(50);
        progressMonitor.setMillisToPopup(50);

        new Thread(new StatisticsTask(this, progressMonitor)).start();
    }
}
