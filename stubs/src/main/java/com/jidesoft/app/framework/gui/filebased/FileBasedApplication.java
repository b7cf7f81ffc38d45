/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.file.FileFormatFileFilter;
import com.jidesoft.app.framework.gui.ApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.DataViewPane;
import com.jidesoft.app.framework.gui.DialogResponse;
import com.jidesoft.app.framework.gui.FileDialogRequest;
import com.jidesoft.app.framework.gui.FileDialogRequestHandler;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MenuGroup;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * An application whose data are files: each file format is mapped to the view that shows it, and the File
 * menu opens, creates and saves files.
 */
public class FileBasedApplication extends GUIApplication {

    private final Map<FileFormat, Class<? extends DataViewPane>> fileMappings = new LinkedHashMap<>();
    private final FileHandlingFeature fileHandlingFeature = new FileHandlingFeature();

    public FileBasedApplication() {
        putStandardAction("new", "New", e -> handle(() -> newData(null)));
        putStandardAction("open", "Open...", e -> handle(this::openWithDialog));
        putStandardAction("save", "Save", e -> handle(() -> save(false)));
        putStandardAction("saveAs", "Save As...", e -> handle(() -> save(true)));
    }

    /**
     * @param style unused
     */
    public FileBasedApplication(int style) {
        this();
    }

    private interface Task {
        void run() throws DataModelException;
    }

