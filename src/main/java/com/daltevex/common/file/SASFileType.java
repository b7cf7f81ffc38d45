/*
 * One shared instance, created by the private constructor with this type's name and extension.
 */
package com.daltevex.common.file;

public final class SASFileType extends FileType {
    private static final SASFileType INSTANCE = new SASFileType();

    private SASFileType() {
        super("SAS", "sas7bdat");
    }

    public static SASFileType getInstance() {
        return INSTANCE;
    }
}
