/*
 * Describes Rich Text Format files to the shared filter base through the default extension "rtf"
 * and the display name.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Rich Text Format files (*.rtf).
 */
public class RtfFileFilter extends AbstractFileFilter {

    public RtfFileFilter() {
    }

    public RtfFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "rtf";
    }

    public String getName() {
        return "Rich Text Format";
    }
}
