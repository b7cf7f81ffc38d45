/*
 * Accepts a file only when the inherited filter accepts it and it is not a directory.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.util.file.filter.MisFileFilter;

import java.io.File;

/**
 * Filter that allows only files that match.
 */
final class FileOnlyFilter extends MisFileFilter {

    final InfoScope scope;

    FileOnlyFilter(InfoScope scope) {
        this.scope = scope;
    }

    @Override
    public boolean accept(File file) {
        // Anything the parent filter refuses is refused, and a directory is refused even when the
        // parent accepts it.
        if (super.accept(file)) {
            return !file.isDirectory();
        } else {
            return false;
        }
    }
}
