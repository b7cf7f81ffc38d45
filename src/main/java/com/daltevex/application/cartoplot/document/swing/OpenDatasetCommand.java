/*
 * Opens a dataset from a remote server as a CartoPlot document. execute wraps the download in a
 * DocumentOpener whose openDocument builds the address from server, "rest/get/" and filename. It
 * then calls openRemoteDocument with FileHelper.removeSuffix applied to filename. The opener is
 * passed, with the stored window, to openAndShowDocument.
 */
package com.daltevex.application.cartoplot.document.swing;

import com.daltevex.application.cartoplot.document.CartoPlotApplication;
import com.daltevex.application.cartoplot.document.CartoPlotDocument;
import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.util.file.FileHelper;

import java.net.URL;

public class OpenDatasetCommand<Window, Component> implements Command {

    private final CartoPlotApplication<Window, Component, ?> application;
    private final CPWindow window;
    private final String server;
    private final String filename;

    public OpenDatasetCommand(CartoPlotApplication application, CPWindow window, String server, String filename) {
        this.application = application;

        this.server = server;
        this.filename = filename;
        this.window = window;
    }

    @Override
    public void execute() {
        DocumentOpener<CartoPlotDocument, Window, Component> documentOpener = new DocumentOpener<CartoPlotDocument, Window, Component>() {

            @Override
            public CartoPlotDocument openDocument(CPWindow<Window, Component> window) throws OpenDocumentException {
                try {
                    // server is concatenated as is, so it must end with a slash. Spaces in
                    // filename become %20, so "annual data.csv" is requested as
                    // rest/get/annual%20data.csv; other characters are sent unchanged. The window
                    // argument is not read here.
                    return application.openRemoteDocument(FileHelper.removeSuffix(filename), new URL(server + "rest/get/" + filename.replaceAll(" ", "%20")).toExternalForm(), null);
                } catch (Exception x) {
                    // Any failure, including a malformed URL, reaches the caller as an
                    // OpenDocumentException with the message "Error" and the original exception as
                    // its cause.
                    throw new OpenDocumentException("Error", x);
                }
            }
        };
        application.openAndShowDocument(window, documentOpener, null);
    }

}
