package com.daltevex.util.wizard;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Data structure for a task in the wizard.
 */
public interface TaskModel {

    /**
     * Returns the title of the task.
     *
     * @return              task title
     */
    String getTitle();

    /**
     * Returns a description of the task.
     *
     * @return              task description, may be <code>null</code>
     */
    String getDescription();

    /**
     * Sets the title of the task.
     *
     * @param title         the new title
     */
    void setTitle(String title);

    /**
     * Sets the description of the task.
     *
     * @param description     the new description, may be <code>null</code>
     */
    void setDescription(String description);

    /**
     * Returns the button with the given index.
     *
     * @param index         button index
     * @return              button at a given position
     */
    JButton getButton(int index);

    /**
     * Returns the number of buttons.
     *
     * @return              number of buttons
     */
    int getButtonCount();

    /**
     * Returns the component for the task.
     *
     * @return              task component
     */
    JComponent getComponent();

    /**
     * Listeners registered here receive taskCompleted and taskAborted with a TaskEvent for this
     * task.
     */
    void addTaskListener(TaskListener taskListener);

    void removeTaskListener(TaskListener taskListener);
}
