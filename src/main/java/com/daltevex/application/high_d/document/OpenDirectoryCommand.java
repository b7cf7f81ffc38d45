/*
 * Lets the user pick a directory and opens it as a HighD document. execute shows the application's
 * directory chooser over the given window and, when a directory is chosen, hands the application
 * an opener. The directory is read only when that opener runs: processDirectory loads it into a
 * data frame and builds the document. A failed load comes back as null, which the opener turns
 * into an OpenDocumentException.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.file.CPDirectoryChooser;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DirectoryDataSource;
import com.daltevex.molap.dataframe.MutableDataFrame;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

/**
 * Command to open a directory from the file system.
 *
 */
public class OpenDirectoryCommand<Window, Component> implements Command {

    private final JavaHighDApplication<Window, Component, ?, ?> application;
    private final CPWindow window;

    public OpenDirectoryCommand(JavaHighDApplication<Window, Component, ?, ?> application, CPWindow window) {
        this.application = application;
        this.window = window;
    }

    @Override
    public void execute() {
        final CPDirectoryChooser<Window, File> fileChooser = application.getDirectoryChooser();
        fileChooser.setTitle("Open Directory");
        // A null result means the dialog was closed without a choice, and then nothing is opened.
        final File selectedFile = fileChooser.showDialog(window);
        if (selectedFile != null) {
            // The directory is not read here; processDirectory runs each time openDocument is
            // called on this opener.
            final DocumentOpener documentOpener = new DocumentOpener() {
                public HighDDocument openDocument(CPWindow window) throws OpenDocumentException {
                    try {
                        final HighDDocument document = processDirectory(selectedFile);
                        if (document == null) {
                            throw new IOException("Could not load directory " + selectedFile);
                        }
                        return document;
                    } catch (Exception e) {
                        throw new OpenDocumentException("Error", e);
                    }
                }
            };
            application.openAndShowDocument(window, documentOpener, null);
        }
    }

    public HighDDocument processDirectory(File file) {
        try {
            final DataSource dataSource = new DirectoryDataSource(file);
            final MutableDataFrame<Integer, String, Object> dataFrame = dataSource.loadDataFrame(null);
            // The title is the directory's last path element and the location its file URL, so an
            // existing directory /data/logs gives title logs and location file:/data/logs/.
            return application.createDocument(file.getName(), file.toURI().toURL().toExternalForm(), dataSource, dataFrame);
        } catch (IOException e) {
            // Load failures are printed and swallowed, and the method then returns null, which
            // callers must check.
            e.printStackTrace();
	} catch (SQLException e) {
	    e.printStackTrace();
	}

	return null;
    }

}
