package com.daltevex.util.wizard;

/**
 * A TaskEvent is used to notify interested parties that something in a task changed.
 */
public class TaskEvent {

    private final Object source;

    private final TaskModel taksModel;

    /**
     * The task model may be null; it is stored and returned without checks.
     */
    public TaskEvent(final Object source, TaskModel taksModel) {
        this.source = source;
        this.taksModel = taksModel;
    }

    public Object getSource() {
        return source;
    }

    public TaskModel getTaksModel() {
        return taksModel;
    }
}
