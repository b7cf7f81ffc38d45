/*
 * Reads a project file with the MPXJ reader chosen by the type of the file filter passed in, then
 * keeps only leaf tasks that are not milestones. For each kept task it stores the chain of task
 * names from the outermost ancestor down to the task itself. These are exposed as 12 columns:
 * path, name, durations, slack, dates, completion, costs and priority. If the filter matches no
 * reader or reading fails, the error is logged and the table is empty.
 */
package com.daltevex.data.table;

import com.daltevex.util.file.filter.MicrosoftProjectDataInterchangeFileFilter;
import com.daltevex.util.file.filter.MicrosoftProjectExchangeFileFilter;
import com.daltevex.util.file.filter.MicrosoftProjectFileFilter;
import com.daltevex.util.logging.Logging;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.filechooser.FileFilter;

import net.sf.mpxj.Duration;
import net.sf.mpxj.MPXJException;
import net.sf.mpxj.Priority;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpx.MPXReader;
import net.sf.mpxj.mspdi.MSPDIReader;

/**
 * A table model around a Microsoft Project file.
 */
public class ProjectTableModel extends BaseTableModel {

    /**
     * Parallel to paths: index i of both lists describes the same task, which getValueAt depends
     * on.
     */
    private final List<Task> tasks;
    private final List<String[]> paths;

    /**
     * The stream is read but not closed here, so the caller keeps ownership of it.
     */
    public ProjectTableModel(InputStream is, FileFilter fileFilter) {
        ProjectFile mpx = null;

        if (fileFilter instanceof MicrosoftProjectExchangeFileFilter) {
            try {
                mpx = new MPXReader().read(is);
            } catch (MPXJException e) {
                Logging.getInstance().process(e);
            }
        }
        else if (fileFilter instanceof MicrosoftProjectFileFilter) {
            try {
                mpx = new MPPReader().read(is);
            } catch (MPXJException e) {
                Logging.getInstance().process(e);
            }
        }
        else if (fileFilter instanceof MicrosoftProjectDataInterchangeFileFilter) {
            try {
                mpx = new MSPDIReader().read(is);
            } catch (MPXJException e) {
                Logging.getInstance().process(e);
            }
        }

        tasks = new ArrayList<Task>();
        paths = new ArrayList<String[]>();
        if (mpx != null) {
            ArrayList<Task> allTasks = new ArrayList<Task>();
            for (Task task : mpx.getAllTasks()) {
                allTasks.add(task);
            }

            // We only want the task at the very end
            for (Task task : allTasks) {
                // A leaf is a task with no child tasks; null entries and milestones are dropped as
                // well.
                if (task != null && !task.getMilestone() && task.getChildTasks().size() <= 0) {
                    tasks.add(task);
                }
            }

            // Climbs parent links to the top, then reverses the list. Example: Design under Phase
            // 1 under Project collects [Design, Phase 1, Project] and stores {"Project", "Phase
            // 1", "Design"}.
            for (Task task : tasks) {
                List<Task> path = new ArrayList<Task>();
                Task current = task;
                do {
                    path.add(current);
                    current = current.getParentTask();
                } while (current != null);
                String[] pathElement = new String[path.size()];
                for (int i = 0; i < pathElement.length; i++) {
                    pathElement[i] = path.get(path.size() - i - 1).getName();
                }
                paths.add(pathElement);
            }
        }
    }

    public int getRowCount() {
        return tasks.size();
    }

    public int getColumnCount() {
        return 12;
    }

    /**
     * Kept tasks are never null, so an index past column 11 is the only case that gives null from
     * the switch.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        final Task task = tasks.get(rowIndex);
        if (task != null) {
            switch (columnIndex) {
                case 0:
                    return paths.get(rowIndex);
                case 1:
                    return task.getName();
                case 2: {
                    Duration duration = task.getDuration();
                    if (duration != null) {
                        // The number is in whatever time unit the Duration carries; units are not
                        // converted, so rows may mix units.
                        return duration.getDuration();
                    } else {
                        return 0.0;
                    }
                }
                case 3: {
                    // As with the duration columns, a missing slack value is reported as 0.0.
                    Duration duration = task.getFreeSlack();
                    return duration != null ? duration.getDuration() : 0.0;
                }
                case 4: {
                    Duration duration = task.getTotalSlack();
                    return duration != null ? duration.getDuration() : 0.0;
                }
                case 5:
                    return task.getStart();
                case 6:
                    return task.getFinish();
                case 7:
                    return task.getPercentageWorkComplete();
                case 8:
                    return task.getCost();
                case 9: {
                    Duration duration = task.getActualDuration();
                    if (duration != null) {
                        return duration.getDuration();
                    } else {
                        return 0.0;
                    }
                }
                case 10:
                    return task.getActualCost();
                case 11: {
                    // A task read without a priority has none, so the column gives null.
                    Priority priority = task.getPriority();
                    // getValue gives an int, boxed to match the Integer column class.
                    return priority != null ? priority.getValue() : null;
                }
            }
        }
        return null;
    }

    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Path";
            case 1:
                return "Name";
            case 2:
                return "Duration";
            case 3:
                return "Free Slack";
            case 4:
                return "Total Slack";
            case 5:
                return "Start";
            case 6:
                return "Finish";
            case 7:
                return "Percentage Work Complete";
            case 8:
                return "Cost";
            case 9:
                return "Actual Duration";
            case 10:
                return "Actual Cost";
            case 11:
                return "Priority";
            default:
                return null;
        }
    }

    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String[].class;
            case 1:
                return String.class;
            case 2:
                return Double.class;
            case 3:
                return Double.class;
            case 4:
                return Double.class;
            case 5:
                return Date.class;
            case 6:
                return Date.class;
            case 7:
                return Number.class;
            case 8:
                return Double.class;
            case 9:
                return Double.class;
            case 10:
                return Double.class;
            case 11:
                return Integer.class;
            default:
                return null;
        }
    }
}
