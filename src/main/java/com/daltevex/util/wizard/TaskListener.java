package com.daltevex.util.wizard;

/**
 * This listener is notified about actions in the wizard task.
 */
public interface TaskListener {

    /**
     * Notifies the listener that the given task was completed, for example by pressing some "finish" button in the
     * wizard.
     *
     * @param taskEvent     contains the wizard task
     */
    void taskCompleted(TaskEvent taskEvent);

    /**
     * Notifies the listener that the given task was aborted.
     *
     * @param taskEvent     contains the wizard task
     */
    void taskAborted(TaskEvent taskEvent);
}
