/*
 * Opens a file named relative to root, or to the working directory when root is null. It returns
 * null when the name resolves outside that directory or when resolving or opening the file fails.
 */
package com.daltevex.data.reader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File loader for names relative to a directory; names that leave the directory are refused.
 */
public class FileResourceLoader implements FileLoader {
    private final File root;

    public FileResourceLoader(File root) {
        this.root = root;
    }

    public InputStream load(String name) {
        try {
            File file = new File(root, name);
            File base = root != null ? root.getCanonicalFile() : new File(".").getCanonicalFile();
            String path = file.getCanonicalPath();
            // The trailing separator keeps a sibling directory such as "data2" from passing the
            // prefix test for a root named "data"; "../x" fails the test as well.
            String prefix = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
            if (!path.equals(base.getPath()) && !path.startsWith(prefix)) {
                return null;
            }
            return new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
    }
}
