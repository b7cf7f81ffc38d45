/*
 * Walks a directory tree once, during construction, and keeps one row of facts for each
 * non-directory entry: the relative folder path, name, extension, size, modification time split
 * into calendar fields, system icon and folder path. The walk is depth-first, listing a folder's
 * files before descending into its subfolders. It reports progress to an optional ProgressMonitor
 * whose maximum grows as subfolders are found. Cancelling stops further folders from being read
 * but keeps rows already gathered, and later reads come from memory, so file system changes after
 * construction are not seen.
 */
package com.daltevex.data.table;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ProgressMonitor;
import javax.swing.filechooser.FileSystemView;

import com.app.ui.util.AppUtils;

public final class FileTableModel extends BaseTableModel {

    private final List rows;
    private final FileSystemView fileSystemView;
    /**
     * May be null; every use is guarded.
     */
    private final ProgressMonitor progressMonitor;
    /**
     * Counts finished folders, the root included. For example, a root with two subfolders raises
     * the maximum from 1 to 3, and the counter reaches 1, 2 and then 3 as each subfolder and
     * finally the root completes.
     */
    private int processed = 0;
    private final Calendar calendar = Calendar.getInstance();

    public FileTableModel(File directory, ProgressMonitor progressMonitor) {
        rows = new ArrayList();

        this.progressMonitor = progressMonitor;

        fileSystemView = FileSystemView.getFileSystemView();

        if (progressMonitor != null) progressMonitor.setMaximum(1);
        collectFiles(directory, new String[0]);
        processed++;
        if (progressMonitor != null) progressMonitor.setProgress(processed);
    }

    /**
     * path holds the folder names from the scanned root down to directory, with the root itself
     * excluded: files directly in the root get an empty array, and root/a/b/x.txt gets {a, b}.
     */
    private void collectFiles(File directory, String[] path) {
        if (progressMonitor != null && progressMonitor.isCanceled()) {
            return;
        }

        List directories = new ArrayList();

        // listFiles returns null when the directory cannot be read; such a directory gives no rows.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Row order follows listFiles, whose order is not guaranteed.
        for (File file : files) {
            if (file.isDirectory()) {
                directories.add(file);
            } else {
                Icon systemIcon = null;
                try {
                    // Entries that no longer exist skip the icon lookup and keep a null icon.
                    if (file.exists()) {
                        systemIcon = fileSystemView.getSystemIcon(file);
                    }
                } catch (RuntimeException e) {
                    // the icon is optional, the row is added without it
                }
                // A single Calendar is shared across rows, so the derived fields must be read
                // before the next file. MONTH is 0-based and HOUR_OF_DAY is the 24-hour value.
                calendar.setTimeInMillis(file.lastModified());
                // Entry positions match the column indices of getColumnName and getColumnClass;
                // the size is boxed to Long and the calendar fields to Integer.
                rows.add(new Object[]{
                        path,
                        AppUtils.fileName(file.getName()),
                        AppUtils.fileExtension(file.getName()),
                        file.length(),
                        new Date(file.lastModified()),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.DAY_OF_WEEK),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        systemIcon,
                        AppUtils.directoryPath(file.getAbsolutePath())
                });
            }

        }

        // Adds one unit for each subfolder before descending, so the maximum is known before any
        // of them is counted.
        if (progressMonitor != null) progressMonitor.setMaximum(progressMonitor.getMaximum() + directories.size());

        for (Iterator i = directories.iterator(); i.hasNext();) {
            File file = (File) i.next();
            if (progressMonitor != null) progressMonitor.setNote(file.getName());
            String[] newPath = new String[path.length + 1];
            // A fresh array is needed for each subfolder because rows keep a reference to the
            // array they were given.
            System.arraycopy(path, 0, newPath, 0, path.length);
            newPath[newPath.length - 1] = file.getName();
            collectFiles(file, newPath);
            processed++;
            if (progressMonitor != null) progressMonitor.setProgress(processed);
        }

    }

    @Override
    public final int getRowCount() {
        return rows.size();
    }

    @Override
    public final int getColumnCount() {
        // Only the first eleven entries of each row, up to the icon, are reported as columns.
        return 11;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // Returns the stored object itself; rows from one folder share the same path array in
        // column 0.
        return ((Object[]) rows.get(rowIndex))[columnIndex];
    }

    @Override
    public final String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Path";
            case 1:
                return "Name";
            case 2:
                return "Type";
            case 3:
                return "Size";
            case 4:
                return "Modified";
            case 5:
                return "Year";
            case 6:
                return "Month";
            case 7:
                return "Day";
            case 8:
                return "Day of Week";
            case 9:
                return "Hour";
            case 10:
                return "Icon";
            case 11:
                return "Path";
        }
        return null;
    }

    @Override
    public final Class getColumnClass(int column) {
        switch (column) {
            case 0:
                return String[].class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return Long.class;
            case 4:
                return Date.class;
            case 5:
                return Integer.class;
            case 6:
                return Integer.class;
            case 7:
                return Integer.class;
            case 8:
                return Integer.class;
            case 9:
                return Integer.class;
            case 10:
                return Icon.class;
            case 11:
                return String.class;
        }
        return null;
    }

}
