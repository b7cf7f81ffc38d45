/*
 * One shared instance for HCIL TreeMap files, accepting names ending in .tm3 in any case.
 */
package com.daltevex.common.file;

public final class HCILFileType extends FileType {
    private static final HCILFileType INSTANCE = new HCILFileType();

    private HCILFileType() {
        super("HCIL TreeMap", "tm3");
    }

    public static HCILFileType getInstance() {
        return INSTANCE;
    }
}
