package com.daltevex.application.document;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.common.file.FileType;

/**
 * A document-based UI application. An example to look is Microsoft Word in which any action happens in the context of at
 * least one document.
 *
 * @param <Window> the type of native window.
 * @param <Component> the type of native component.
 * @param <F> the class name for File.
 * @param <D> the type of document handled by this application.
 * @param <V> the type of view handled by this application.
 */
public interface DocumentBasedApplication<Window, Component, F, D extends Document, V extends View<Component, D>> {
    public static enum Mode {
        Normal,
        Expert,
    }
    
    /**
     * Maps an input to a result; used to receive the outcome of work run off the UI thread.
     */
    public static interface Callback<T, R> {
        public R execute(T input);
    }

    /**
     * Defaults to Normal, so an implementation that does not override this never reports Expert.
     */
    default public Mode getMode() {
        return Mode.Normal;
    }

    public DocumentBasedApplicationState<Window, Component, D, V> getApplicationState();

    public ApplicationModel getApplicationModel();

    /**
     * File types that can be used to load a new document.
     *
     * @return a non empty array of file types.
     */
    public FileType[] getOpenFileTypes();

    /**
     * File types that can be used to save a document. If this document type does not support saving then {@code null}
     * must be returned.
     *
     * @return a non empty array of file types or {@code null} if saving is not supported.
     */
    public default FileType[] getSaveFileTypes() {
        // Null, not an empty array, signals that saving is unsupported; callers must check for
        // null before offering a save action.
        return null;
    }

    public default String getName() {
        // Delegates to the application model, so the name always matches the one the model
        // reports.
        return getApplicationModel().getName();
    }

    public void init() throws Exception;

    public abstract void stop() throws Exception;

    public D newDocument();

    public D openLocalDocument(F file, String description, final Window window) throws OpenDocumentException;

    public D openRemoteDocument(String url, String username, String password) throws OpenDocumentException;

    public UICommand getReloadCommand(V view);

    public void saveView(V view);

    public void saveView(V view, F file, FileType fileType);

    /**
     * The callback receives the same command that was run, typed as C, so it can read results the
     * command stored.
     */
    public <C extends Command, R> void runAsyncBackground(C command, Callback<C, R> callback);

    public void closeView(V view);

    /**
     * Displays the document inside the given cross-platform window and returns the view created
     * for it.
     */
    public V showDocument(CPWindow<Window, Component> window, D document);

    /**
     * Opens through the opener and then shows the result in a window.
     */
    public void openAndShowDocument(CPWindow<Window, Component> window, DocumentOpener<D, Window, Component> documentOpener, F file);

    public DocumentBasedApplicationProperties createLocalProperties();

    /**
     * Takes the native window rather than the cross-platform wrapper.
     */
    public V createView(Window window, D document);

    public CPWindow<Window, Component> createWindow();

    public void setup(CPWindow<Window, Component> window, V view);

    public void runAsyncUIThread(Command command);

    public void runAsyncBackground(Command command);
}
