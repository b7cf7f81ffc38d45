/*
 * Handles the save page: Previous returns to the similarity page, and Next writes the dataset held
 * by the verification page to the chosen file. An existing file is overwritten only after the user
 * confirms. The finish page, showing the saved file, appears only when writing succeeds.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.attributes.ActionToolbar;
import com.daltevex.application.info.distiller.v3.attributes.MapSetupPanel;
import com.daltevex.application.info.distiller.v3.attributes.ResultPanel;
import com.daltevex.application.info.distiller.v3.attributes.SummaryStep;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.MXFrame;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardListener;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JOptionPane;

class SaveDatasetListener implements WizardListener {
    final Wizard wizard;
    final MapSetupPanel similarityPage;
    final ActionToolbar savePage;
    final MXFrame frame;
    final SummaryStep verificationPage;
    final ResultPanel finishPage;
    final Distiller runner;

    SaveDatasetListener(Distiller runner, Wizard wizard, MapSetupPanel similarityPage, ActionToolbar savePage, MXFrame frame, SummaryStep verificationPage, ResultPanel finishPage) {
        this.runner = runner;
        this.wizard = wizard;
        this.similarityPage = similarityPage;
        this.savePage = savePage;
        this.frame = frame;
        this.verificationPage = verificationPage;
        this.finishPage = finishPage;
    }

    public void previous(NavigationEvent navigationevent) {
        wizard.showPage(this, similarityPage);
    }

    public void next(NavigationEvent navigationevent) {
        boolean ok = false;
        // The user is asked before an existing file is overwritten. Any answer but Yes keeps the
        // wizard on the save page.
        if (savePage.getFile().exists()) {
            final int overwrite = JOptionPane.showConfirmDialog(frame, "A file named " + savePage.getFile().getName() + " already exists. Replace existing file?", runner.application.getName() + ": File Exists", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (overwrite != JOptionPane.YES_OPTION) {
                ok = false;
            } else {
                ok = true;
            }
        } else {
            ok = true;
        }

        if (ok) {
            try {
                // The dataset is stored as a serialized model inside a jar archive
                JarOutputStream out;
                // The output is a jar archive with one entry, InfoModel.ser, holding the
                // Java-serialized model; a reader must open that entry by name.
                out = new JarOutputStream(new BufferedOutputStream(new FileOutputStream(savePage.getFile())));
                out.putNextEntry(new ZipEntry("InfoModel.ser"));
                ObjectOutputStream oos = new ObjectOutputStream(out);
                oos.writeObject(verificationPage.getDataset());
                // The object stream is flushed before the entry is closed so its buffered bytes
                // land inside the entry; finish then writes the archive directory.
                oos.flush();
                out.closeEntry();
                out.finish();
                out.flush();
                out.close();
            } catch (IOException e) {
                Logging.getInstance().process(e);
                ok = false;
            }
        }

        if (ok) {
            finishPage.setFile(savePage.getFile());
            wizard.showPage(this, finishPage);
        }
    }
}
