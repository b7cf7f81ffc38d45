package com.daltevex.application.info.util;

import com.daltevex.util.file.filter.FileNameFilter;

import java.io.File;

final class ExplicitFileOnlyFilter extends FileNameFilter{
    @Override
    public boolean accept(File f) {
        // Short-circuit skips the directory check when the name test already fails.
        return super.accept(f) && !f.isDirectory();
    }
}
