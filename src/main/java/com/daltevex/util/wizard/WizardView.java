package com.daltevex.util.wizard;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * The Wizard view implements basic functionality for presenting tasks and switching between tasks.
 */
public abstract class WizardView extends JComponent {

    /**
     * Callers attach their own actions; the view only keeps the enabled state in step.
     */
    public abstract JButton getNextButton();

    public abstract JButton getPreviousButton();
}
