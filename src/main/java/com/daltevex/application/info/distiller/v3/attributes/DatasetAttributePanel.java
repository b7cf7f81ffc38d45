package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.attribute.DistillerItem;
import com.daltevex.application.info.data.v3.attribute.DistillerTree;
import com.daltevex.application.info.distiller.v3.treetable.OrientationTreeTableModel;
import com.daltevex.data.ColumnCollection;
import com.daltevex.data.DataSource;
import com.daltevex.data.DataTableModel;
import com.daltevex.data.adapter.DataSourceTableModel;
import com.daltevex.util.wizard.ScreenPanel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Wizard screen for the filter lists: the data's attributes on the left are put as lists into
 * containers on the right, whose orientation lays the lists out side by side or one below the
 * other. The table and the tree are built after setData, so they are null until then.
 */
public class DatasetAttributePanel extends AttributeTreeScreenPanel {
    /**
     * Both fields are assigned only in setData, before the view task is queued. Until then they
     * are null, like the table and the tree.
     */
    DataSource dataSource;
    DistillerTree attributeModel;
    JTable table;
    JXTreeTable treeTable;
    OrientationTreeTableModel treeTableModel;
    JCheckBox verticalCheckBox;
    private JButton createGroupButton;

    public DatasetAttributePanel(Action previewAction) {
        super(previewAction);
        buildLayout();

        // These listeners are attached after buildLayout because createGroupButton is created
        // there. Attaching them first would dereference a null button.
        insertButton.addActionListener(new InsertRowsAction(this));
        removeButton.addActionListener(new RemoveAction(this));
        createGroupButton.addActionListener(new AddElementAction(this));
        moveUpButton.addActionListener(new MoveUpAction(this));
        moveDownButton.addActionListener(new MoveDownAction(this));
    }

    /**
     * The table and tree are built later on the event thread.
     */
    public void setData(DataSource dataSource, DistillerTree attributeModel) {
        this.dataSource = dataSource;
        this.attributeModel = attributeModel;
        // Both fields are assigned before the task is queued, so the task sees them when it runs
        // on the event thread. Each call to setData queues another task.
        SwingUtilities.invokeLater(new ViewInitializer(this));
    }

    /**
     * Expands the path of node and scrolls its row into view.
     */
    void revealNode(DistillerItem node) {
        final TreePath path = new TreePath(attributeModel.getPathToRoot(node));
        // Only the parent is expanded, which makes the node's row visible without opening the
        // node's own children. The row is looked up after expanding, because a collapsed ancestor
        // would hide it.
        treeTable.expandPath(path.getParentPath());
        final Rectangle cell = treeTable.getCellRect(treeTable.getRowForPath(path), 0, false);
        treeTable.scrollRectToVisible(cell);
    }

    /**
     * Starts editing the label of the node at path, after pending tree updates are laid out.
     */
    void startEditing(TreePath path) {
        SwingUtilities.invokeLater(new EditPathRunnable(this, path));
    }

    Component getDialogParent() {
        return getPanel();
    }

    /**
     * Insert needs a row selected in the table; remove and the moves need a node selected in the
     * tree.
     */
    final void updateButtonStates() {
        // This reads the table and the tree directly, so it may run only once both have been
        // built.
        updateButtonStates(table.getSelectedRowCount() > 0, !treeTable.getTreeSelectionModel().isSelectionEmpty());
    }

    /**
     * One row per attribute of the data, with its name and type.
     */
    TableModel createTableModel(DataSource dataSource) {
        // The source passed in is used here, not the dataSource field.
        final ColumnCollection columns = new ColumnCollection();
        columns.add(new DataSourceTableModel(dataSource));
        return new DataTableModel(columns);
    }

    /**
     * Grid of 3 rows by 3 columns: headings in row 0; table, insert button and tree in row 1; the
     * tree's buttons in row 2.
     */
    private void buildLayout() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayoutManager(3, 3, new Insets(0, 0, 0, 0), -1, -1));
        final JLabel availableLabel = new JLabel("Available Attributes:");
        mainPanel.add(availableLabel, new GridConstraints(0, 0, 1, 1, 0, 0, 0, 0, null, null, null, 0, false));
        final JLabel listsLabel = new JLabel("Lists to Show:");
        mainPanel.add(listsLabel, new GridConstraints(0, 2, 1, 1, 0, 0, 0, 0, null, null, null, 0, false));
        tableScrollPane = new JScrollPane();
        // Size policy 5 lets the table and the tree grow with the window. The insert panel and the
        // button panel use 3, so they only grow or shrink to fit.
        mainPanel.add(tableScrollPane, new GridConstraints(1, 0, 1, 1, 0, 3, 5, 5, null, null, null, 0, false));
        mainPanel.add(createInsertPanel("Insert below selected"), new GridConstraints(1, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        treeScrollPane = new JScrollPane();
        mainPanel.add(treeScrollPane, new GridConstraints(1, 2, 1, 1, 0, 3, 5, 5, null, null, null, 0, false));
        final JPanel buttonPanel = createButtonPanel();
        createGroupButton = new JButton("Create New Group...");
        // In the button panel, the group button spans columns 0 and 1 of row 1. The checkbox spans
        // columns 2 and 3 and is anchored west.
        buttonPanel.add(createGroupButton, new GridConstraints(1, 0, 1, 2, 0, 1, 3, 0, null, null, null, 0, false));
        verticalCheckBox = new JCheckBox("Lists one below the other");
        buttonPanel.add(verticalCheckBox, new GridConstraints(1, 2, 1, 2, 8, 0, 3, 0, null, null, null, 0, false));
        mainPanel.add(buttonPanel, new GridConstraints(2, 2, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
    }
}
