/*
 * Drives a single-window Swing document application end to end through its File menu, using
 * plain-text documents read by a small factory and shown in a text area. TextApplication ties the
 * pieces together: it builds documents with FACTORY, wraps each in a TextView, and swaps in a file
 * chooser whose dialogs return the field picked without showing anything. Each test runs init and
 * start on the event thread, then clicks menu items found by item, or calls the drop helper. The
 * tests then check windows, views and the recent-document list through the application state.
 */
package com.daltevex.application.document.swing;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.SimpleApplicationModel;
import com.daltevex.application.document.AbstractDocument;
import com.daltevex.application.document.AbstractView;
import com.daltevex.application.document.DocumentFactory;
import com.daltevex.application.document.DocumentState;
import com.daltevex.application.file.CPFileChooser;
import com.daltevex.application.file.SwingFileChooser;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.file.FileType;
import com.daltevex.common.file.TabDelimitedFileType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SwingSDIDocumentBasedApplicationTest {

    /**
     * Holds a fixed text given at construction; it always reports itself unmodified and its save
     * does nothing, so only saveView ever writes to disk.
     */
    static class TextDocument extends AbstractDocument {
        final String text;

        TextDocument(String name, String url, String text) {
            super(name, url);
            this.text = text;
        }

        public boolean isModified() {
            return false;
        }

        public void save() {
        }
    }

    /** Reads a text file into a document; no file gives a new, empty one. */
    static final DocumentFactory<TextDocument, File> FACTORY = (url, file) -> {
        try {
            // A null file gives an "Untitled" document with a null URL and empty text. Otherwise
            // the whole file is read as a string, so a path that does not exist, like missing.txt
            // in the drop test, raises an IOException that leaves here as an UncheckedIOException.
            return file == null ? new TextDocument("Untitled", null, "") : new TextDocument(file.getName(), url, Files.readString(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    };

    /**
     * Shows the document's text in a JTextArea, which is also the native component that saveView
     * reads back.
     */
    static class TextView extends AbstractView<JComponent, TextDocument> {
        private final DocumentBasedApplicationProperties properties;
        private final JTextArea textArea = new JTextArea();
        private TextDocument document;

        TextView(DocumentBasedApplicationProperties properties, TextDocument document) {
            this.properties = properties;
            setDocument(document);
        }

        public void init() {
        }

        public DocumentBasedApplicationProperties getProperties() {
            return properties;
        }

        /**
         * A null document empties the text area; this is how the empty view left by Close displays
         * nothing.
         */
        public void setDocument(TextDocument document) {
            this.document = document;
            textArea.setText(document != null ? document.text : "");
        }

        public TextDocument getDocument() {
            return document;
        }

        public void close() {
        }

        public void setStyleClass(String... styleClasses) {
        }

        public JComponent getNativeComponent() {
            return textArea;
        }
    }

    /** An application over the factory; the file dialogs answer with the file the test picks. */
    static class TextApplication extends SwingSDIDocumentBasedApplication<TextDocument, TextView> {
        /**
         * Read by both dialogs each time they open, so a test sets it before clicking Save As or
         * Open.
         */
        File picked;

        public ApplicationModel getApplicationModel() {
            return new SimpleApplicationModel("Text", "Test", "1.0", TextApplication.class.getName(), "2024");
        }

        public FileType[] getOpenFileTypes() {
            return new FileType[]{TabDelimitedFileType.getInstance()};
        }

        public FileType[] getSaveFileTypes() {
            return getOpenFileTypes();
        }

        public TextDocument newDocument() {
            return FACTORY.createDocument(null, null);
        }

        public TextDocument openLocalDocument(File file, String name, JFrame window) {
            // The document URL is the file's URI string, which is the form the recent-list
            // assertions compare against.
            return FACTORY.createDocument(file.toURI().toString(), file);
        }

        public TextDocument openRemoteDocument(String name, String url, String password) {
            // Turns the URL back into a File, which works only for file URIs; new File(URI)
            // rejects any other scheme.
            return FACTORY.createDocument(url, new File(URI.create(url)));
        }

        public void saveView(TextView view) {
        }

        public void saveView(TextView view, File file, FileType fileType) {
            try {
                // Writes the text area's current contents rather than the document's field,
                // creating or overwriting the target file.
                Files.writeString(file.toPath(), ((JTextArea) view.getNativeComponent()).getText());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public TextView createView(JFrame window, TextDocument document) {
            // Every view gets its own properties from createLocalProperties.
            return new TextView(createLocalProperties(), document);
        }

        public CPFileChooser<JFrame, File> getFileChooser() {
            // Neither dialog is shown; both return whatever picked holds at the moment of the
            // call, which may be null.
            return new SwingFileChooser() {
                public File showOpenDialog(JFrame window) {
                    return picked;
                }

                public File showSaveDialog(JFrame window) {
                    return picked;
                }
            };
        }

        public void stop() {
        }
    }

    private static JFrame frameOf(TextApplication application) {
        // Takes the first window the application state lists and unwraps its native frame; with no
        // windows, next() throws NoSuchElementException.
        return (JFrame) ((CPWindow) application.getApplicationState().getWindows().iterator().next()).getNativeWindow();
    }

    /**
     * Walks a menu path starting from the first menu of the bar. Each step scans the current menu
     * for an item with that exact text, keeping the last match, and descends when the match is
     * itself a menu. For example, ("Open Recent", "a.txt") first finds the Open Recent submenu,
     * then the a.txt entry inside it. The result is whatever the final step matched, or null if it
     * matched nothing.
     */
    private static JMenuItem item(JFrame frame, String... path) {
        JMenu menu = frame.getJMenuBar().getMenu(0);
        JMenuItem found = null;
        for (String text : path) {
            found = null;
            for (Component c : menu.getMenuComponents()) {
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                    found = (JMenuItem) c;
                }
            }
            if (found instanceof JMenu) {
                menu = (JMenu) found;
            }
        }
        return found;
    }

    @Test
    void opensSavesAndReopensThroughTheFileMenu(@TempDir Path dir) throws Exception {
        // a.txt holds "alpha" on disk; b.txt is only a path and is first created by Save As.
        final File a = Files.writeString(dir.resolve("a.txt"), "alpha").toFile();
        final File b = dir.resolve("b.txt").toFile();
        final TextApplication application = new TextApplication();
        // Startup runs on the event thread and invokeAndWait blocks until it finishes, so the
        // frame exists before the title is read.
        SwingUtilities.invokeAndWait(() -> {
            application.init();
            application.start(a.getPath());
        });
        JFrame frame = frameOf(application);
        assertEquals("Text - a.txt", frame.getTitle());

        // Save As writes the document to the picked file
        application.picked = b;
        // Save As takes b from the stubbed chooser and writes the text area, which still holds
        // "alpha".
        SwingUtilities.invokeAndWait(() -> item(frameOf(application), "Save As...").doClick());
        assertEquals("alpha", Files.readString(b.toPath()));

        // Close turns the window into the empty view; the recent list keeps the document
        SwingUtilities.invokeAndWait(() -> item(frameOf(application), "Close").doClick());
        // The one remaining window now has a view whose document is null.
        assertEquals(null, application.getApplicationState().getView(application.getApplicationState().getWindows().iterator().next()).getDocument());
        final DocumentState[] recent = application.getApplicationState().getRecent();
        assertEquals(a.toURI().toString(), recent[0].getUrl());

        // Open Recent opens it again
        SwingUtilities.invokeAndWait(() -> item(frameOf(application), "Open Recent", "a.txt").doClick());
        // Every window is checked because the reopened document may appear in a window other than
        // the first.
        boolean reopened = false;
        for (CPWindow window : application.getApplicationState().getWindows()) {
            final TextDocument document = application.getApplicationState().getView(window).getDocument();
            reopened |= document != null && "alpha".equals(document.text);
        }
        assertTrue(reopened);
    }

    @Test
    void opensAFileAfterANewDocument(@TempDir Path dir) throws Exception {
        final File a = Files.writeString(dir.resolve("a.txt"), "alpha").toFile();
        final File b = Files.writeString(dir.resolve("b.txt"), "beta").toFile();
        final TextApplication application = new TextApplication();
        SwingUtilities.invokeAndWait(() -> {
            application.init();
            application.start(a.getPath());
        });

        // The new document has no URL yet; opening a file afterwards still lists it first
        SwingUtilities.invokeAndWait(() -> item(frameOf(application), "New").doClick());
        application.picked = b;
        SwingUtilities.invokeAndWait(() -> item(frameOf(application), "Open...").doClick());
        // The new document has a null URL, yet b's URI string is expected at index 0 of the recent
        // list after Open.
        assertEquals(b.toURI().toString(), application.getApplicationState().getRecent()[0].getUrl());
    }

    /** Drops the file on the first window, as the drop target's transfer handler takes it. */
    private static void drop(TextApplication application, File file) {
        // The first window's native component is the drop target; the call fails if its transfer
        // handler is null.
        final JComponent target = (JComponent) ((CPWindow) application.getApplicationState().getWindows().iterator().next()).getNativeComponent();
        // Calls importData directly with a Transferable that offers only the Java file-list
        // flavour and returns a one-element list, which skips the drag gesture.
        target.getTransferHandler().importData(new TransferHandler.TransferSupport(target, new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[]{DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return List.of(file);
            }
        }));
    }

    @Test
    void droppingAFileThatFailsToOpenLeavesTheWindowsAsTheyWere(@TempDir Path dir) throws Exception {
        final File a = Files.writeString(dir.resolve("a.txt"), "alpha").toFile();
        // This file is never written, so the factory's read of it fails.
        final File missing = dir.resolve("missing.txt").toFile();
        final TextApplication application = new TextApplication();
        SwingUtilities.invokeAndWait(() -> {
            application.init();
            application.start(a.getPath());
        });

        // On a document window: the window made for the file is closed again
        SwingUtilities.invokeAndWait(() -> drop(application, missing));
        // Still one window after the failed open; a.txt's window is the only one.
        assertEquals(1, application.getWindowManager().getWindowCount());

        // On the empty view, which the drop reuses: it stays open
        SwingUtilities.invokeAndWait(() -> item(frameOf(application), "Close").doClick());
        // After Close the single window shows the empty view, and the failing drop must leave that
        // view with a null document.
        SwingUtilities.invokeAndWait(() -> drop(application, missing));
        assertEquals(1, application.getWindowManager().getWindowCount());
        assertEquals(null, application.getApplicationState().getView(application.getApplicationState().getWindows().iterator().next()).getDocument());
    }
}
