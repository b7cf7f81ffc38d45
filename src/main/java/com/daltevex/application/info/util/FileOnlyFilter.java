/*
 * Passes an entry only when the parent type filter accepts it and it is not a directory;
 * everything else is rejected.
 */
package com.daltevex.application.info.util;

import com.daltevex.util.file.filter.FileTypeFilter;

import java.io.File;

final class FileOnlyFilter extends FileTypeFilter{

    @Override
    public boolean accept(File f) {
        if (super.accept(f)) {
            return !f.isDirectory();
        } else {
            return false;
        }
    }
}
