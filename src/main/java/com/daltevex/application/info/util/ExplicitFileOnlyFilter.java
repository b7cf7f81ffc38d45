/*
 * Keeps the parent filter's decision but always rejects directories, so only non-directory entries
 * pass.
 */
package com.daltevex.application.info.util;

import com.daltevex.util.file.filter.TextFileFilter;

import java.io.File;

final class ExplicitFileOnlyFilter extends TextFileFilter{
    @Override
    public boolean accept(File f) {
        return super.accept(f) && !f.isDirectory();
    }
}
