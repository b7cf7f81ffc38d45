/*
 * Requires the parent filter's acceptance first, then excludes directories, so a directory never
 * passes even when the parent allows it.
 */
package com.daltevex.application.info.util;

import com.daltevex.util.file.filter.TextFileFilter;

import java.io.File;

final class RegularFileFilter extends TextFileFilter {
    @Override
    public boolean accept( File file ) {
        if (super.accept(file)) {
            return !file.isDirectory();
        } else {
            return false;
        }
    }
}
