/*
 * One shared instance for Microsoft Project Exchange files, accepting names ending in .mpx in any
 * letter case.
 */
package com.daltevex.common.file;

public final class MicrosoftProjectExchangeFileType extends FileType {
    private static final MicrosoftProjectExchangeFileType INSTANCE = new MicrosoftProjectExchangeFileType();

    private MicrosoftProjectExchangeFileType() {
        super("Microsoft Project Exchange", "mpx");
    }

    public static MicrosoftProjectExchangeFileType getInstance() {
        return INSTANCE;
    }
}
