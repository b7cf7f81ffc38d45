/*
 * One shared instance for Microsoft Project files, accepting names ending in .mpp in any letter
 * case.
 */
package com.daltevex.common.file;

public final class MicrosoftProjectFileType extends FileType {
    private static final MicrosoftProjectFileType INSTANCE = new MicrosoftProjectFileType();

    private MicrosoftProjectFileType() {
        super("Microsoft Project", "mpp");
    }

    public static MicrosoftProjectFileType getInstance() {
        return INSTANCE;
    }
}
