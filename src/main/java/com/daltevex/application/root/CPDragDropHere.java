/*
 * Describes a drop target that wraps a toolkit component and reports each dropped batch of files
 * to listeners.
 */
package com.daltevex.application.root;

import java.io.File;

public interface CPDragDropHere<Component> {

    Component getNativeComponent();

    void addListener(Listener listener);

    interface Listener {
        void filesDropped(Iterable<File> files);
    }

}
