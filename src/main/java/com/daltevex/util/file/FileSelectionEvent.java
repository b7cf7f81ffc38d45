package com.daltevex.util.file;

/**
 * Tells that the file of a file selection model changed.
 */
public class FileSelectionEvent {

    private final SingleFileSelectionModel source;

    public FileSelectionEvent(SingleFileSelectionModel source) {
        // Only the model is carried, and listeners read the file and filter from it.
        this.source = source;
    }

    public SingleFileSelectionModel getSource() {
        return source;
    }
}
