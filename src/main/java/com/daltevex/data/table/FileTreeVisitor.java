/*
 * Walks a file tree with SimpleFileVisitor's inherited default callbacks for every entry.
 */
package com.daltevex.data.table;

import java.nio.file.SimpleFileVisitor;

public final class FileTreeVisitor extends SimpleFileVisitor {

    public FileTreeVisitor(FileTableModel2 model) {
    }
}
