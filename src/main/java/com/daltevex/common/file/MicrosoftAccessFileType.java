/*
 * One shared instance for Microsoft Access files, accepting .mdb and .accdb endings, with .mdb
 * listed first.
 */
package com.daltevex.common.file;

public final class MicrosoftAccessFileType extends FileType {
    private static final MicrosoftAccessFileType INSTANCE = new MicrosoftAccessFileType();

    private MicrosoftAccessFileType() {
        super("Microsoft Access", "mdb", "accdb");
    }

    public static MicrosoftAccessFileType getInstance() {
        return INSTANCE;
    }
}
