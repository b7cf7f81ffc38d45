/*
 * Action that previews the current DistillerModel. It serializes the model into a temporary .mis
 * archive as a single InfoModel.ser entry and opens that file in a new InfoScopeProfessional
 * instance. setModel supplies the model and enables the action only while a model is set. setFile
 * supplies the file whose base name is passed to FileHelper for the temporary file's prefix. An
 * IOException while writing goes to the shared ErrorHandler.
 */
package com.daltevex.application.info.distiller.v3.actions;

import com.daltevex.application.info.data.v2.DistillerModel;
import com.daltevex.application.info.scope.v3.InfoScopeProfessional;
import com.daltevex.util.error.ErrorHandler;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.messaging.MessageSink;

import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.AbstractAction;

/**
 * Action to preview the distiller model in a new {@link InfoScopeProfessional} instance.
 *
 */
public class PreviewAction extends AbstractAction {

    private DistillerModel model;
    private File file;
    private final boolean enableTools;
    private final boolean readOnly;
    private final MessageSink messageSink;

    public PreviewAction(boolean readOnly, boolean enableTools, MessageSink messageSink) {
        this.readOnly = readOnly;
        this.enableTools = enableTools;
        this.messageSink = messageSink;

        final String name = "Preview...";
        putValue(AbstractAction.NAME, name);
        putValue(AbstractAction.SHORT_DESCRIPTION, name);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            final File zip = File.createTempFile(FileHelper.getBaseName(file, "mis"), ".mis");
            // The archive exists only for the preview, so it is removed when the JVM exits
            // normally.
            zip.deleteOnExit();

            final JarOutputStream jarOutputStream = new JarOutputStream(new BufferedOutputStream(new FileOutputStream(zip)));
            jarOutputStream.putNextEntry(new ZipEntry("InfoModel.ser"));

            // The object stream wraps the jar stream, so the serialized model becomes the body of
            // the open InfoModel.ser entry.
            final ObjectOutputStream os = new ObjectOutputStream(jarOutputStream);
            os.writeObject(model);
            os.flush();
            os.reset();

            // The entry is closed and the archive finished only after the object stream has
            // flushed, so all serialized bytes end up inside the entry.
            jarOutputStream.closeEntry();
            jarOutputStream.finish();
            jarOutputStream.flush();
            jarOutputStream.close();

            // This local shadows the file field; the preview opens the temporary archive, not the
            // file set through setFile.
            final String file = zip.getAbsolutePath();

            new InfoScopeProfessional(file, Locale.getDefault(), readOnly, true, null, 2, false, false, false);
        } catch (IOException e1) {
            ErrorHandler.getInstance().handle(e1);
        }
    }

    /**
     * Also refreshes the enabled state, so passing null disables the action.
     */
    public void setModel(DistillerModel model) {
        this.model = model;
        updateEnabled();
    }

    public void setFile(File file) {
        this.file = file;
    }

    private void updateEnabled() {
        setEnabled(model != null);
    }

}
