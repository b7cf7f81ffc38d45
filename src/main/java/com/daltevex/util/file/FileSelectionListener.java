/*
 * Called by a selection model each time setFile runs.
 */
package com.daltevex.util.file;

public interface FileSelectionListener {

    void selectionChanged(FileSelectionEvent event);
}
