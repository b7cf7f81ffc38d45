package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.config.MapConfig;
import com.daltevex.application.info.data.v3.thematic.DataTreeNode;
import com.daltevex.application.info.data.v3.thematic.DistillerModel;
import com.daltevex.data.DataSource;
import com.daltevex.data.DataTableModel;
import com.daltevex.data.adapter.DataSourceTableModel;
import com.daltevex.mds.MdsDataset;
import com.daltevex.mds.MdsSelection;
import com.daltevex.util.wizard.ScreenPanel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Wizard screen for the similarity maps (themes): the attributes chosen on the left make a theme,
 * a map of the observations whose distances follow those of their values, computed in the
 * background. The themes are listed on the right, with the settings of the similarity view below.
 */
public class MapSetupPanel extends AttributeTreeScreenPanel {
    DataSourceTableModel attributes;
    MapConfig mapConfig;
    DistillerModel distillerModel;
    JTable attributeTable;
    JXTreeTable thematicTree;
    JComboBox labelCombo;
    JComboBox probeLabelCombo;
    JCheckBox displayLabelsRadio;
    JCheckBox displayPointsRadio;
    private JButton applyAllGroupsButton;
    JButton alignButton;

    /**
     * buildLayout must run first: applyAllGroupsButton is assigned only there, so adding its
     * listener earlier would throw a NullPointerException.
     */
    public MapSetupPanel(Action previewAction) {
        super(previewAction);
        buildLayout();

        insertButton.addActionListener(new ThemeAction(this));
        applyAllGroupsButton.addActionListener(new ApplyAllGroupsAction(this));
        removeButton.addActionListener(new ConfirmRemoveGroupsAction(this));
        moveUpButton.addActionListener(new TreeDetachGroupsAction(this));
        moveDownButton.addActionListener(new CheckedDetachGroupsAction(this));
    }

    /**
     * The table, the tree and the settings are built later on the event thread.
     *
     * @param mapConfig the groups of the parallel coordinates, one theme each on request
     */
    public void setData(DataSource data, MapConfig mapConfig, DistillerModel distillerModel) {
        // The fields are set before the task is queued, so InitUiTask sees this data and config
        // when it runs.
        this.attributes = new DataSourceTableModel(data);
        this.mapConfig = mapConfig;
        this.distillerModel = distillerModel;
        // Returns at once; until the queued task has run, the table and tree do not show this
        // data.
        SwingUtilities.invokeLater(new InitUiTask(this));
    }

    /**
     * @return the attributes of the data, one per row; the row of an attribute is its column
     */
    DataSource getDataSource() {
        return attributes;
    }

    TableModel createTableModel() {
        return new DataTableModel(attributes);
    }

    /**
     * Computes a theme named name from the attributes of the given rows, in the background.
     */
    void insertSelected(int[] rows, String name) {
        // A null or empty selection does nothing, so no empty theme is ever computed.
        if (rows != null && rows.length > 0) {
            // Queued on the event thread with the root as the parent node and no position.
            SwingUtilities.invokeLater(new MdsLayoutTask(this, name, rows, distillerModel.getRootNode(), null));
        }
    }

    /**
     * Runs the layout computation in a thread of its own, which ends the progress dialog's wait.
     */
    void computeMapInBackground(MdsDataset computation, MdsSelection layout, ProgressDialog2 progressDialog, DataTreeNode theme, DefaultMutableTreeNode node, Integer position) {
        // This returns as soon as the thread starts, so the caller on the event thread is not held
        // up by the computation.
        new Thread(new JoinThenFinishTask(this, computation, progressDialog)).start();
    }

    /**
     * Shows theme in the themes tree after it moved.
     */
    static void detachGroup(MapSetupPanel owner, DataTreeNode theme) {
        // The theme's path comes from its current place in the tree, so this must run after the
        // move.
        final TreePath path = new TreePath(theme.getPath());
        // Only the first column's cell is used, which is enough to scroll the row into view.
        final Rectangle cell = owner.thematicTree.getCellRect(owner.thematicTree.getRowForPath(path), 0, false);
        owner.thematicTree.scrollRectToVisible(cell);
    }

    /**
     * Insert needs attributes selected; remove and the moves need a theme selected.
     */
    final void updateButtonStates() {
        updateButtonStates(attributeTable.getSelectedRowCount() > 0, !thematicTree.getTreeSelectionModel().isSelectionEmpty());
    }

    /**
     * Grid of 4 rows by 3 columns: headings in row 0; table, insert button and themes in row 1; the
     * themes' buttons in row 2 (Align gets its action once the themes tree is built) and the
     * settings of the view in row 3.
     */
    private void buildLayout() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1));
        mainPanel.add(new JLabel("Available Attributes:"), new GridConstraints(0, 0, 1, 1, 0, 0, 0, 0, null, null, null, 0, false));
        mainPanel.add(new JLabel("Themes:"), new GridConstraints(0, 2, 1, 1, 0, 0, 0, 0, null, null, null, 0, false));
        tableScrollPane = new JScrollPane();
        // The table spans rows 1 and 2, so it also runs alongside the themes' buttons.
        mainPanel.add(tableScrollPane, new GridConstraints(1, 0, 2, 1, 0, 3, 5, 5, null, null, null, 0, false));
        mainPanel.add(createInsertPanel("Compute a theme from the selected attributes"), new GridConstraints(1, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        treeScrollPane = new JScrollPane();
        mainPanel.add(treeScrollPane, new GridConstraints(1, 2, 1, 1, 0, 3, 5, 5, null, null, null, 0, false));
        final JPanel buttonPanel = createButtonPanel();
        applyAllGroupsButton = new JButton("One Theme per Parallel Coordinates Group");
        // These positions assume the panel from createButtonPanel has at least two rows and four
        // columns; Apply spans columns 0 to 2 and Align takes column 3.
        buttonPanel.add(applyAllGroupsButton, new GridConstraints(1, 0, 1, 3, 8, 1, 3, 0, null, null, null, 0, false));
        alignButton = new JButton();
        buttonPanel.add(alignButton, new GridConstraints(1, 3, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        mainPanel.add(buttonPanel, new GridConstraints(2, 2, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        final JPanel settingsPanel = new JPanel();
        settingsPanel.setLayout(new GridLayoutManager(2, 4, new Insets(0, 0, 0, 0), -1, -1));
        settingsPanel.add(new JLabel("Label points with:"), new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        labelCombo = new JComboBox();
        settingsPanel.add(labelCombo, new GridConstraints(0, 1, 1, 1, 8, 1, 2, 0, null, null, null, 0, false));
        displayLabelsRadio = new JCheckBox("Show labels");
        settingsPanel.add(displayLabelsRadio, new GridConstraints(0, 2, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        settingsPanel.add(new JLabel("Name probed points with:"), new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        probeLabelCombo = new JComboBox();
        settingsPanel.add(probeLabelCombo, new GridConstraints(1, 1, 1, 1, 8, 1, 2, 0, null, null, null, 0, false));
        displayPointsRadio = new JCheckBox("Show points");
        settingsPanel.add(displayPointsRadio, new GridConstraints(1, 2, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        // The spacer spans both rows of column 3 and takes the spare width, so the controls stay
        // at the left.
        settingsPanel.add(new Spacer(), new GridConstraints(0, 3, 2, 1, 0, 1, 4, 1, null, null, null, 0, false));
        // The settings span all three columns of the last row.
        mainPanel.add(settingsPanel, new GridConstraints(3, 0, 1, 3, 0, 3, 3, 3, null, null, null, 0, false));
    }
}
