/*
 * Wizard step that loads a chosen file into an info model, picking the reader from the file filter
 * set beforehand. setFile and setFileFilter must be called before run. run shows an indeterminate
 * progress panel and builds a data source from a text, comma-delimited, data or Excel file, or
 * reads a serialized model from a jar. Any plain data source is then wrapped in a SimpleInfoModel.
 * The step moves forward on success and back on abort, failure or an empty result, and Abort only
 * sets a flag that run reads after loading.
 */
package com.daltevex.application.info.distiller.v3.loader;

import com.daltevex.application.info.data.v2.SimpleInfoModel;
import com.daltevex.data.DataSource;
import com.daltevex.data.DataLoader;
import com.daltevex.data.SheetDataModel;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.csv.DataTableBuilder;
import com.daltevex.data.csv.TableBuilderFactory;
import com.daltevex.data.serialization.ResolvingObjectInputStream;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.util.error.ErrorHandler;
import com.daltevex.util.io.CharsetReader;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;
import com.daltevex.util.file.filter.DataFileFilter;
import com.daltevex.util.file.filter.MicrosoftExcelFileFilter;
import com.daltevex.util.file.filter.JarFileFilter;
import com.daltevex.util.file.filter.TextFileFilter;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.WizardStep;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.util.Date;
import java.util.Locale;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.filechooser.FileFilter;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class FileLoader extends WizardStep {
    private File file;
    /**
     * Result of the last run; reset to null at each run start and read through getInfoModel.
     */
    private com.daltevex.application.info.data.v2.InfoModel infoModel;
    private JPanel loadingPanel;
    private FileFilter fileFilter;
    private JButton abortButton;
    /**
     * Set by abort and cleared at each run start; read only after the format branch has finished.
     */
    private boolean aborted = false;

    public FileLoader() {
        loadingPanel = new JPanel();
        loadingPanel.setLayout(new ZeroMargin());

        abortButton = new JButton("Abort");
        // The Abort button stays disabled until a run starts.
        abortButton.setEnabled(false);
        addButton(abortButton);
        setContentPanel(loadingPanel);

        abortButton.addActionListener(new AbortListener(this));
    }

    /**
     * The abort flag is checked only after the format branch, so an abort request does not stop a
     * read that is already under way.
     */
    public void run() {
        aborted = false;

        try {
            // Information
            abortButton.setEnabled(true);

            // Clears whatever an earlier run left in the panel before building the progress
            // display.
            loadingPanel.removeAll();

            JLabel label = new JLabel("The file " + file.getName() + " is being loaded.");
            JProgressBar progressBar = new JProgressBar();
            progressBar.setIndeterminate(true);

            JPanel infoPanel = new JPanel();
            infoPanel.setLayout(new VerticalStripLayout());
            infoPanel.add(new JPanel(), new Stretch(60));
            infoPanel.add(label, new FixedMargin(4, 4, 4, 4));
            infoPanel.add(progressBar, new FixedMargin(4, 4, 4, 4));
            infoPanel.add(new JPanel(), new Stretch(100));

            infoPanel.validate();

            loadingPanel.add(new JPanel(), new Stretch());
            loadingPanel.add(infoPanel, new FixedMargin());
            loadingPanel.add(new JPanel(), new Stretch());

            loadingPanel.validate();

            // Loading
            infoModel = null;
            DataSource dataSource = null;
            boolean caching = false;
            // Filter types are tested in this order and the first match wins; with none matching,
            // both results stay null and the step goes back.
            if (getFileFilter() instanceof TextFileFilter) {
                CharsetReader fileOpener = new CharsetReader(file);
                DataTableBuilder reader = new DataTableBuilder(fileOpener.getReader(), TableBuilderFactory.getDefault(), true, false, "String");
                dataSource = new SimpleDataModel(reader);
                // For text files, build runs only after the SimpleDataModel has been made around
                // the builder.
                reader.build();
            } else if (getFileFilter() instanceof CommaDelimitedFileFilter) {
                // Comma-delimited files use a comma-or-semicolon factory, and this source is
                // wrapped again further down.
                dataSource = new SimpleDataModel(new DataTableBuilder(new FileReader(file), TableBuilderFactory.commaOrSemicolon(), true, false, "String"));
                caching = true;
            } else if (getFileFilter() instanceof DataFileFilter) {
                dataSource = DataLoader.load(getFile());
            } else if (getFileFilter() instanceof JarFileFilter) {
                // The jar must hold a serialized info model in the entry InfoModel.ser; any
                // failure here is reported and leaves infoModel null, so the step goes back.
                try {
                    JarFile jar = new JarFile(file);
                    ZipEntry entry = jar.getEntry("InfoModel.ser");
                    BufferedInputStream bis = new BufferedInputStream(jar.getInputStream(entry));
                    ObjectInputStream objectInputStream = new ResolvingObjectInputStream(bis);
                    infoModel = (com.daltevex.application.info.data.v2.InfoModel)objectInputStream.readObject();
                    objectInputStream.close();
                } catch (Exception e) {
                    ErrorHandler.getInstance().handle(e);
                }
            } else if (getFileFilter() instanceof MicrosoftExcelFileFilter) {
                Workbook workbook = WorkbookFactory.create(new FileInputStream(file));
                // Only the first visible sheet of the workbook is read.
                Sheet sheet = workbook.getSheetAt(workbook.getFirstVisibleTab());
                SheetDataModel sheetSource = new SheetDataModel(sheet);
                dataSource = new SimpleDataModel(sheetSource);
                caching = true;
            }
            // Comma-delimited and Excel sources get a second SimpleDataModel around the first,
            // unless the run was aborted.
            if (caching && !aborted && dataSource != null) {
                dataSource = new SimpleDataModel(dataSource);
            }
            // A deserialized model is kept as it is; otherwise a data source becomes a
            // SimpleInfoModel with date and locale set to null.
            if (infoModel == null && dataSource != null) {
                infoModel = new SimpleInfoModel(dataSource);
                ((SimpleInfoModel)infoModel).setDate((Date)null);
                ((SimpleInfoModel)infoModel).setLocale((Locale)null);
            }

            // E.g. an aborted Excel load has still built its sheet source, yet it returns to the
            // previous step.
            if (aborted || infoModel == null) {
                firePrevious(new NavigationEvent(this, this));
            } else {
                fireNext(new NavigationEvent(this, this));
            }
        } catch (Exception e) {
            // Any exception from loading is reported and sends the wizard back.
            ErrorHandler.getInstance().handle(e);
            firePrevious(new NavigationEvent(this, this));
        }

        // Reached after both success and a caught failure, so Abort is disabled once run ends.
        abortButton.setEnabled(false);
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void setFileFilter(FileFilter fileFilter) {
        this.fileFilter = fileFilter;
    }

    private FileFilter getFileFilter() {
        return fileFilter;
    }

    /**
     * Null before any run and after a failed or empty one; it can hold a model even after an
     * aborted run.
     */
    public com.daltevex.application.info.data.v2.InfoModel getInfoModel() {
        return infoModel;
    }

    /**
     * Only sets the flag; a read already under way goes on until run checks the flag.
     */
    final void abort() {
        aborted = true;
    }
}
