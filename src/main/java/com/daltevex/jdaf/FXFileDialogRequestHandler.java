/*
 * Shows the framework's file dialogs with a JavaFX FileChooser when enabled, and otherwise falls
 * back to the superclass's Swing handling. The chooser gets one extension filter for each file
 * filter in the request. The dialog runs on the JavaFX application thread through
 * Platform.runLater, while the calling thread waits on a CountDownLatch. The DialogResponse that
 * the FX thread fills in is then returned. If the JavaFX classes cannot be loaded, the superclass
 * handles the request.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.file.FileFormatFileFilter;
import com.jidesoft.app.framework.gui.ApplicationDialogsUI;
import com.jidesoft.app.framework.gui.DialogRequest;
import com.jidesoft.app.framework.gui.DialogResponse;
import com.jidesoft.app.framework.gui.FileDialogRequest;
import com.jidesoft.app.framework.gui.FileDialogRequestHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.stage.FileChooser;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FXFileDialogRequestHandler extends FileDialogRequestHandler {

    /**
     * JavaFX dialogs are on by default; setUseFXFileDialogs(false) routes every request to the
     * superclass.
     */
    private boolean isUseFXFileDialogs = true;

    public FXFileDialogRequestHandler(ApplicationDialogsUI dialogsUI) {
        super(dialogsUI);
    }

    public boolean isUseFXFileDialogs() {
        return isUseFXFileDialogs;
    }

    public void setUseFXFileDialogs(boolean useFXFileDialogs) {
        isUseFXFileDialogs = useFXFileDialogs;
    }

    /**
     * Shared by all instances and created once per JVM; building a JFXPanel starts the JavaFX
     * runtime, which Platform.runLater needs.
     */
    static private JFXPanel initialializeJavaFX = null;

    @Override
    public DialogResponse showDialog(DialogRequest request) {
        final FileDialogRequest fileDialogRequest = ((FileDialogRequest)request);
        if (isUseFXFileDialogs) {
            try {
                if (initialializeJavaFX == null) {
                    initialializeJavaFX = new JFXPanel();
                }

                final FileChooser fc = new FileChooser();

                for (FileFilter ff : ((FileDialogRequest)request).getFileFilters()) {
                    // Each filter must be a FileFormatFileFilter; any other filter type throws
                    // ClassCastException, which the fallback below does not catch.
                    FileFormatFileFilter aff = (FileFormatFileFilter)ff;

                    ArrayList<String> extensions = new ArrayList<>();
                    // Each file type becomes a glob, so types "txt" and "csv" give "*.txt" and
                    // "*.csv".
                    for (String ft : aff.getFileFormat().getFileTypes()) {
                        extensions.add("*." + ft);
                    }

                    fc.getExtensionFilters().add(new FileChooser.ExtensionFilter(ff.getDescription(), extensions));
                }
                final CountDownLatch latch = new CountDownLatch(1);
                // Filled in on the FX thread: a cancelled multi-select leaves its value unset, a
                // cancelled single open gives a one-element array holding null, and a cancelled
                // save sets null.
                final DialogResponse dialogResponse = new DialogResponse(0);

                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // Dialog types other than open and save leave the response untouched, but
                        // the latch is still released.
                        switch (fileDialogRequest.getDialogType()) {
                            case JFileChooser.OPEN_DIALOG:
                                if (fileDialogRequest.isAllowMultipleSelections()) {
                                    List<File> f = fc.showOpenMultipleDialog(null);
                                    if (f != null) {
                                        File[] files = new File[f.size()];
                                        files = f.toArray(files);
                                        dialogResponse.setValue(files);
                                    }
                                }
                                else {
                                    File f = fc.showOpenDialog(null);
                                    dialogResponse.setValue(new File[]{f});
                                }
                                break;

                            case JFileChooser.SAVE_DIALOG:
                                File f = fc.showSaveDialog(null);
                                dialogResponse.setValue(f);
                                break;
                        }
                        latch.countDown();
                    }
                });

                try {
                    // Blocks the calling thread until the FX task has run the dialog and counted
                    // down.
                    latch.await();

                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                return dialogResponse;
            }
            catch (NoClassDefFoundError ex) {
                return super.showDialog(request);
            }

        }
        else {
            return super.showDialog(request);
        }
    }
}
