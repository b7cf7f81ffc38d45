/*
 * Runs once on the event thread after MapSetupPanel.setData queues it, and fills the panel's
 * attributeTable and thematicTree fields, which updateButtonStates and detachGroup read, so
 * neither works before this task has run. The same instance then serves as the list and tree
 * selection listener and is handed to the four settings listeners. It reads the panel's
 * attributes, distillerModel and combos, and writes the chosen label names back to distillerModel.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.distiller.v3.TableFactory;
import com.daltevex.application.info.distiller.v3.actions.AlignAction;
import com.daltevex.application.info.distiller.v3.treetable.LabelColorTreeTableModel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Builds the table, the themes tree and the settings of the similarity page on the event thread,
 * from the data and the themes, then shows the page. Selections update the page's buttons.
 */
class InitUiTask implements Runnable, ListSelectionListener, TreeSelectionListener {
    final MapSetupPanel panel;

    InitUiTask(MapSetupPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.attributeTable = TableFactory.createTable(panel.createTableModel());
        panel.tableScrollPane.setViewportView(panel.attributeTable);
        panel.thematicTree = TableFactory.createTreeTable(new LabelColorTreeTableModel(panel.distillerModel));
        panel.thematicTree.setRootVisible(false);
        panel.thematicTree.packAll();
        panel.treeScrollPane.setViewportView(panel.thematicTree);
        panel.alignButton.setAction(new AlignAction(panel.distillerModel, panel.thematicTree));

        // The settings are shown as the themes hold them, before the listeners that write them back
        // are added.
        panel.labelCombo.removeAllItems();
        panel.probeLabelCombo.removeAllItems();
        // Both combos get the same list in row order, taken from column 0 of each attribute row;
        // with no rows they stay empty.
        for (int i = 0; i < panel.attributes.getRowCount(); i++) {
            panel.labelCombo.addItem(panel.attributes.getValueAt(i, 0));
            panel.probeLabelCombo.addItem(panel.attributes.getValueAt(i, 0));
        }
        // Without a stored name, the first attribute added stays selected, because a JComboBox
        // selects the first item put into an empty list.
        if (panel.distillerModel.getLabelName() != null) {
            panel.labelCombo.setSelectedItem(panel.distillerModel.getLabelName());
        }
        if (panel.distillerModel.getHoverLabelName() != null) {
            panel.probeLabelCombo.setSelectedItem(panel.distillerModel.getHoverLabelName());
        }
        panel.displayLabelsRadio.setSelected(panel.distillerModel.getDisplayLabels());
        panel.displayPointsRadio.setSelected(panel.distillerModel.getDisplayPoints());
        // This makes the model agree with what the combo shows. A non-editable JComboBox ignores a
        // stored name that isn't in its list, so the model then gets the first attribute, or null
        // when there are no attributes.
        panel.distillerModel.setLabelColumn(panel.labelCombo.getSelectedItem());
        panel.distillerModel.setProbeLabel(panel.probeLabelCombo.getSelectedItem());
        panel.labelCombo.addItemListener(new ComboSelectionListener(this));
        panel.probeLabelCombo.addItemListener(new ComboItemListener(this));
        panel.displayLabelsRadio.addItemListener(new FlagCheckListener(this));
        panel.displayPointsRadio.addItemListener(new FlagToggleListener(this));

        // Buttons are set once here for the empty selection and then again on every table or tree
        // selection change.
        panel.attributeTable.getSelectionModel().addListSelectionListener(this);
        panel.thematicTree.getTreeSelectionModel().addTreeSelectionListener(this);
        panel.updateButtonStates();
        panel.mainPanel.validate();
        // The page content is swapped in only after everything is built and validated.
        panel.setContent(panel.mainPanel);
    }

    /**
     * Both kinds of selection event lead to the same recompute from the table's and the tree's
     * current state.
     */
    public void valueChanged(ListSelectionEvent e) {
        panel.updateButtonStates();
    }

    public void valueChanged(TreeSelectionEvent e) {
        panel.updateButtonStates();
    }
}
