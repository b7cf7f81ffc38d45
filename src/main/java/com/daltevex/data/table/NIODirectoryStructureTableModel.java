/*
 * Walks a directory tree with java.nio once, at construction, and stores one row for each regular,
 * non-symlink file. Each row is an 11-element array holding parent path segments, name, suffix,
 * size, modification date and its calendar fields, plus the absolute path. The nested visitor
 * appends rows and, when a ProgressMonitor is given, advances a shared progress counter once per
 * finished directory, showing that directory's name and stopping the walk if the user cancels.
 * Progress is set to Integer.MAX_VALUE at the end.
 */
package com.daltevex.data.table;

import com.daltevex.util.file.FileHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;

/**
 * Builds a directory structure table model by walking a file tree with java.nio.
 */
public class NIODirectoryStructureTableModel extends BaseTableModel {
    /**
     * Each entry is an Object[11] laid out in the order of getColumnName and getColumnClass.
     */
    private final List<Object[]> list;
    private final ProgressMonitor progressMonitor;
    /**
     * Advanced once before the walk and once for each directory finished, so the monitor's maximum
     * is expected to be set by the caller.
     */
    private int progress = 0;
    /**
     * Reused by toArray for every row to split the modification time into fields in the default
     * time zone.
     */
    private final Calendar calendar = Calendar.getInstance();

    public NIODirectoryStructureTableModel(File root, ProgressMonitor progressMonitor) {
        this(root.toPath(), progressMonitor);
    }

    public NIODirectoryStructureTableModel(Path root, ProgressMonitor progressMonitor) {
        list = new ArrayList<Object[]>();
        this.progressMonitor = progressMonitor;
        progress++;
        if (progressMonitor != null) {
            progressMonitor.setProgress(progress);
        }
        try {
            // Per-entry failures are skipped by the visitor, so an exception here is only printed
            // and the rows gathered so far are kept.
            Files.walkFileTree(root, new PrintFiles());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Integer.MAX_VALUE is at least any maximum, and a Swing ProgressMonitor closes itself
        // once progress reaches its maximum; this also runs after a cancelled walk.
        progress = Integer.MAX_VALUE;
        if (progressMonitor != null) {
            progressMonitor.setProgress(progress);
        }
        System.out.println("Loaded " + getRowCount() + " files");
    }

    @Override
    public int getRowCount() {
        return list.size();
    }

    @Override
    public int getColumnCount() {
        // Fixed at 11, the length of every row array built in toArray.
        return 11;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return list.get(rowIndex)[columnIndex];
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Columns 0 and 10 share the name "Path": 0 holds the parent segments as a String array,
        // 10 holds a String built from the absolute path.
        switch (columnIndex) {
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
                return "Path";
        }
        return null;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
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
                return String.class;
        }
        return null;
    }

    /**
     * Builds one row from the visitor's attributes, using the shared calendar for the date fields.
     */
    private Object[] toArray(Path path, BasicFileAttributes attr) {
        File file = path.toFile();
        calendar.setTimeInMillis(attr.lastModifiedTime().toMillis());
        Object[] array = new Object[11];
        // Dropping the last name leaves only the parent segments. Example: /a/b/c.txt has 3 names,
        // so endIndex is 2 and the segments are {"a", "b"}; a file directly under the root has 1
        // name, so endIndex is 0 and column 0 stays null.
        int endIndex = Math.max(0, path.getNameCount() - 1);
        String[] strings = null;
        Path parent = null;
        if (endIndex > 0) {
            parent = path.subpath(0, endIndex);
            strings = new String[parent.getNameCount()];
            for (int n = 0; n < parent.getNameCount(); n++) {
                // Interning lets the many rows under the same directories share one String per
                // segment, which saves memory on large trees.
                strings[n] = parent.getName(n).toString().intern();
            }
        }
        array[0] = strings;
        array[1] = FileHelper.getName(file.getName());
        String suffix = FileHelper.getSuffix(file.getName());
        // The suffix can be null, for example when there is none, so it is interned only when
        // present.
        if (suffix != null) {
            suffix = suffix.intern();
        }
        array[2] = suffix;
        array[3] = attr.size();
        array[4] = new Date(attr.lastModifiedTime().toMillis());
        array[5] = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 for January, DAY_OF_WEEK gives 1 for Sunday, and HOUR_OF_DAY is
        // on the 24-hour clock (0–23).
        array[6] = calendar.get(Calendar.MONTH);
        array[7] = calendar.get(Calendar.DAY_OF_MONTH);
        array[8] = calendar.get(Calendar.DAY_OF_WEEK);
        array[9] = calendar.get(Calendar.HOUR_OF_DAY);
        array[10] = FileHelper.getPath(file.getAbsolutePath());
        return array;
    }

    /**
     * Walks the first root of the default file system without a monitor, then prints the heap in
     * use after a garbage collection, the table size and the elapsed whole seconds.
     */
    public static void main(String[] args) {
        long now = System.currentTimeMillis();
        TableModel tableModel = new NIODirectoryStructureTableModel(FileSystems.getDefault().getRootDirectories().iterator().next(), null);
        System.gc();
        System.err.println(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        System.err.println(tableModel.getRowCount() + " x " + tableModel.getColumnCount());
        System.err.println("Completed in " + ((System.currentTimeMillis() - now) / 1000) + " seconds");
    }

    /**
     * Inner class so that it can append to the outer list and update the shared progress counter
     * and monitor.
     */
    public class PrintFiles extends SimpleFileVisitor<Path> {
        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attr) {
            // The default walk does not follow links, so a symbolic link is reported here with
            // isSymbolicLink true and skipped, as are directories and special files.
            if (!attr.isSymbolicLink() && attr.isRegularFile()) {
                list.add(toArray(file, attr));
            }
            attr.size();
            return FileVisitResult.CONTINUE;
        }

        @Override
        public FileVisitResult postVisitDirectory(Path dir, IOException exc) {
            if (progressMonitor != null) {
                progressMonitor.setProgress(++progress);
                // A root directory has no file name
                Path name = dir.getFileName();
                progressMonitor.setNote(name != null ? name.toString() : dir.toString());
                // Cancelling ends the whole walk; rows already added are kept.
                if (progressMonitor.isCanceled()) {
                    return FileVisitResult.TERMINATE;
                }
            }
            return FileVisitResult.CONTINUE;
        }

        @Override
        public FileVisitResult visitFileFailed(Path file, IOException exc) {
            return FileVisitResult.CONTINUE;
        }
    }
}
