/*
 * Opens a named dataset from a remote server. It builds the dataset's REST URL from the server and
 * filename, and asks the application to open it as a remote document inside a DocumentOpener.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.application.document.Document;
import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.util.file.FileHelper;

import java.net.URL;

public class OpenDatasetCommand<Window, Component> implements Command {

    private final TreeMapApplication<Window, Component, ?> application;
    private final CPWindow<Window, Component> window;
    private final String server;
    private final String filename;

    public OpenDatasetCommand(TreeMapApplication application, CPWindow<Window, Component> window, String server, String filename) {
        this.application = application;
        this.server = server;
        this.filename = filename;
        this.window = window;
    }

    public void execute() {
        DocumentOpener documentOpener = new DocumentOpener() {
            @Override
            public Document openDocument(CPWindow window) throws OpenDocumentException {
                try {
                    // The server is joined directly to "rest/get/", so it must already end with a
                    // separator. Spaces in the filename become %20, so "my data.csv" becomes
                    // "my%20data.csv". A malformed result makes new URL throw, and that error is
                    // wrapped below.
                    final String url = new URL(server + "rest/get/" + filename.replaceAll(" ", "%20")).toExternalForm();
                    TreeMapDocument document;
                    // The document is named with the filename passed through
                    // FileHelper.removeSuffix, and it has no inline content.
                    document = application.openRemoteDocument(FileHelper.removeSuffix(filename), url, null);
                    return document;
                } catch (Exception e) {
                    throw new OpenDocumentException("Error", e);
                }
            }
        };
        application.openAndShowDocument(window, documentOpener, null);
    }
}
