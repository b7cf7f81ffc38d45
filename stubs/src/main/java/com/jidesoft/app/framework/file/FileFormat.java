/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A file format: its extensions and description, and how its files are read and written.
 */
public class FileFormat {

    private final String[] fileTypes;
    private final String description;
    private final String name;
    private boolean canCreate = true;

    /**
     * @param fileTypes   the extensions, the first one is the default
     * @param description the description shown in file dialogs
     * @param name        the format's name
     * @param icon        unused
     */
    public FileFormat(String[] fileTypes, String description, String name, Object icon) {
        this.fileTypes = fileTypes;
        this.description = description;
        this.name = name;
    }

    public FileFormat(String fileType, String description, String name, Object icon) {
        this(new String[]{fileType}, description, name, icon);
    }

    public String[] getFileTypes() {
        return fileTypes;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public boolean isCanCreate() {
        return canCreate;
    }

    public void setCanCreate(boolean canCreate) {
        this.canCreate = canCreate;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isConvertableTo(FileFormat fileFormat) {
        return fileFormat == this;
    }

    /**
     * @return true when the file's extension is one of this format's
     */
    public boolean accepts(File file) {
        String fileName = file.getName().toLowerCase();
        for (String fileType : fileTypes) {
            if (fileType != null && fileName.endsWith("." + fileType.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public Object makeDefaultData() {
        return null;
    }

    public Object readData(File file) throws UnsupportedFormatException, FileNotFoundException, IOException {
        throw new UnsupportedFormatException(getName() + " files cannot be read");
    }

    public void writeData(File file, Object data) throws UnsupportedFormatException, FileNotFoundException, IOException {
        throw new UnsupportedFormatException(getName() + " files cannot be written");
    }

    public Object convertData(Object originalData, FileFormat originalFormat, File newFile) throws UnsupportedFormatException, FileNotFoundException, IOException {
        if (originalFormat == this) {
            return originalData;
        }
        throw new UnsupportedFormatException("Cannot convert " + originalFormat.getName() + " to " + getName());
    }

    public String toString() {
        return description;
    }
}
