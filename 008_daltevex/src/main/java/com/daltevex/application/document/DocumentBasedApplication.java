/*
 * Defines the contract of a document-based application, generic over native window, component,
 * file handle, document and view types. Documents come from newDocument or the open methods,
 * createView builds a view for a window and a document, and setup binds window and view, whose
 * pairing getApplicationState keeps. Commands can be run on the UI thread, in the background with
 * a callback, or as a future. The display name comes from the application model unless overridden.
 */
package com.daltevex.application.document;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.Future;
import com.daltevex.common.command.FutureCommand;
import com.daltevex.common.command.UICommand;
import com.daltevex.common.file.FileType;

public interface DocumentBasedApplication<Window, Component, F, D extends Document, V extends View<Component, D>> {

    enum Mode {
        Normal, Expert
    }

    default Mode getMode() {
        return Mode.Normal;
    }

    DocumentBasedApplicationState<Window, Component, D, V> getApplicationState();

    /**
     * Gets the model, given by the implementation.
     *
     * @return the model
     */
    ApplicationModel getApplicationModel();

    FileType[] getOpenFileTypes();

    /**
     * Null by default, meaning no save file types are offered, so callers must handle that case.
     */
    default FileType[] getSaveFileTypes() {
        return null;
    }

    default String getName() {
        return getApplicationModel().getName();
    }

    void init() throws Exception;

    void stop() throws Exception;

    D newDocument();

    D openLocalDocument(F file, String name, Window win) throws OpenDocumentException;

    D openRemoteDocument(String urlString, String keystroke, String pwd) throws OpenDocumentException;

    UICommand getReloadCommand(V view);

    void saveView(V view);

    void saveView(V view, F f, FileType fileType);

    <C extends Command, R> void runAsyncBackground(C command, Callback<C, R> callback);

    <C extends FutureCommand<R>, R> Future<R> runAsyncFuture(FutureCommand<R> command);

    /**
     * Turns an object of type T into an R; runAsyncBackground pairs it with a command of type C.
     */
    interface Callback<T, R> {
        R execute(T object);
    }

    void closeView(V view);

    void showDocument(CPWindow<Window, Component> window, D document);

    void openAndShowDocument(CPWindow<Window, Component> window, DocumentOpener<D, Window, Component> documentOpener, F fileref);

    DocumentBasedApplicationProperties createLocalProperties();

    V createView(Window win, D document);

    CPWindow<Window, Component> createWindow();

    void setup(CPWindow<Window, Component> window, V view);

    void runAsyncUIThread(Command command);

    void runAsyncBackground(Command command);
}
