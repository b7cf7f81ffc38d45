/*
 * Opens files named relative to a fixed base directory, returning null instead of throwing when
 * the file is missing, the name forms an invalid path, or the resolved path falls outside that
 * directory.
 */
package com.daltevex.data.csv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;

public final class DirectoryLocator implements ResourceLocator {
    private final File basedirectory;

    public DirectoryLocator(File basePath) {
        this.basedirectory = basePath;
    }

    @Override
    public final InputStream open(String filename) {
        try {
            final Path base = basedirectory.toPath().toAbsolutePath().normalize();
            final File file = new File(basedirectory.getAbsolutePath() + File.separator + filename);
            final Path target = file.toPath().toAbsolutePath().normalize();
            // Both paths are absolute and normalized first, so a name such as ../x resolves above
            // the base and is refused.
            if (!target.startsWith(base)) {
                return null;
            }
            return new FileInputStream(target.toFile());
        } catch (FileNotFoundException | InvalidPathException e) {
            return null;
        }
    }
}
