package com.daltevex.util.wizard;

import java.awt.Component;

import javax.swing.ButtonModel;

/**
 * Data structure for a Wizard.
 */
public interface WizardModel {

    /**
     * Adds a new wizard task.
     *
     * @param title           task title
     * @param task            task component
     */
    void addTask(Object prefix, String title, Component task, Object data);

    void addButtonModel(Object prefix, ButtonModel buttonModel);

    ButtonModel getButtonModel(int index);

    int getButtonModelCount();

    /**
     * Task indices run from zero to getTaskCount minus one; getTask and getTitle use the same
     * index.
     */
    int getTaskCount();

    Component getTask(int index);

    String getTitle(int index);

    /**
     * Returns the index of the current task.
     * <p>
     * The current task is the task that should be presented to the user.
     * </p>
     *
     * @return the index of the current task
     */
    int getCurrentTaskIndex();

    Component getCurrentTask();

    /**
     * The source object is passed along so listeners can tell who moved the wizard.
     */
    void nextTask(final Object source);

    void previousTask(final Object source);

    boolean isFirst();

    boolean isLast();

    /**
     * Views read these flags to enable their navigation buttons.
     */
    boolean isNextEnabled();

    boolean isPreviousEnabled();

    void addWizardListener(WizardListener wizardListener);

    void removeWizardListener(WizardListener wizardListener);
}
