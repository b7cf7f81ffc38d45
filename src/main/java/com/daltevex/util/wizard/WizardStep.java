package com.daltevex.util.wizard;

import javax.swing.JComponent;

/**
 * A wizard page without buttons: the work it shows decides when to go on, through firePrevious or fireNext.
 * The work is run (on a thread of the caller's) by run().
 */
public abstract class WizardStep extends WizardPage implements Runnable {

    public WizardStep() {
        // No buttons; the step navigates itself.
        super(false);
        setLayout(new java.awt.BorderLayout());
    }

    /**
     * Shows content as the page's only component.
     */
    public void setContentPanel(JComponent content) {
        // Clears everything, including earlier content, so content stays the only child.
        removeAll();
        add(content, java.awt.BorderLayout.CENTER);
        revalidate();
    }
}
