/*
 * One shared instance for InfoScope files, accepting names ending in .mis in any letter case.
 */
package com.daltevex.common.file;

public final class InfoScopeFileType extends FileType {
    private static final InfoScopeFileType INSTANCE = new InfoScopeFileType();

    private InfoScopeFileType() {
        super("InfoScope", "mis");
    }

    public static InfoScopeFileType getInstance() {
        return INSTANCE;
    }
}
