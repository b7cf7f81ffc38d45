/*
 * One shared instance of this file type; the private constructor passes its name and single
 * extension.
 */
package com.daltevex.common.file;

public final class ParquetFileType extends FileType {
    private static final ParquetFileType INSTANCE = new ParquetFileType();

    private ParquetFileType() {
        super("Parquet", "parquet");
    }

    public static ParquetFileType getInstance() {
        return INSTANCE;
    }
}
