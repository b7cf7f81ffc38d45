/*
 * Wizard screen where rows are picked from a table of a data source's attributes and arranged in a
 * tree-table of the dataset. The constructor lays out the widgets and wires each button to a
 * handler class built with this panel. setData stores the data source and dataset and queues a
 * TreeInitializer on the event thread; it builds the table and tree, installs selection listeners
 * and only then makes the layout this screen's view. Those listeners call updateButtonStates, so
 * button enabling follows both selections. Helper classes in the package read and write the
 * package-private fields directly.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.util.swing.icon.ArrowIcon;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.daltevex.application.info.data.v3.renderer.Dataset;
import com.daltevex.application.info.data.v3.renderer.Item;
import com.daltevex.application.info.distiller.v3.treetable.RendererTreeTableModel;
import com.daltevex.data.ColumnCollection;
import com.daltevex.data.DataSource;
import com.daltevex.data.DataTableModel;
import com.daltevex.data.adapter.DataSourceTableModel;
import com.daltevex.util.wizard.ScreenPanel;

public class AttributeSelectionPanel extends ScreenPanel {
  private javax.swing.JButton nextButton;
  private javax.swing.JButton previousButton;
  /**
   * Set by setData and read by TreeInitializer to build the attribute table model.
   */
  DataSource dataSource;
  private JButton insertButton;
  private JButton removeButton;
  JPanel mainPanel;
  JScrollPane treeScrollPane;
  JScrollPane tableScrollPane;
  private JButton moveDownButton;
  private JButton moveUpButton;
  private JButton createGroupButton;
  private JButton selectAllButton;
  private JButton selectNoneButton;
  /**
   * Null until TreeInitializer runs; the selection listeners, the select-all and select-none
   * handlers and updateButtonStates all need it assigned.
   */
  JTable attributeTable;
  /**
   * Likewise assigned only by TreeInitializer, built from treeModel; its tree selection drives the
   * remove and move buttons.
   */
  JXTreeTable attributeTree;
  /**
   * Root of treeModel and source of the tree paths used by expandAndReveal; set by setData.
   */
  Dataset datasetModel;
  RendererTreeTableModel treeModel;

  public AttributeSelectionPanel(Action previewAction) {
    // Must come first, because it creates insertButton, removeButton and the other buttons whose
    // listeners are added below.
    buildLayout();

    nextButton = new JButton("Next >");
    previousButton = new JButton("< Previous");

    // The base screen's button row gets preview, previous and next, in that order.
    addButton(new JButton(previewAction));
    addButton(previousButton);
    addButton(nextButton);

    nextButton.addActionListener(new NextStepListener(this));
    previousButton.addActionListener(new PreviousStepListener(this));

    // An east-pointing arrow replaces the text; clearing the text leaves only the icon on the
    // button, which buildLayout sizes 28 by 28.
    ArrowIcon icon = new ArrowIcon(SwingConstants.EAST, true);
    insertButton.setIcon(icon);
    insertButton.setText(null);
    insertButton.addActionListener(new InsertSelectedAction(this));
    removeButton.addActionListener(new ConfirmRemoveAction(this));
    createGroupButton.addActionListener(new NewItemAction(this));
    moveUpButton.addActionListener(new AttachItemsAction(this));
    moveDownButton.addActionListener(new RemoveItemsAction(this));
    selectAllButton.addActionListener(new SelectAllListener2(this));
    selectNoneButton.addActionListener(new SelectNoneListener2(this));
  }

  /**
   * Expands the path to the item, then scrolls its row into view in the tree.
   */
  void expandAndReveal(Item table) {
    // getPathToRoot yields the node chain from the root down to the item, so tp ends at the item.
    TreePath tp = new TreePath(datasetModel.getPathToRoot((Object) table));
    // Expanding the parent gives the item a row; under a collapsed parent getRowForPath would
    // return -1.
    attributeTree.expandPath(tp.getParentPath());
    int row = attributeTree.getRowForPath(tp);
    // The rectangle of column 0 in that row, without intercell spacing, is what gets scrolled into
    // the viewport.
    Rectangle cellRect = attributeTree.getCellRect(row, 0, false);
    attributeTree.scrollRectToVisible(cellRect);
  }

  /**
   * Both values are stored before the initializer is queued because TreeInitializer reads them
   * when it runs; each call queues a new initializer that replaces the table and tree.
   */
  public void setData(DataSource dataSource, Dataset datasetModel) {
    this.dataSource = dataSource;
    this.datasetModel = datasetModel;
    initTreeAsync();
  }

  /**
   * invokeLater runs the initializer on the Swing event thread after events already queued.
   */
  private void initTreeAsync() {
    SwingUtilities.invokeLater(new TreeInitializer(this));
  }

  /**
   * Deferred the same way, so editing begins only after events already queued, such as those
   * caused by a tree change, have been handled.
   */
  void startEditing(TreePath rd) {
    SwingUtilities.invokeLater(new TreeCellEditorStarter(this, rd));
  }

  /**
   * Requires TreeInitializer to have run, since both widgets are read here. Example: two table
   * rows selected and an empty tree selection enable only insertButton; createGroupButton and the
   * select buttons are never touched.
   */
  final void updateButtonStates() {
    final boolean selected = attributeTable.getSelectedRowCount() > 0;
    final boolean selected2 = !attributeTree.getTreeSelectionModel().isSelectionEmpty();

    insertButton.setEnabled(selected);
    removeButton.setEnabled(selected2);
    moveUpButton.setEnabled(selected2);
    moveDownButton.setEnabled(selected2);
  }

  /**
   * Wraps the data source in a DataSourceTableModel, puts that single model into a
   * ColumnCollection and exposes the collection through a DataTableModel, which TreeInitializer
   * hands to TableFactory.
   */
  TableModel createTableModel(DataSource dataSource) {
    final DataSourceTableModel tableModel = new DataSourceTableModel(dataSource);
    ColumnCollection columnCollection = new ColumnCollection();
    columnCollection.add(tableModel);
    return new DataTableModel(columnCollection);
  }

  /**
   * Builds the widgets without showing them; mainPanel becomes the view only in TreeInitializer.
   * GridConstraints arguments are row, column, row span, column span, anchor, fill, horizontal and
   * vertical size policy, minimum, preferred and maximum size, indent and useParentLayout.
   */
  private void buildLayout() {
    mainPanel = new JPanel();
    // Four rows by three columns: row 0 holds the headings, rows 1 and 2 the table on the left,
    // the insert button in the middle and the tree on the right, and row 3 the button groups under
    // each side.
    mainPanel.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1));
    treeScrollPane = new JScrollPane();
    treeScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // The tree pane spans rows 1 and 2 of column 2; both scroll panes stay empty until
    // TreeInitializer sets their viewport views.
    mainPanel.add(treeScrollPane, new GridConstraints(1, 2, 2, 1, 0, 3, 5, 5, null, null, null, 0, false));
    final Spacer spacer1 = new Spacer();
    // Vertical spacer filling row 2 of the middle column, so the insert button stays in row 1.
    mainPanel.add(spacer1, new GridConstraints(2, 1, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
    final JPanel tmpPanel1 = new JPanel();
    tmpPanel1.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
    mainPanel.add(tmpPanel1, new GridConstraints(1, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
    final JLabel label1 = new JLabel();
    label1.setText("Insert below selected:");
    tmpPanel1.add(label1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
    final JPanel tmpPanel2 = new JPanel();
    tmpPanel2.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
    tmpPanel1.add(tmpPanel2, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
    final Spacer spacer2 = new Spacer();
    tmpPanel2.add(spacer2, new GridConstraints(0, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
    insertButton = new JButton();
    insertButton.setText("");
    insertButton.setToolTipText("Insert below selected");
    // Minimum and preferred size are both 28 by 28; the spacers on either side centre the button.
    tmpPanel2.add(insertButton, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, new Dimension(28, 28), new Dimension(28, 28), null, 0, false));
    final Spacer spacer3 = new Spacer();
    tmpPanel2.add(spacer3, new GridConstraints(0, 2, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
    final JPanel tmpPanel3 = new JPanel();
    tmpPanel3.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
    mainPanel.add(tmpPanel3, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
    final Spacer spacer4 = new Spacer();
    tmpPanel3.add(spacer4, new GridConstraints(0, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
    final JLabel label2 = new JLabel();
    label2.setText("Available Attributes:");
    tmpPanel3.add(label2, new GridConstraints(0, 1, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
    final Spacer spacer5 = new Spacer();
    tmpPanel3.add(spacer5, new GridConstraints(0, 2, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
    final JPanel tmpPanel4 = new JPanel();
    tmpPanel4.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
    mainPanel.add(tmpPanel4, new GridConstraints(0, 2, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
    final Spacer spacer6 = new Spacer();
    tmpPanel4.add(spacer6, new GridConstraints(0, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
    final JLabel label3 = new JLabel();
    label3.setText("Attributes to Include in Dataset:");
    tmpPanel4.add(label3, new GridConstraints(0, 1, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
    final Spacer spacer7 = new Spacer();
    tmpPanel4.add(spacer7, new GridConstraints(0, 2, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
    tableScrollPane = new JScrollPane();
    // The table pane mirrors the tree pane, spanning rows 1 and 2 of column 0.
    mainPanel.add(tableScrollPane, new GridConstraints(1, 0, 2, 1, 0, 3, 5, 5, null, null, null, 0, false));
    final JPanel tmpPanel5 = new JPanel();
    tmpPanel5.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
    // Row 3, column 2: buttons acting on the tree selection, with a second row for the group
    // button.
    mainPanel.add(tmpPanel5, new GridConstraints(3, 2, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
    final JPanel tmpPanel6 = new JPanel();
    tmpPanel6.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1));
    tmpPanel5.add(tmpPanel6, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
    moveUpButton = new JButton();
    moveUpButton.setText("  Move Up  ");
    tmpPanel6.add(moveUpButton, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
    moveDownButton = new JButton();
    moveDownButton.setText("Move Down");
    tmpPanel6.add(moveDownButton, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
    removeButton = new JButton();
    removeButton.setText("Remove...");
    tmpPanel6.add(removeButton, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
    final Spacer spacer8 = new Spacer();
    tmpPanel6.add(spacer8, new GridConstraints(0, 3, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
    final JPanel tmpPanel7 = new JPanel();
    tmpPanel7.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
    tmpPanel5.add(tmpPanel7, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
    createGroupButton = new JButton();
    createGroupButton.setText("Create New Group...");
    // Hidden, although the constructor still attaches a handler to it.
    createGroupButton.setVisible(false);
    tmpPanel7.add(createGroupButton, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
    final Spacer spacer9 = new Spacer();
    tmpPanel7.add(spacer9, new GridConstraints(0, 1, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
    final JPanel tmpPanel8 = new JPanel();
    tmpPanel8.setLayout(new GridLayoutManager(2, 3, new Insets(0, 0, 0, 0), -1, -1));
    // Row 3, column 0: select all and select none for the table, pushed left by spacers.
    mainPanel.add(tmpPanel8, new GridConstraints(3, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
    selectAllButton = new JButton();
    selectAllButton.setText("Select All");
    tmpPanel8.add(selectAllButton, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
    selectNoneButton = new JButton();
    selectNoneButton.setText("Select None");
    tmpPanel8.add(selectNoneButton, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
    final JPanel tmpPanel9 = new JPanel();
    tmpPanel9.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
    tmpPanel8.add(tmpPanel9, new GridConstraints(0, 2, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
    final Spacer spacer10 = new Spacer();
    tmpPanel9.add(spacer10, new GridConstraints(0, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
    final Spacer spacer11 = new Spacer();
    tmpPanel8.add(spacer11, new GridConstraints(1, 0, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
  }
}
