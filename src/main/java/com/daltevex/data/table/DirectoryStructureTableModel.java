/*
 * Lists every regular file below a root directory as a table row of path components, name, suffix,
 * size, last-modified time and its calendar fields, plus the system icon. The constructor walks
 * the whole tree depth-first at once, adding a directory's files before descending into its
 * subdirectories, and keeps all rows in memory. An optional ProgressMonitor has its maximum raised
 * as subdirectories are found and its progress advanced once per finished directory; cancelling it
 * stops the walk at the next directory entered.
 */
package com.daltevex.data.table;

import com.daltevex.util.file.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ProgressMonitor;
import javax.swing.filechooser.FileSystemView;

/**
 * A table model to model the structure of a directory.
 * Columns are Path, Name, Type, Size, Modified, Year, Month, Day, Day of Week, Hour, Icon
 */
public class DirectoryStructureTableModel extends BaseTableModel {

  /**
   * One Object[] per file, in the order the walk reaches them.
   */
  private final List<Object[]> list;
  private final FileSystemView view;
  private final ProgressMonitor progressMonitor;
  /**
   * Number of finished directories, measured against the monitor's maximum.
   */
  private int progress = 0;
  /**
   * Shared by every toArray call, which sets its time before reading any field.
   */
  private final Calendar calendar = Calendar.getInstance();

  public DirectoryStructureTableModel(File root, ProgressMonitor progressMonitor) {
    list = new ArrayList<Object[]>();

    this.progressMonitor = progressMonitor;
    view = FileSystemView.getFileSystemView();
    // The maximum starts at 1 for the root and each visited directory adds its subdirectory count;
    // a root with two empty subdirectories ends with maximum 3 and progress 3, one step per
    // subdirectory and then the root.
    if(progressMonitor != null) {
      progressMonitor.setMaximum(1);
    }
    // The root's own name is in no path, so files directly in the root get an empty path array.
    visit(root, new String[0]);
    progress++;
    if(progressMonitor != null) {
      progressMonitor.setProgress(progress);
    }
  }

  private void visit(File parent, String[] path) {
    // Cancellation is checked only on entering a directory, so a directory already entered
    // finishes its own files, and rows gathered before cancelling stay in the model.
    if (progressMonitor == null || !progressMonitor.isCanceled()) {
      List<File> toVisit = new ArrayList<File>();
      // listFiles() returns null for unreadable directories
      File[] children = parent.listFiles();
      for (File child : children != null ? children : new File[0]) {
        if (child.isDirectory()) {
          toVisit.add(child);
        } else {
          Icon icon = null;
          try {
            // The system icon is requested only for files that still exist at this point.
            if (child.exists()) {
              icon = view.getSystemIcon(child);
            }
          } catch(RuntimeException ex) {
            // the file is listed without an icon
          }
          list.add(toArray(path, child, icon));
        }
      }
      if(progressMonitor != null) {
        progressMonitor.setMaximum(progressMonitor.getMaximum() + toVisit.size());
      }
      for (File child : toVisit) {
        if(progressMonitor != null) {
          progressMonitor.setNote(child.getName());
        }
        // Each child gets a new array of the parent's path plus its own name, so for a/b the path
        // {"a"} becomes {"a", "b"} and siblings share no array.
        String[] newPath = new String[path.length+1];
        System.arraycopy(path, 0, newPath, 0, path.length);
        newPath[newPath.length-1] = child.getName();
        visit(child, newPath);
        progress ++;
        if(progressMonitor != null) {
          progressMonitor.setProgress(progress);
        }
      }
    }
  }

  public int getRowCount() {
    return list.size();
  }

  public int getColumnCount() {
    return 11;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    // Column 0 returns the String[] path array itself.
    return list.get(rowIndex)[columnIndex];
  }

  @Override
  public String getColumnName(int columnIndex) {
    switch(columnIndex) {
      case 0: return "Path";
      case 1: return "Name";
      case 2: return "Type";
      case 3: return "Size";
      case 4: return "Modified";
      case 5: return "Year";
      case 6: return "Month";
      case 7: return "Day";
      case 8: return "Day of Week";
      case 9: return "Hour";
      case 10: return "Icon";
      case 11: return "Path";
      default: return null;
    }
  }

  @Override
  public Class<?> getColumnClass(int columnIndex) {
    switch(columnIndex) {
      case 0: return String[].class;
      case 1: return String.class;
      case 2: return String.class;
      case 3: return Long.class;
      case 4: return Date.class;
      case 5: return Integer.class;
      case 6: return Integer.class;
      case 7: return Integer.class;
      case 8: return Integer.class;
      case 9: return Integer.class;
      case 10: return Icon.class;
      case 11: return String.class;
      default: return null;
    }
  }

  /**
   * A file last modified at 14:30 on a Tuesday in March gets month 2, day of week 3 and hour 14.
   */
  private Object[] toArray(String[] path, File entry, Icon icon) {
    // Calendar fields follow its conventions: MONTH is 0-based (January is 0), DAY_OF_WEEK runs
    // from 1 for Sunday to 7, and HOUR_OF_DAY runs from 0 to 23.
    calendar.setTimeInMillis(entry.lastModified());

    Object[] array = new Object[12];
    array[0] = path;
    array[1] = FileHelper.getName(entry.getName());
    array[2] = FileHelper.getSuffix(entry.getName());
    array[3] = entry.length();
    array[4] = new Date(entry.lastModified());
    array[5] = calendar.get(Calendar.YEAR);
    array[6] = calendar.get(Calendar.MONTH);
    array[7] = calendar.get(Calendar.DAY_OF_MONTH);
    array[8] = calendar.get(Calendar.DAY_OF_WEEK);
    array[9] = calendar.get(Calendar.HOUR_OF_DAY);
    array[10] = icon;
    array[11] = FileHelper.getPath(entry.getAbsolutePath());
    return array;
  }

}
