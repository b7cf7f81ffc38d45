/*
 * Holds one platform file object, returns it from getNative and reuses its toString as its own
 * text.
 */
package com.daltevex.application.file;

public abstract class AbstractFile<File> implements CPFile<File> {
    private final File file;

    public AbstractFile(File file) {
        this.file = file;
    }

    @Override
    public File getNative() {
        return file;
    }

    @Override
    public String toString() {
        return file.toString();
    }
}
