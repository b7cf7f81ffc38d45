/*
 * A wizard screen where the user picks columns from a data source in a left table and arranges
 * them into groups in a right tree table. An insert button sits between the two tables, and move,
 * remove and group buttons sit below the tree. The constructor builds the Swing layout and wires
 * one listener object per button. setData stores the data source and configuration model, then
 * queues TableSetupTask on the event thread, which creates both tables and installs the panel as
 * the screen's content. Until that task has run, attributeTable and treeTable are null, so
 * updateButtons, scrollToNode, refresh and editNode all need setData to have been called and its
 * task to have completed. The listener and task classes read and replace the package-private
 * fields directly.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.daltevex.application.info.distiller.v3.treetable.ScaleTreeTableModel;
import com.daltevex.util.swing.icon.ArrowIcon;
import com.daltevex.util.wizard.ScreenPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

public class AttributeSelectionPanel2 extends ScreenPanel {
    /**
     * Source of the available attributes shown in the left table; set by setData and read when
     * TableSetupTask builds the table model.
     */
    com.daltevex.data.DataSource dataset;
    /**
     * Configuration tree that the right tree table shows and that the insert, group and scroll
     * operations change and query for paths to the root.
     */
    com.daltevex.application.info.data.v3.config.MapConfig dataModel;

    JPanel panel;
    private JButton removeButton;
    private JButton insertButton;
    JScrollPane treeScrollPane;
    JScrollPane tableScrollPane;
    private JButton moveDownButton;
    private JButton moveUpButton;
    private JButton createGroupButton;
    private JButton previousButton;
    private JButton nextButton;
    private JButton selectAllButton;
    private JButton selectNoneButton;

    /**
     * Left table of available attributes; null until TableSetupTask creates it and sets it as the
     * view of tableScrollPane.
     */
    JTable attributeTable;
    /**
     * Right tree table of chosen attributes and groups; null until TableSetupTask creates it and
     * sets it as the view of treeScrollPane.
     */
    JXTreeTable treeTable;
    /**
     * Adapter over dataModel, built in TableSetupTask and used as the tree table's model.
     */
    ScaleTreeTableModel treeTableModel;

    public AttributeSelectionPanel2(Action nextAction) {
        // The layout is built first because the listeners below are attached to buttons that
        // buildLayout creates; wiring them earlier would hit null fields.
        buildLayout();

        nextButton = new JButton("Next >");
        previousButton = new JButton("< Previous");
        // Three buttons go to the screen's button bar: one driven by the caller's action, then
        // Previous and Next, which fire this panel's own navigation events.
        addButton(new JButton(nextAction));
        addButton(previousButton);
        addButton(nextButton);

        nextButton.addActionListener(new NextListener2(this));
        previousButton.addActionListener(new PreviousListener2(this));

        // The insert button shows an arrow icon instead of text; its tooltip from buildLayout
        // still names the action.
        insertButton.setIcon(new ArrowIcon(3, true));
        insertButton.setText(null);
        insertButton.addActionListener(new InsertActionListener(this));
        removeButton.addActionListener(new RemoveListener(this));
        createGroupButton.addActionListener(new CreateGroupListener(this));
        moveUpButton.addActionListener(new MoveUpListener(this));
        moveDownButton.addActionListener(new MoveDownListener(this));
        selectAllButton.addActionListener(new SelectAllListener3(this));
        selectNoneButton.addActionListener(new SelectNoneListener3(this));
    }

    /**
     * Expands the path to the node before asking for its row, because getRowForPath on a collapsed
     * path does not give a visible row. Only column 0 is scrolled into view.
     */
    void scrollToNode(com.daltevex.application.info.data.v3.config.ElementNode node) {
        TreePath createdPath = new TreePath(dataModel.getPathToRoot((Object) node));
        treeTable.expandPath(createdPath.getParentPath());
        final int viewRow = treeTable.getRowForPath(createdPath);
        final Rectangle rectangle = treeTable.getCellRect(viewRow, 0, false);
        treeTable.scrollRectToVisible(rectangle);
    }

    /**
     * Stores both inputs and defers all component work to the event thread; calling it again
     * rebuilds both tables and adds new listeners to the new selection models.
     */
    public void setData(com.daltevex.data.DataSource dataset, com.daltevex.application.info.data.v3.config.MapConfig dataModel) {
        this.dataset = dataset;
        this.dataModel = dataModel;
        scheduleSetup();
    }

    private void scheduleSetup() {
        SwingUtilities.invokeLater(new TableSetupTask(this));
    }

    public void refresh() {
        // Expands the tree and may select and start editing a lone top-level node; the work is
        // queued on the event thread.
        SwingUtilities.invokeLater(new TreeExpandTask(this));
    }

    void editNode(TreePath createdPath) {
        // Editing is queued rather than started at once, so it runs after already pending events,
        // such as the selection that SelectPathTask sets just before.
        SwingUtilities.invokeLater(new CellEditTask(this, createdPath));
    }

    /**
     * Called after each selection change in either table: insert needs at least one selected row
     * on the left, and remove and both move buttons need a selected tree path. Create group and
     * the select buttons are never disabled here.
     */
    final void updateButtons() {
        final boolean tableSelected = attributeTable.getSelectedRowCount() > 0;
        final boolean treeSelected = !treeTable.getTreeSelectionModel().isSelectionEmpty();
        insertButton.setEnabled(tableSelected);
        removeButton.setEnabled(treeSelected);
        moveUpButton.setEnabled(treeSelected);
        moveDownButton.setEnabled(treeSelected);
    }

    /**
     * Wraps the data source in a column collection as its only member and exposes that as a table
     * model; TableSetupTask passes the result to TableFactory to build the left table.
     */
    TableModel createTableModel(com.daltevex.data.DataSource dist) {
        final com.daltevex.data.adapter.DataSourceTableModel dataset1 = new com.daltevex.data.adapter.DataSourceTableModel(dist);

        com.daltevex.data.ColumnCollection columns = new com.daltevex.data.ColumnCollection();
        columns.add(dataset1);

        final TableModel tableModel = new com.daltevex.data.DataTableModel(columns);
        return tableModel;
    }

    private void buildLayout() {
        // The outer grid has 4 rows and 3 columns. Row 0 holds the two headings. Rows 1 and 2 hold
        // the attribute table in column 0 and the tree in column 2, each spanning both rows, while
        // column 1 holds the insert button above a vertical spacer. Row 3 holds the select buttons
        // under the table and the edit buttons under the tree.
        panel = new JPanel();
        panel.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1));
        treeScrollPane = new JScrollPane();
        treeScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        panel.add(treeScrollPane, new GridConstraints(1, 2, 2, 1, 0, 3, 5, 5, null, null, null, 0, false));
        final Spacer spacer1 = new Spacer();
        panel.add(spacer1, new GridConstraints(2, 1, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
        panel.add(panel1, new GridConstraints(1, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        final JLabel label1 = new JLabel();
        label1.setText("Insert below selected:");
        panel1.add(label1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
        panel1.add(panel2, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        panel2.add(new Spacer(), new GridConstraints(0, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        insertButton = new JButton();
        insertButton.setText("");
        insertButton.setToolTipText("Insert below selected");
        // The insert button is fixed at 28 by 28 pixels for both minimum and preferred size, and
        // it is centred between two spacers.
        panel2.add(insertButton, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, new Dimension(28, 28), new Dimension(28, 28), null, 0, false));
        panel2.add(new Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
        panel.add(panel3, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        panel3.add(new Spacer(), new GridConstraints(0, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        final JLabel label2 = new JLabel();
        label2.setText("Available Attributes:");
        panel3.add(label2, new GridConstraints(0, 1, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        panel3.add(new Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
        panel.add(panel4, new GridConstraints(0, 2, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        panel4.add(new Spacer(), new GridConstraints(0, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        final JLabel label3 = new JLabel();
        label3.setText("Attributes to Include in Dataset:");
        panel4.add(label3, new GridConstraints(0, 1, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        panel4.add(new Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        tableScrollPane = new JScrollPane();
        // The table pane mirrors the tree pane, with the same two-row span and size policies of 5
        // in both directions, so the two lists take the spare space while the middle column stays
        // narrow.
        panel.add(tableScrollPane, new GridConstraints(1, 0, 2, 1, 0, 3, 5, 5, null, null, null, 0, false));
        final JPanel panel5 = new JPanel();
        panel5.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
        // Under the tree, the first row holds Move Up, Move Down and Remove followed by a spacer,
        // and the second row holds Create New Group.
        panel.add(panel5, new GridConstraints(3, 2, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        final JPanel panel6 = new JPanel();
        panel6.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1));
        panel5.add(panel6, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        moveUpButton = new JButton();
        moveUpButton.setText("  Move Up  ");
        panel6.add(moveUpButton, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        moveDownButton = new JButton();
        moveDownButton.setText("Move Down");
        panel6.add(moveDownButton, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        removeButton = new JButton();
        removeButton.setText("Remove...");
        panel6.add(removeButton, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        panel6.add(new Spacer(), new GridConstraints(0, 3, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        final JPanel panel7 = new JPanel();
        panel7.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        panel5.add(panel7, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        createGroupButton = new JButton();
        createGroupButton.setText("Create New Group...");
        panel7.add(createGroupButton, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        panel7.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        final JPanel panel8 = new JPanel();
        panel8.setLayout(new GridLayoutManager(2, 3, new Insets(0, 0, 0, 0), -1, -1));
        panel.add(panel8, new GridConstraints(3, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        // Select All and Select None sit under the attribute table; the spacer panel to their
        // right and the spacer below push them to the top left.
        selectAllButton = new JButton();
        selectAllButton.setText("Select All");
        panel8.add(selectAllButton, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        selectNoneButton = new JButton();
        selectNoneButton.setText("Select None");
        panel8.add(selectNoneButton, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        final JPanel panel9 = new JPanel();
        panel9.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        panel8.add(panel9, new GridConstraints(0, 2, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        panel9.add(new Spacer(), new GridConstraints(0, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        panel8.add(new Spacer(), new GridConstraints(1, 0, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
    }
}
