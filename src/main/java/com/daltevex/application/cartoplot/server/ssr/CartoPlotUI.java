package com.daltevex.application.cartoplot.server.ssr;

import com.daltevex.application.server.DatasetsUI;
import com.daltevex.common.file.CartoPlotFileType;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

/**
 * Settings of the CartoPlot server; its datasets are the CartoPlot documents (*.mcp).
 */
public class CartoPlotUI extends DatasetsUI {

    /**
     * Lists the entries of dir that match the CartoPlot file type, using the base class filter.
     */
    public static FileObject[] getFiles(FileObject dir) throws FileSystemException {
        return getFiles(dir, CartoPlotFileType.getInstance());
    }
}
