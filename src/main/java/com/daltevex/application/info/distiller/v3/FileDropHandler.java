/*
 * Loads a file dropped onto the frame through the same filters and loader as the wizard, picking
 * the first filter that accepts the file, showing the loader page and running the loader on its
 * own thread.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.loader.FileLoader;
import com.daltevex.util.wizard.Wizard;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class FileDropHandler extends FileTransferHandler {
    final FileLoader loader;
    final FileFilter[] filters;
    final Wizard wizard;
    final Distiller runner;

    FileDropHandler(Distiller runner, FileLoader loader, FileFilter[] filterArray, Wizard wizard) {
        this.runner = runner;
        this.loader = loader;
        this.filters = filterArray;
        this.wizard = wizard;
    }

    @Override
    protected boolean importFile(File file) {
        // The loader keeps this file even when no filter matches and nothing is started.
        loader.setFile(file);
        FileFilter matched = null;
        for (FileFilter filter : filters) {
            if (filter.accept(file)) {
                matched = filter;
                break;
            }
        }
        if (matched != null) {
            loader.setFileFilter(matched);
            wizard.showPage(this, loader);
            Thread t = new Thread(loader);
            t.setPriority(Thread.MIN_PRIORITY);
            t.start();
            return true;
        } else {
            // False tells the caller the drop was not imported, as no filter accepted the file.
            return false;
        }
    }
}
