/*
 * Presents a directory walk as an eleven-column Swing table model whose rows are Object arrays,
 * one value per column. The public constructor turns the File into a Path and delegates to the
 * private one. That constructor walks the tree with a FileTreeVisitor given this model, advances
 * the optional progress monitor before and after the walk, and prints the resulting row count.
 * getValueAt indexes straight into a row array, while getColumnName and getColumnClass fix the
 * label and class for each column index.
 */
package com.daltevex.data.table;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ProgressMonitor;

public final class FileTableModel2 extends BaseTableModel {
    /**
     * Each element is an Object[] read by column index in getValueAt, so every row needs at least
     * getColumnCount entries.
     */
    private final List rows;
                          
    public FileTableModel2(File file, ProgressMonitor progressMonitor) {
        this(file.toPath(), progressMonitor);
    }
    
    /**
     * Although it is declared below the constructors, this initializer runs before the private
     * constructor's body, so progress starts at 0 and becomes 1 before the walk.
     */
    private int progress = 0;

    private FileTableModel2(Path dir, ProgressMonitor progressMonitor) {
        Calendar calendar = Calendar.getInstance();

        rows = new ArrayList();
        progress ++;
        if (progressMonitor != null) {
            progressMonitor.setProgress(progress);
        }
        try {
            Files.walkFileTree(dir, new FileTreeVisitor(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Integer.MAX_VALUE is reported once the walk finishes or fails.
        progress = Integer.MAX_VALUE;
        if (progressMonitor != null) {
            progressMonitor.setProgress(progress);
        }
        System.out.println("Loaded "+getRowCount()+" files");
    }

    public final int getRowCount() {
        return rows.size();
    }

    public final int getColumnCount() {
        return 11;
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        Object[] columns = (Object[]) rows.get(rowIndex);
        return columns[columnIndex];
    }

    public final String getColumnName(int column) {
        switch (column) {
            case 0: {
                return "Path";
            }
            case 1: {
                return "Name";
            }
            case 2: {
                return "Type";
            }
            case 3: {
                return "Size";
            }
            case 4: {
                return "Modified";
            }
            case 5: {
                return "Year";
            }
            case 6: {
                return "Month";
            }
            case 7: {
                return "Day";
            }
            case 8: {
                return "Day of Week";
            }
            case 9: {
                return "Hour";
            }
            case 10: {
                return "Path";
            }
        }
        return null;
    }

    public final Class getColumnClass(int column) {
        switch (column) {
            case 0: {
                return String[].class;
            }
            case 1: {
                return String.class;
            }
            case 2: {
                return String.class;
            }
            case 3: {
                return Long.class;
            }
            case 4: {
                return Date.class;
            }
            case 5: {
                return Integer.class;
            }
            case 6: {
                return Integer.class;
            }
            case 7: {
                return Integer.class;
            }
            case 8: {
                return Integer.class;
            }
            case 9: {
                return Integer.class;
            }
            case 10: {
                return String.class;
            }
        }
        return null;
    }
}
