/*
 * Opens a directory as a tree map document. The user picks a folder with the application's
 * directory chooser, and a DirectoryDataSource then lists it into a table. That table becomes the
 * document's data frame. Loading is deferred into a DocumentOpener that the application runs, and
 * a folder that fails to load turns into an OpenDocumentException.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.application.document.Document;
import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.file.CPDirectoryChooser;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DirectoryDataSource;
import com.daltevex.molap.dataframe.JavaDataFrameFactory;
import com.daltevex.molap.dataframe.MutableDataFrame;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class OpenDirectoryCommand<Window> implements Command {

    private final JavaTreeMapApplication<Window, ?, ?> application;
    private final CPWindow window;


    public OpenDirectoryCommand(JavaTreeMapApplication<Window, ?, ?> application, CPWindow window) {
        this.application = application;
        this.window = window;
    }

    public void execute() {
        final CPDirectoryChooser<Window, File> fileChooser = application.getDirectoryChooser();
        fileChooser.setTitle("Open Directory");
        // A null result means the chooser was cancelled, and nothing is opened.
        final File selectedFile = fileChooser.showDialog(window);
        if (selectedFile != null) {
            DocumentOpener documentOpener = new DocumentOpener() {
                @Override
                public Document openDocument(CPWindow window) throws OpenDocumentException {
                    TreeMapDocument document = processDirectory(selectedFile);
                    // A directory that could not be loaded fails the opening, so no empty window
                    // stays.
                    if (document == null) {
                        throw new OpenDocumentException("Error", new IOException("Could not load directory " + selectedFile));
                    }
                    return document;
                }
            };
            application.openAndShowDocument(window, documentOpener, null);
        }
    }

    /**
     * Returns null instead of throwing on IOException or SQLException, after printing the stack
     * trace. The opener above relies on that null to fail the opening.
     */
    public TreeMapDocument processDirectory(File file) {
        try {
            DataSource dataSource = new DirectoryDataSource(file);
            MutableDataFrame<Integer, String, Object> dataFrame = JavaDataFrameFactory.fromTableModel(dataSource.load(null));
            // The folder's name becomes the document name, and its file URI becomes the document
            // URL.
            TreeMapDocument document = application.createDocument(file.getName(), file.toURI().toURL().toExternalForm(), dataSource, dataFrame);
            return document;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;

    }
}
