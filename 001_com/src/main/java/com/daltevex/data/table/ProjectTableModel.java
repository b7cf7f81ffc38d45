/*
 * Loads a project schedule through MPXJ and exposes its leaf, non-milestone tasks as a
 * twelve-column Swing table model, one row per task. The constructor picks a reader by the type of
 * the supplied file filter. It keeps the qualifying tasks in the tasks list and builds a parallel
 * paths list holding each task's ancestor names. getValueAt, getColumnName and getColumnClass
 * share one column numbering, so a column change has to be made in all three and in
 * getColumnCount. If no reader matches, or the reader throws MPXJException, both lists stay empty
 * and the table has no rows.
 */
package com.daltevex.data.table;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.filechooser.FileFilter;

import com.daltevex.util.error.ErrorHandler;
import com.daltevex.util.io.filter.MppFileFilter;
import com.daltevex.util.io.filter.MpxFileFilter;
import com.daltevex.util.io.filter.MspdiFileFilter;

import net.sf.mpxj.Duration;
import net.sf.mpxj.MPXJException;
import net.sf.mpxj.Priority;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpx.MPXReader;
import net.sf.mpxj.mspdi.MSPDIReader;

public final class ProjectTableModel extends BaseTableModel {

    /**
     * Leaf, non-milestone tasks in getAllTasks order; a row index into this list also indexes
     * paths.
     */
    private final List tasks;
    /**
     * One String[] per entry of tasks at the same index, ordered from the top-most ancestor down
     * to the task itself.
     */
    private final List paths;

    public ProjectTableModel(InputStream inputStream, FileFilter fileFilter) {

        // Stays null when the filter is none of the three known types or the chosen reader throws,
        // and that leaves the model empty.
        ProjectFile projectFile = null;

        if (fileFilter instanceof MpxFileFilter) {
            try {
                projectFile = new MPXReader().read(inputStream);
            } catch (MPXJException e) {
                // The failure goes to the ErrorHandler instance instead of propagating, so
                // construction still completes with an empty model.
                ErrorHandler.getInstance().handle(e);
            }
        } else if (fileFilter instanceof MppFileFilter) {
            try {
                projectFile = new MPPReader().read(inputStream);
            } catch (MPXJException e) {
                ErrorHandler.getInstance().handle(e);
            }
        } else if (fileFilter instanceof MspdiFileFilter) {
            try {
                projectFile = new MSPDIReader().read(inputStream);
            } catch (MPXJException e) {
                ErrorHandler.getInstance().handle(e);
            }
        }

        tasks = new ArrayList();
        paths = new ArrayList();

        if (projectFile!=null) {
            // Keep only leaf tasks that are not milestones
            ArrayList childTaskList = new ArrayList();
            List childTasks = projectFile.getAllTasks();
            for (Iterator iterator = childTasks.iterator(); iterator.hasNext();) {
                Task task = (Task) iterator.next();
                childTaskList.add(task);
            }
            for (Iterator iterator = childTaskList.iterator(); iterator.hasNext();) {
                Task task = (Task) iterator.next();
                // A task counts as a leaf when its child list is empty; milestones and null
                // entries are dropped. For example, a summary task with two subtasks is skipped,
                // while both subtasks become rows.
                if (task != null && task.getMilestone() == false && task.getChildTasks().size() <= 0) {
                    tasks.add(task);
                }
            }

            // Paths of the task
            for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
                Task task = (Task) iterator.next();

                // Collects the task and then each parent up to the root, so the list runs leaf
                // first.
                List parents = new ArrayList();
                do {
                    parents.add(task);
                } while ((task = task.getParentTask()) != null);
                String[] path = new String[parents.size()];
                // Fills the array from the end of parents so it reads root first. A task Pour
                // under Foundation under Build gives parents [Pour, Foundation, Build] and path
                // [Build, Foundation, Pour].
                for (int j = 0; j < path.length; j++) {
                    task = (Task) parents.get(parents.size() - j - 1);
                    path[j] = task.getName();
                }
                paths.add(path);
            }
        }

    }

    public final int getRowCount() {
        return tasks.size();
    }

    public final int getColumnCount() {
        return 12;
    }

    /**
     * Dispatches on columnIndex to the matching task getter; an index outside 0 to 11 falls
     * through to null.
     */
    public final Object getValueAt(int rowIndex, int columnIndex) {
        Task task = (Task) tasks.get(rowIndex);
        if (task==null) {
            return null;
        }

        switch (columnIndex) {
            case 1: {
                return task.getName();
            }
            case 0: {
                return paths.get(rowIndex);
            }
            case 5: {
                return task.getStart();
            }
            case 6: {
                return task.getFinish();
            }
            case 7: {
                return task.getPercentageWorkComplete();
            }
            case 2: {
                // The conditional promotes the int 0 to double, so a missing duration yields 0.0
                // as a Double, matching the Double class declared for this column.
                Duration duration = task.getDuration();
                return duration != null ? duration.getDuration() : 0;
            }
            case 8: {
                return task.getCost();
            }

            case 3: {
                // As with the duration columns, a missing slack value reads as 0.
                Duration duration = task.getFreeSlack();
                return duration != null ? duration.getDuration() : 0;
            }
            case 4: {
                Duration duration = task.getTotalSlack();
                return duration != null ? duration.getDuration() : 0;
            }
            case 11: {
                // A task read without a priority has none, so the column gives null.
                Priority priority = task.getPriority();
                // With an int on one side and null on the other, the conditional boxes to Integer,
                // so a present priority arrives as an Integer.
                return priority != null ? priority.getValue() : null;
            }
            case 9: {
                Duration duration = task.getActualDuration();
                return duration != null ? duration.getDuration() : 0;
            }

            case 10: {
                return task.getActualCost();
            }
        }
        return null;
    }

    public final String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0: {
                return "Path";
            }
            case 1: {
                return "Name";
            }
            case 2: {
                return "Duration";
            }
            case 3: {
                return "Free Slack";
            }
            case 4: {
                return "Total Slack";
            }
            case 5: {
                return "Start";
            }
            case 6: {
                return "Finish";
            }
            case 7: {
                return "Percentage Work Complete";
            }
            case 8: {
                return "Cost";
            }
            case 9: {
                return "Actual Duration";
            }
            case 10: {
                return "Actual Cost";
            }
            case 11: {
                return "Priority";
            }
        }
        return null;
    }

    /**
     * Duration, slack, cost and actual columns report Double because getValueAt returns their raw
     * double amounts; column 0 reports String[] for the path arrays.
     */
    public final Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0: {
                return String[].class;
            }
            case 1: {
                return String.class;
            }
            case 5: {
                return Date.class;
            }
            case 6: {
                return Date.class;
            }
            case 7: {
                return Number.class;
            }
            case 2 : {
                return Double.class;
            }
            case 3 : {
                return Double.class;
            }
            case 4 : {
                return Double.class;
            }
            case 8 : {
                return Double.class;
            }
            case 9 : {
                return Double.class;
            }

            case 11 : {
                return Integer.class;
            }
            case 10 : {
                return Double.class;
            }
        }
        return null;
    }
}
