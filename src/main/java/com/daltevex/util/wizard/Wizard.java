package com.daltevex.util.wizard;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel that shows one task model and a logo at a time, each keyed by a prefix object.
 */
public abstract class Wizard extends JPanel {

    /**
     * It is possible to switch between different models,
     *
     * @param task          the task model
     */
    public abstract void setTaskModel(Object prefix, TaskModel task);

    /**
     * Sets a logo.
     * @param logo          the logo component
     */
    public abstract void setLogo(Object prefix, JComponent logo);

    /**
     * Shows a page: its title, description, content and buttons.
     */
    public void showPage(Object source, WizardPage page) {
        setTaskModel(source, page);
    }

}
