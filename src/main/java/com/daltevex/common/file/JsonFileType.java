/*
 * One shared instance for JSON files; names ending in .json also match the GeoJSON type.
 */
package com.daltevex.common.file;

public final class JsonFileType extends FileType {
    private static final JsonFileType INSTANCE = new JsonFileType();

    private JsonFileType() {
        super("JSON", "json");
    }

    public static JsonFileType getInstance() {
        return INSTANCE;
    }
}