    private void handle(Task task) {
        try {
            task.run();
        } catch (DataModelException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(getDialogParent(), e.getMessage() + (e.getCause() != null ? "\n" + e.getCause() : ""), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void addFileMapping(FileFormat fileFormat, Class<? extends DataViewPane> dataViewClass) {
        fileMappings.put(fileFormat, dataViewClass);
    }

    public FileHandlingFeature getFileHandlingFeature() {
        return fileHandlingFeature;
    }

    protected Class<? extends DataViewPane> getDataViewClass(DataModel dataModel) throws DataModelException {
        if (dataModel instanceof FileDataModel && fileMappings.containsKey(((FileDataModel) dataModel).getFileFormat())) {
            return fileMappings.get(((FileDataModel) dataModel).getFileFormat());
        }
        if (fileMappings.isEmpty()) {
            throw new DataModelException("No view for " + dataModel.getName());
        }
        return fileMappings.values().iterator().next();
    }

    private FileFormat getCreatableFormat() {
        for (FileFormat fileFormat : fileMappings.keySet()) {
            if (fileFormat.isCanCreate()) {
                return fileFormat;
            }
        }
        return null;
    }

    /**
     * Creates a data model for criteria through the data model factories (or a new file in the first format
     * that can create files), opens and shows it.
     */
    public DataModel newData(Object criteria) throws DataModelException {
        DataModel dataModel;
        FileFormat fileFormat = getCreatableFormat();
        if (!getDataModelFactories().isEmpty()) {
            dataModel = getDataModelFactories().get(0).createDataModel(criteria);
        } else if (fileFormat != null) {
            dataModel = new FileDataModel(fileFormat, null);
        } else {
            throw new DataModelException("No format can create new data");
        }
        dataModel.openData();
        if (dataModel instanceof BasicDataModel && !(dataModel instanceof FileDataModel) && dataModel.getData() == null && fileFormat != null) {
            ((BasicDataModel) dataModel).setData(fileFormat.makeDefaultData());
        }
        showDataModel(dataModel);
        return dataModel;
    }

    /**
     * New data are made at start only when some format or factory can make them.
     */
    public boolean isNewDataOnRun() {
        return super.isNewDataOnRun() && (getCreatableFormat() != null || !getDataModelFactories().isEmpty());
    }

    /**
     * Opens a data model, a file, a file name or a file URL, and shows it.
     */
    public DataModel openData(Object criteria) throws DataModelException {
        DataModel dataModel;
        if (criteria instanceof DataModel) {
            dataModel = (DataModel) criteria;
        } else {
            File file = toFile(criteria);
            FileFormat fileFormat = null;
            for (FileFormat candidate : fileMappings.keySet()) {
                if (candidate.accepts(file)) {
                    fileFormat = candidate;
                    break;
                }
            }
            if (fileFormat == null) {
                throw new DataModelException("Unsupported file " + file);
            }
            dataModel = new FileDataModel(fileFormat, file);
        }
        dataModel.openData();
        showDataModel(dataModel);
        return dataModel;
    }

    private static File toFile(Object criteria) throws DataModelException {
        if (criteria instanceof File) {
            return (File) criteria;
        } else if (criteria instanceof URL && "file".equals(((URL) criteria).getProtocol())) {
            return new File(((URL) criteria).getPath());
        } else if (criteria != null) {
            return new File(criteria.toString());
        }
        throw new DataModelException("Nothing to open");
    }

    private List<FileFilter> getFileFilters(boolean forSaving, FileFormat current) {
        List<FileFilter> filters = new ArrayList<>();
        for (FileFormat fileFormat : fileMappings.keySet()) {
            if (!forSaving || (!fileFormat.isReadOnly() && (current == null || current == fileFormat
                    || (fileHandlingFeature.isAllowFormatChanges() && current.isConvertableTo(fileFormat))))) {
                filters.add(new FileFormatFileFilter(fileFormat));
            }
        }
        return filters;
    }

    private FileDialogRequestHandler getFileDialogHandler() {
        return (FileDialogRequestHandler) getApplicationUIManager().getDialogsUI().getDialogHandler(FileDialogRequest.class);
    }

    private void openWithDialog() throws DataModelException {
        FileDialogRequest request = new FileDialogRequest(JFileChooser.OPEN_DIALOG, true, getFileFilters(false, null));
        request.setTitle("Open");
        DialogResponse response = getFileDialogHandler().showDialog(request);
        if (response.getValue() instanceof File[]) {
            for (File file : (File[]) response.getValue()) {
                if (file != null) {
                    openData(file);
                }
            }
        }
    }

    private void save(boolean saveAs) throws DataModelException {
        DataViewPane dataView = getFrontDataView();
        if (dataView == null || !(dataView.getDataModel() instanceof FileDataModel)) {
            return;
        }
        FileDataModel dataModel = (FileDataModel) dataView.getDataModel();
        if (!saveAs && dataModel.getFile() != null && !dataModel.getFileFormat().isReadOnly()) {
            dataModel.saveData(dataModel.getFileFormat(), dataModel.getFile());
            return;
        }
        List<FileFilter> filters = getFileFilters(true, dataModel.getFileFormat());
        if (filters.isEmpty()) {
            throw new DataModelException(dataModel.getName() + " cannot be saved");
        }
        FileDialogRequest request = new FileDialogRequest(JFileChooser.SAVE_DIALOG, false, filters);
        request.setTitle("Save As");
        DialogResponse response = getFileDialogHandler().showDialog(request);
        if (response.getValue() instanceof File) {
            File file = (File) response.getValue();
            FileFormat fileFormat = null;
            for (FileFilter filter : filters) {
                FileFormat candidate = ((FileFormatFileFilter) filter).getFileFormat();
                if (candidate.accepts(file)) {
                    fileFormat = candidate;
                    break;
                }
            }
            if (fileFormat == null) {
                fileFormat = ((FileFormatFileFilter) filters.get(0)).getFileFormat();
                file = new File(file.getPath() + "." + fileFormat.getFileTypes()[0]);
            }
            dataModel.saveData(fileFormat, file);
            updateTitle(dataView);
        }
    }

    protected void buildFileMenu(JMenu fileMenu, ApplicationMenuBarsUI menusUI) {
        super.buildFileMenu(fileMenu, menusUI);
        if (getCreatableFormat() != null) {
            menusUI.getMenuGroup("fileMenu.new", fileMenu).addMenuItem(getActionMap().get("new"));
        }
        menusUI.getMenuGroup("fileMenu.open", fileMenu).addMenuItem(getActionMap().get("open"));
        MenuGroup saveGroup = menusUI.getMenuGroup("fileMenu.save", fileMenu);
        saveGroup.addMenuItem(getActionMap().get("save"));
        saveGroup.addMenuItem(getActionMap().get("saveAs"));
    }

    /**
     * Whether a file may be saved in another format than the one it was opened in.
     */
    public static class FileHandlingFeature {
        private boolean allowFormatChanges;

        public boolean isAllowFormatChanges() {
            return allowFormatChanges;
        }

        public void setAllowFormatChanges(boolean allowFormatChanges) {
            this.allowFormatChanges = allowFormatChanges;
        }
    }

    /**
     * Kept for callers that add factories before the first data is created.
     */
    public void addDataModelFactory(BasicDataModelFactory factory) {
        super.addDataModelFactory(factory);
    }
}
