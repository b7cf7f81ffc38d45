/*
 * Opens a dataset stored on a remote server and shows it in a window. execute wraps the remote
 * fetch in a document opener and hands it to the application, which calls the opener to load the
 * document and then displays it.
 */
package com.daltevex.application.trenddisplay.v3.document;

import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.trenddisplay.document.TrendDisplayApplication;
import com.daltevex.application.trenddisplay.document.TrendDisplayDocument;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.util.file.FileHelper;

import java.net.URL;

public class OpenDatasetCommand<Window, Component> implements Command {

    private final TrendDisplayApplication<Window, Component, ?> application;
    private final CPWindow window;
    private final String server;
    private final String filename;

    /**
     * The server string must end with a separator, since "rest/get/" is appended to it directly.
     */
    public OpenDatasetCommand(TrendDisplayApplication application, CPWindow window, String server, String filename) {
        this.application = application;
        this.server = server;
        this.filename = filename;
        this.window = window;
    }

    @Override
    public void execute() {
        DocumentOpener<TrendDisplayDocument, Window, Component> documentOpener = new DocumentOpener<TrendDisplayDocument, Window, Component>() {
            @Override
            public TrendDisplayDocument openDocument(CPWindow<Window, Component> window) throws OpenDocumentException {
                try {
                    // The document is named after the filename without its suffix. For example,
                    // "my data.csv" gets the name "my data" and is fetched from server +
                    // "rest/get/my%20data.csv". Only spaces are escaped.
                    TrendDisplayDocument document = application.openRemoteDocument(FileHelper.removeSuffix(filename),
                            new URL(server + "rest/get/" + filename.replaceAll(" ", "%20")).toExternalForm(),
                            null);
                    return document;
                } catch (Exception e) {
                    throw new OpenDocumentException("Error", e);
                }


            }
        };
        application.openAndShowDocument(window, documentOpener, null);
    }
}
