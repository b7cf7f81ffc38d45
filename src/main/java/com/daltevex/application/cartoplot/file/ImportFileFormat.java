package com.daltevex.application.cartoplot.file;

import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.file.UnsupportedFormatException;
import com.daltevex.application.cartoplot.model.CartoPlotModel;
import com.daltevex.application.cartoplot.model.DefaultCartoPlotModel;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.source.DataSource;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * Import FileFormat.
 */
public class ImportFileFormat extends FileFormat {

    // Data File Format
    private final FileURLDataFormat dataFormat;

    /**
     * Extension, filter name and type all come from the data format, so its file filter must be
     * set before construction.
     */
    public ImportFileFormat(FileURLDataFormat dataFormat) {
        super(dataFormat.getFileFilter().getExtensions(), dataFormat.getFileFilter().getName(), dataFormat.getType(), null);
        setCanCreate(false);
        this.dataFormat = dataFormat;
    }

    /**
     * overwrite this method if you want to support converting from and to this file format.
     * @param fileFormat the target file format to be converted to
     * @return true if this format supports convert to the given file format.
     */
    public boolean isConvertableTo(FileFormat fileFormat) {
        // Any imported file can be saved as a CartoPlot file, which is what enables the save-as
        // path.
        return fileFormat instanceof CartoPlotFileFormat;
    }

    public boolean isReadOnly() {
        return true;
    }

    public Object makeDefaultData() {
        return null;
    }

    /**
     * Import formats are read-only, so writing is always rejected.
     */
    public void writeData(File file, Object data) throws UnsupportedFormatException, FileNotFoundException, IOException {
        throw new UnsupportedFormatException();
    }

    protected Component getDialogParent() {
        return null;
    }

    /**
     * Loading failures from SQL are logged and leave a null table model, which is still wrapped in
     * a new CartoPlotModel rather than reported to the caller.
     */
    public Object readData(File file) throws UnsupportedFormatException, FileNotFoundException, IOException {
        DataSource dataSource = dataFormat.getDataSource(file);

        TableModel tableModel = null;
        try {
            tableModel = dataSource.load(getDialogParent());
        } catch (SQLException e1) {
            Logging.getInstance().process(e1);
        }

        CartoPlotModel tmm = new DefaultCartoPlotModel(dataSource, tableModel, null);
        return tmm;
    }
}
