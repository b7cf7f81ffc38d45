package com.daltevex.common.file;

import java.util.Arrays;

/**
 * A kind of file, given by a name and its extensions (without the dot); the first extension is the
 * one used when saving.
 */
public abstract class FileType {
    private final String name;

    private final String[] extensions;

    protected FileType(String name, String... extensions) {
        this.name = name;
        // Stored as given; getExtensions hands out copies so callers cannot change this array.
        this.extensions = extensions;
    }

    public String getName() {
        return name;
    }

    public String[] getExtensions() {
        return extensions.clone();
    }

    /**
     * Tells whether the file name ends with one of the extensions, ignoring case.
     */
    public boolean accept(String fileName) {
        // Lowercasing both sides makes "Map.GeoJSON" match "geojson". The dot is required, so
        // "csv" alone matches nothing; a null fileName throws NullPointerException.
        final String lower = fileName.toLowerCase();
        for (String extension : extensions) {
            if (lower.endsWith("." + extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // For example "Zip [zip]".
        return name + " " + Arrays.toString(extensions);
    }
}
