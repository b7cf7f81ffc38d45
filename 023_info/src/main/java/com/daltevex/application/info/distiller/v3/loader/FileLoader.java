package com.daltevex.application.info.distiller.v3.loader;

import com.daltevex.application.info.data.v2.SimpleInfoModel;
import com.daltevex.data.CachedDataSource;
import com.daltevex.data.DataSource;
import com.daltevex.data.DataSources;
import com.daltevex.data.SheetReader;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.reader.CsvTableReader;
import com.daltevex.data.reader.ReaderFormats;
import com.daltevex.data.reader.StreamTableReader;
import com.daltevex.data.serialization.ModelObjectInputStream;
import com.daltevex.layout.HorizontalLayout;
import com.daltevex.layout.MarginConstraint;
import com.daltevex.layout.StretchConstraint;
import com.daltevex.layout.VerticalLayout;
import com.daltevex.util.error.ErrorHandler;
import com.daltevex.util.file.FileOpener;
import com.daltevex.util.file.filter.CsvFileFilter;
import com.daltevex.util.file.filter.DataFileFilter;
import com.daltevex.util.file.filter.ExcelFileFilter;
import com.daltevex.util.file.filter.InfoArchiveFileFilter;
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
    private com.daltevex.application.info.data.v2.InfoModel infoModel;
    private JPanel loadingPanel;
    private FileFilter fileFilter;
    private JButton abortButton;
    private boolean aborted = false;

    public FileLoader() {
        loadingPanel = new JPanel();
        loadingPanel.setLayout(new HorizontalLayout());

        abortButton = new JButton("Abort");
        abortButton.setEnabled(false);
        addButton(abortButton);
        setContentPanel(loadingPanel);

        abortButton.addActionListener(new AbortListener(this));
    }

    public void run() {
        aborted = false;

        try {
            // Information
            abortButton.setEnabled(true);

            loadingPanel.removeAll();

            JLabel label = new JLabel("The file " + file.getName() + " is being loaded.");
            JProgressBar progressBar = new JProgressBar();
            progressBar.setIndeterminate(true);

            JPanel infoPanel = new JPanel();
            infoPanel.setLayout(new VerticalLayout());
            infoPanel.add(new JPanel(), new StretchConstraint(60));
            infoPanel.add(label, new MarginConstraint(4, 4, 4, 4));
            infoPanel.add(progressBar, new MarginConstraint(4, 4, 4, 4));
            infoPanel.add(new JPanel(), new StretchConstraint(100));

            infoPanel.validate();

            loadingPanel.add(new JPanel(), new StretchConstraint());
            loadingPanel.add(infoPanel, new MarginConstraint());
            loadingPanel.add(new JPanel(), new StretchConstraint());

            loadingPanel.validate();

            // Loading
            infoModel = null;
            DataSource dataSource = null;
            boolean caching = false;
            if (getFileFilter() instanceof TextFileFilter) {
                FileOpener fileOpener = new FileOpener(file);
                StreamTableReader reader = new StreamTableReader(fileOpener.open(), ReaderFormats.getDefault(), true, false, "String");
                dataSource = DataSources.fromReader(reader);
                caching = !reader.isCached();
            } else if (getFileFilter() instanceof CsvFileFilter) {
                dataSource = new SimpleDataModel(new CsvTableReader(new FileReader(file), true, false, "String"));
                caching = true;
            } else if (getFileFilter() instanceof DataFileFilter) {
                dataSource = DataSources.fromFile(getFile());
            } else if (getFileFilter() instanceof InfoArchiveFileFilter) {
                try {
                    JarFile jar = new JarFile(file);
                    ZipEntry entry = jar.getEntry("InfoModel.ser");
                    BufferedInputStream bis = new BufferedInputStream(jar.getInputStream(entry));
                    ObjectInputStream objectInputStream = new ModelObjectInputStream(bis);
                    infoModel = (com.daltevex.application.info.data.v2.InfoModel)objectInputStream.readObject();
                    objectInputStream.close();
                } catch (Exception e) {
                    ErrorHandler.getInstance().handle(e);
                }
            } else if (getFileFilter() instanceof ExcelFileFilter) {
                Workbook workbook = WorkbookFactory.create(new FileInputStream(file));
                Sheet sheet = workbook.getSheetAt(workbook.getFirstVisibleTab());
                SheetReader sheetSource = new SheetReader(sheet);
                dataSource = new SimpleDataModel(new CachedDataSource(sheetSource));
                caching = true;
            }
            if (caching && !aborted && dataSource != null) {
                dataSource = new CachedDataSource(dataSource);
            }
            if (infoModel == null && dataSource != null) {
                infoModel = new SimpleInfoModel(dataSource);
                ((SimpleInfoModel)infoModel).setDate((Date)null);
                ((SimpleInfoModel)infoModel).setLocale((Locale)null);
            }

            if (aborted || infoModel == null) {
                firePrevious(new NavigationEvent(this, this));
            } else {
                fireNext(new NavigationEvent(this, this));
            }
        } catch (Exception e) {
            ErrorHandler.getInstance().handle(e);
            firePrevious(new NavigationEvent(this, this));
        }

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

    public com.daltevex.application.info.data.v2.InfoModel getInfoModel() {
        return infoModel;
    }

    final void abort() {
        aborted = true;
    }
}
