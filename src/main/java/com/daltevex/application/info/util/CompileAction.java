/*
 * Compiles each selected directory into an archive. The files picked by RegularFileFilter are
 * loaded as tables into one in-memory database. That database is wrapped in a SimpleInfoModel and
 * serialized as the single entry InfoModel.ser into a jar named after the directory with ".mis"
 * added. A non-modal progress dialog advances two steps per directory and closes after a short
 * pause.
 */
package com.daltevex.application.info.util;

import com.daltevex.application.info.data.v2.SimpleInfoModel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.database.SimpleDatabaseModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.dialog.ProgressDialog;

import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

// Compile Action
class CompileAction extends AbstractAction {
    /**
     * The selection is read from this chooser each time the action runs, not when the action is
     * built.
     */
    final JFileChooser chooser;
    final JFrame frame;
    final BatchInfoCompiler compiler;

    CompileAction(BatchInfoCompiler compiler, String name, JFileChooser chooser, JFrame frame) {
        super(name);
        this.compiler = compiler;
        this.chooser = chooser;
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // An empty selection gives zero steps and the loop does nothing; the dialog still appears
        // briefly.
        File[] directories = chooser.getSelectedFiles();

        final ProgressDialog progressDialog = new ProgressDialog(frame, false);
        // There are two increments per directory, one after reading and one after writing, so 3
        // directories make 6 steps.
        progressDialog.setNumberOfSteps(directories.length * 2);
        progressDialog.setVisible(true);

        for(int i = 0; i < directories.length; i++) {
            File dir = directories[i];
            File[] files = dir.listFiles(new RegularFileFilter());
            SimpleDatabaseModel database = new SimpleDatabaseModel();
            for (int k = 0; k < files.length; k++) {
                try {
                    // A file that throws a RuntimeException while loading is logged with its path
                    // and skipped, so the other files in the directory still load.
                    database.addTable(FileHelper.getBaseName(files[k], "txt"), new SimpleDataModel(DataHelper.loadTxt(files[k])));
                } catch(RuntimeException e) {
                    Logging.getInstance().process(new Exception("Error with file " + files[k], e));
                }
            }

            progressDialog.increment(1);

            SimpleInfoModel infoModel = new SimpleInfoModel(database);

            try {
                JarOutputStream jos;
                // The name comes from File.toString, so /data/prices is written as
                // /data/prices.mis beside the directory.
                jos = new JarOutputStream(new BufferedOutputStream(new FileOutputStream(dir + ".mis")));
                ZipEntry zipEntry = new ZipEntry("InfoModel.ser");
                jos.putNextEntry(zipEntry);
                ObjectOutputStream os = new ObjectOutputStream(jos);
                os.writeObject(infoModel);
                // The object stream is flushed before closeEntry, so its buffered bytes land
                // inside InfoModel.ser.
                os.flush();
                jos.closeEntry();

                jos.finish();
                jos.flush();
                jos.close();
            } catch (IOException e) {
                // An I/O failure is only logged, and the progress still advances to the next
                // directory.
                Logging.getInstance().process(e);
            }
            progressDialog.increment(1);
        }
        try {
            // The short pause keeps the finished dialog visible before it is disposed; an
            // interruption just ends the pause.
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        progressDialog.dispose();
    }
    
}
