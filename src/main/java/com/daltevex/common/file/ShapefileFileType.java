/*
 * One shared instance of this file type; the private constructor passes its name and single
 * extension.
 */
package com.daltevex.common.file;

public final class ShapefileFileType extends FileType {
    private static final ShapefileFileType INSTANCE = new ShapefileFileType();

    private ShapefileFileType() {
        super("Shapefile", "shp");
    }

    public static ShapefileFileType getInstance() {
        return INSTANCE;
    }
}
