/*
 * One shared instance for Microsoft Project Data Interchange files; it accepts any name ending in
 * .xml, so matching looks only at the extension and never at the file's content.
 */
package com.daltevex.common.file;

public final class MicrosoftProjectDataInterchangeFileType extends FileType {
    private static final MicrosoftProjectDataInterchangeFileType INSTANCE = new MicrosoftProjectDataInterchangeFileType();

    private MicrosoftProjectDataInterchangeFileType() {
        super("Microsoft Project Data Interchange", "xml");
    }

    public static MicrosoftProjectDataInterchangeFileType getInstance() {
        return INSTANCE;
    }
}
