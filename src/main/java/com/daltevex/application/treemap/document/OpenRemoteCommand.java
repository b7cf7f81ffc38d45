/*
 * Opens a remote document from a URL with optional content already in hand. It wraps the
 * application's openRemoteDocument in a DocumentOpener and passes that to openAndShowDocument.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.application.document.Document;
import com.daltevex.application.document.DocumentBasedApplication;
import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;

public class OpenRemoteCommand implements Command {

    private final DocumentBasedApplication application;
    private final CPWindow window;
    private final String url;
    private final String content;

    public OpenRemoteCommand(DocumentBasedApplication application, CPWindow window, String url, String content) {
        this.application = application;
        this.window = window;
        this.url = url;
        this.content = content;
    }

    public void execute() {
        DocumentOpener documentOpener = new DocumentOpener() {
            @Override
            public Document openDocument(CPWindow window) throws OpenDocumentException {
                // The URL serves as both name and location, and the stored content is passed
                // through unchanged. No try/catch here, so whatever openRemoteDocument throws
                // reaches the opener's caller as it is.
                return application.openRemoteDocument(url, url, content);
            }
        };
        application.openAndShowDocument(window, documentOpener, null);
    }
}
