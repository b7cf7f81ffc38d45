/*
 * Opens a named dataset from a remote server by handing the application a DocumentOpener that
 * builds the download URL and calls openRemoteDocument. execute does no loading itself;
 * openAndShowDocument decides when openDocument runs.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.util.file.FileHelper;

import java.net.URL;

public class OpenDatasetCommand<Window, Component> implements Command {

    private final HighDApplication<Window, Component, ?, HighDDocument> application;
    private final CPWindow window;
    private final String server;
    private final String filename;

    public OpenDatasetCommand(final HighDApplication application,
                              final CPWindow window,
                              final String server,
                              final String filename) {
        this.application = application;
        this.server = server;
        this.filename = filename;
        this.window = window;
    }

    public void execute() {
        DocumentOpener<HighDDocument, Window, Component> documentOpener = new DocumentOpener<HighDDocument, Window, Component>() {
            @Override
            public HighDDocument openDocument(CPWindow window) throws OpenDocumentException {
                try {
                    // The document name is the filename passed through FileHelper.removeSuffix,
                    // while the URL below keeps the full filename.
                    String file = FileHelper.removeSuffix(filename);
                    // The server string is joined directly with rest/get/, so it must end in a
                    // slash. Only spaces are escaped: with server S/ and filename "cars data.csv",
                    // the URL becomes S/rest/get/cars%20data.csv. If the result is malformed, new
                    // URL throws, and the catch wraps that in OpenDocumentException.
                    URL url = new URL(server + "rest/get/" + filename.replaceAll(" ", "%20"));
                    String urlText = url.toExternalForm();
                    return application.openRemoteDocument(file, urlText, null);
                } catch (Exception e) {
                    throw new OpenDocumentException("Error", e);
                }
            }
        };

        application.openAndShowDocument(window, documentOpener, null);
    }
}
