package com.daltevex.application.trenddisplay.server.ssr;

import com.daltevex.application.server.DatasetsUI;
import com.daltevex.common.file.TrendDisplayFileType;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

/**
 * Settings of the trend display server; its datasets are the trend display documents (*.mtd).
 */
public class TrendDisplayUI extends DatasetsUI {

    /**
     * Only files of the trend display type are listed; ListResource takes a null result as an
     * empty folder.
     */
    public static FileObject[] getFiles(FileObject dir) throws FileSystemException {
        return getFiles(dir, TrendDisplayFileType.getInstance());
    }
}
