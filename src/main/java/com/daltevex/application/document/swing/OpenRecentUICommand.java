/*
 * Reopens a remembered document in a new window, using the name and URL string held by its
 * DocumentState. When the URL converts to a local path, that file is recorded for the window, so
 * Save As later preselects it.
 */
package com.daltevex.application.document.swing;

import com.daltevex.application.document.Document;
import com.daltevex.application.document.DocumentState;
import com.daltevex.application.document.View;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.AbstractUICommand;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.Paths;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Opens a recent document.
 */
class OpenRecentUICommand<D extends Document, V extends View<JComponent, D>> extends AbstractUICommand {

    private SwingSDIDocumentBasedApplication<D, V> application;
    private final DocumentState url;

    public OpenRecentUICommand(SwingSDIDocumentBasedApplication<D, V> application, DocumentState url) {
        // The command's title is the document's name; url.getName() runs here, so a null state
        // throws at construction.
        super(url.getName());
        this.application = application;
        this.url = url;
    }

    @Override
    public void execute(Object source) {
        if (url != null) {
            CPWindow<JFrame, JComponent> window = application.createWindow();
            // The remembered name and URL string are passed unchanged; the third argument is null.
            D document = application.openRemoteDocument(url.getName(), url.getUrl(), null);
            application.setup(window, application.createView(window.getNativeWindow(), document));
            try {
                // Converts the URL string to a local path via URI and Paths.get.
                File file = Paths.get(new URL(url.getUrl()).toURI()).toFile();
                application.getFileManager().setFile(window.getNativeWindow(), file);
            } catch(URISyntaxException e) {
                // On a malformed URL or URI the document stays open, but no file is associated
                // with the window.
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (FileSystemNotFoundException fsnfe) {
                // Not a local file: no file to associate with the window
            }
        }
    }
}
