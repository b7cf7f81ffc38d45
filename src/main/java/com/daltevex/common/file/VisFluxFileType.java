/*
 * One shared instance, made once from a name and one extension passed upward.
 */
package com.daltevex.common.file;

public final class VisFluxFileType extends FileType {
    private static final VisFluxFileType INSTANCE = new VisFluxFileType();

    private VisFluxFileType() {
        super("VisFlux", "mvf");
    }

    public static VisFluxFileType getInstance() {
        return INSTANCE;
    }
}
