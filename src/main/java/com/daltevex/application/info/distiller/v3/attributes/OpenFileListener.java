/*
 * Lets the user pick a data file in advanced mode and replaces the summary step's data source with
 * its contents. The filter selected in the dialog decides the reader, not the file's extension.
 * Tab-separated and comma-or-semicolon text are read with the type name "String" and then
 * type-inferred, while data files go through DataLoader. A missing file only prints a stack trace
 * and leaves the dataset unchanged.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.data.DataLoader;
import com.daltevex.data.DataSource;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.InferredTypeDataModel;
import com.daltevex.data.csv.DataTableBuilder;
import com.daltevex.data.csv.TableBuilderFactory;
import com.daltevex.util.file.filter.DataFileFilter;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;
import com.daltevex.util.file.filter.TextFileFilter;
import com.daltevex.util.swing.MFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

class OpenFileListener implements ActionListener {
    final JFrame owner;
    final SummaryStep panel;

    OpenFileListener(SummaryStep summaryStep, JFrame owner) {
        this.owner = owner;
        panel = summaryStep;
    }

    public void actionPerformed(ActionEvent evt) {
        // Starts in the process's working directory and allows only files to be chosen.
        JFileChooser jfc = new MFileChooser(new File(System.getProperty("user.dir")));
        jfc.addChoosableFileFilter(new TextFileFilter());
        jfc.addChoosableFileFilter(new CommaDelimitedFileFilter());
        jfc.addChoosableFileFilter(new DataFileFilter());
        jfc.setFileSelectionMode(MFileChooser.FILES_ONLY);

        int returnVal = jfc.showOpenDialog(owner);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selectedFile = jfc.getSelectedFile();
            // getFileFilter returns the filter that was active when the dialog closed, and that
            // filter picks the branch below.
            final FileFilter fileFilter = jfc.getFileFilter();
            DataSource dataSource;
            boolean doConvert = false;

            try {
                if (fileFilter instanceof TextFileFilter) {
                    // Both text readers set doConvert, so their result is wrapped for type
                    // inference below.
                    dataSource = new SimpleDataModel(new DataTableBuilder(new FileReader(selectedFile), TableBuilderFactory.tabSeparated(), true, false, "String"));
                    doConvert = true;
                } else if (fileFilter instanceof CommaDelimitedFileFilter) {
                    dataSource = new SimpleDataModel(new DataTableBuilder(new FileReader(selectedFile), TableBuilderFactory.commaOrSemicolon(), true, false, "String"));
                    doConvert = true;
                } else if (fileFilter instanceof DataFileFilter) {
                    // Loaded data files are not wrapped, because doConvert stays false.
                    dataSource = DataLoader.load(selectedFile);
                } else {
                    // With any other filter, such as the all-files choice, no reader is known and
                    // the current data source is kept.
                    return;
                }
                // Only the two text branches reach this wrapping; the null check guards the value
                // assigned above.
                if (doConvert && dataSource != null) {
                    dataSource = new SimpleDataModel(new InferredTypeDataModel(dataSource));
                }

                panel.dataset.setDataSource(dataSource);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
