/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.file;

import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.DataModelException;

import java.io.File;
import java.io.IOException;

/**
 * The data of a file in a format.
 */
public class FileDataModel extends BasicDataModel {

    private FileFormat fileFormat;
    private File file;

    public FileDataModel(FileFormat fileFormat, File file) {
        this.fileFormat = fileFormat;
        this.file = file;
        setName(file != null ? file.getName() : "Untitled");
    }

    public FileFormat getFileFormat() {
        return fileFormat;
    }

    public File getFile() {
        return file;
    }

    /**
     * Reads the file (a missing one fails the open), or makes the format's default data when there is no
     * file yet.
     */
    public void openData() throws DataModelException {
        try {
            setData(file != null ? fileFormat.readData(file) : fileFormat.makeDefaultData());
        } catch (UnsupportedFormatException | IOException e) {
            throw new DataModelException("Cannot open " + file, e);
        }
    }

    /**
     * Writes the data to file in fileFormat (converting it when the format changes) and makes them this model's.
     */
    public void saveData(FileFormat fileFormat, File file) throws DataModelException {
        try {
            Object data = getData();
            if (fileFormat != this.fileFormat) {
                data = fileFormat.convertData(data, this.fileFormat, file);
            }
            fileFormat.writeData(file, data);
            this.fileFormat = fileFormat;
            this.file = file;
            setName(file.getName());
        } catch (UnsupportedFormatException | IOException e) {
            throw new DataModelException("Cannot save " + file, e);
        }
    }
}
