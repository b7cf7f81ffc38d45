/*
 * Builds a stack of combo boxes for choosing the treemap's group-by variables: one box per current
 * level, plus a trailing box for adding a level. Each level is paired with a collapsible settings
 * pane opened by an expand button. The whole layout is rebuilt from the model whenever the
 * group-by selection changes. Picking an item turns the boxes, read top to bottom, into a quoted
 * comma-separated list of names. setGroupBy maps those names back to fields and writes them into
 * the model's selection, which in turn triggers the rebuild.
 */
package com.daltevex.application.treemap.configuration;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.daltevex.application.treemap.presentation.implementation.AttributeCellRenderer;
import com.daltevex.application.treemap.document.GroupBySettingsPanel;
import com.daltevex.combobox.MainJYComboBox;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.NoTreeMapField;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;

import de.javasoft.taskpane.JYTaskPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;
import org.jdesktop.swingx.JXCollapsiblePane;

public class GroupByPanel<N, Row, Column> extends JPanel {

    private final AlgorithmFactory algorithmFactory;
    private TreeMapModel<N, Row,Column, Color, Font> tmm;
    private final List<MainJYComboBox> comboBoxes = new ArrayList<MainJYComboBox>();
    private final List<JButton> expandButtons = new ArrayList<JButton>();

    private final GroupByItemListener groupByItemListener = new GroupByItemListener();

    public GroupByPanel( final AlgorithmFactory algorithmFactory ) {
        this.algorithmFactory = algorithmFactory;
    }

    public void setModel(final TreeMapModel<N, Row,Column, Color, Font> tmm) {
        // The listener moves from the old model to the new one, so only the current model's
        // selection triggers rebuilds.
        if (this.tmm != null) {
            this.tmm.getSettings().getGroupByVariablesSelection().removeSelectionListener(selectionListener);
        }
        this.tmm = tmm;
        tmm.getSettings().getGroupByVariablesSelection().addSelectionListener(selectionListener);
        createComboBoxes();
    }

    final SelectionListener<TreeMapField> selectionListener = new SelectionListener<TreeMapField>() {
        public void selectionChanged(final SelectionEvent<TreeMapField> event) {
            createComboBoxes();
        }
    };

    private void createComboBoxes() {
        // The old boxes are detached first, so the boxes being discarded send no group-by updates
        // while the panel is torn down.
        for (final MainJYComboBox comboBox : comboBoxes) {
            comboBox.removeItemListener(groupByItemListener);
        }

        removeAll();
        comboBoxes.clear();
        expandButtons.clear();

        final TreeMapField[] groupByTreeMapFields = tmm.getSettings().getGroupByTreeMapFields();
        final int count = groupByTreeMapFields != null ? groupByTreeMapFields.length : 0;
        // The grid has two rows per level plus one: row 2i holds the expand button and combo box,
        // row 2i+1 the settings pane spanning both columns, and the last row the trailing box.
        // With two levels there are 5 rows, with boxes at rows 0, 2 and 4.
        setLayout(new GridLayoutManager(count * 2 + 1, 2, new Insets(0, 0, 0, 0), -1, -1));
        if (groupByTreeMapFields != null) {
            for (int i = 0; i < count; i++) {
                final TreeMapField variable = groupByTreeMapFields[i];
                final MainJYComboBox groupByComboBox = new MainJYComboBox();
                groupByComboBox.setStretchToFit(true);
                groupByComboBox.setEditable(false);
                groupByComboBox.setRenderer(new AttributeCellRenderer());
                // Preselects this level's variable. The item listener is not attached yet, so this
                // selection does not feed back into setGroupBy.
                fill(groupByComboBox, variable);

                final JButton expandButton = createExpandButton();
                expandButtons.add(expandButton);

                add(expandButton, new GridConstraints(i * 2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, 0, 0, null, null, null, 0, false));
                add(groupByComboBox, new GridConstraints(i * 2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
                final JXCollapsiblePane pane = new JXCollapsiblePane();
                pane.setLayout(new BorderLayout());
                pane.add(new GroupBySettingsPanel<JComponent, Color, Font>(tmm, variable, SwingFactory.getInstance(), algorithmFactory).getPanel().getNativeComponent());

                configureExpandButton(expandButton, pane);

                add(pane, new GridConstraints(i * 2 + 1, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));

                comboBoxes.add(groupByComboBox);
            }
        }

        final MainJYComboBox groupByComboBox = new MainJYComboBox();
        groupByComboBox.setStretchToFit(true);
        groupByComboBox.setRenderer(new AttributeCellRenderer());
        groupByComboBox.setEditable(false);
        // The trailing box is filled with no default variable.
        fill(groupByComboBox, null);
        add(groupByComboBox, new GridConstraints(count * 2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        comboBoxes.add(groupByComboBox);

        // Listeners are attached only after every box is filled and preselected, so a rebuild does
        // not re-enter itself through selection events.
        for (final MainJYComboBox comboBox : comboBoxes) {
            comboBox.addItemListener(groupByItemListener);
        }

        // The component that gets validated depends on ancestry. With three ancestors it is the
        // great-grandparent; with only a parent, or no parent, it is this panel; with a parent and
        // grandparent but no great-grandparent, no validate call is made.
        invalidate();
        if( this.getParent()!=null ){
            if( this.getParent().getParent()!=null ){
                if( this.getParent().getParent().getParent()!=null ){
                    this.getParent().getParent().getParent().validate();
                }
            }
            else{
                this.validate();
            }
        }
        else{
            this.validate();
        }
    }

    /**
     * Each box starts with a NoTreeMapField entry. It then lists only the columns whose values are
     * not all unique or whose type is an array. A matching default is selected at model size minus
     * one, which is its index right after it is added.
     */
    void fill(final MainJYComboBox choice, final TreeMapField defaultVariable) {
        choice.addItem(new NoTreeMapField());

        for (int i = 0; i < tmm.getDataFrame().getColumnCount(); i++) {
            final TreeMapField variable = tmm.getTreeMapField(i);
            if (!variable.isEveryValueUnique() || variable.getType().isArray()) {
                choice.addItem(variable);

                if (variable.equals(defaultVariable)) {
                    choice.setSelectedIndex(choice.getModel().getSize() - 1);
                }
            }
        }
    }

    /**
     * Names are split on commas with quotes honoured, so "A","B" gives A and B. Each name is
     * compared with every column name and the last match wins. A name that matches no column
     * leaves null at its position in the array passed to the selection.
     */
    void setGroupBy(final String groupBy) {
        final StrTokenizer st = new StrTokenizer(groupBy, StrMatcher.commaMatcher(), StrMatcher.quoteMatcher());
        final TreeMapField[] indices = new TreeMapField[st.size()];
        for (int j = 0; j < indices.length; j++) {
            final String item = st.nextToken();
            //Treemap headers
            for (int i = 0; i < tmm.getDataFrame().getColumnCount(); i++) {
                if (item.equals(tmm.getDataFrame().getColumnName(tmm.getDataFrame().getColumnKey(i)))) {
                    indices[j] = tmm.getTreeMapField(i);
                }
            }
        }
        tmm.getSettings().getGroupByVariablesSelection().setSelectedElements(indices);
    }


    /**
     * Takes a ready-styled toggle button out of a collapsed JYTaskPane, namely component 2 of its
     * first child. The casts depend on that component structure and throw if it differs.
     */
    private JButton createExpandButton() {
        final JYTaskPane taskPane = new JYTaskPane();
        taskPane.setCollapsed(true);
        final Container child = (Container) taskPane.getComponent(0);
        final JButton button = (JButton) child.getComponent(2);
        return button;
    }

    private void configureExpandButton(final JButton button, final JXCollapsiblePane pane) {
        // The button runs the pane's toggle action from its action map. The text is cleared after
        // setAction, which would otherwise take it from the action, and the pane starts collapsed.
        button.setAction(pane.getActionMap().get("toggle"));
        button.setText(null);
        pane.setCollapsed(true);
    }

    public void expand() {
        // Because this toggles each pane, a pane that is already open closes again.
        for (JButton expandButton : expandButtons) {
            // Fires each pane's toggle action directly
            expandButton.getAction().actionPerformed(new ActionEvent(this, 0, null));
        }
    }

    /**
     * Reads the boxes top to bottom and stops at the first invalid item, the first repeated name,
     * or right after the box that fired the event, so changing a level drops every level below it.
     * For example, boxes A, B, C with B changed give "A","B". A comma follows a name only when
     * more boxes come after it. The listener runs for both the deselect and the select event Swing
     * sends for one change.
     */
    private class GroupByItemListener implements ItemListener {
        @Override
        public void itemStateChanged(final ItemEvent e) {
            String groupBy = "";
            Set<String> selected = new HashSet<String>();
            for (int i = 0; i < comboBoxes.size(); i++) {
                MainJYComboBox comboBox = comboBoxes.get(i);
                TreeMapField item = (TreeMapField) comboBox.getSelectedItem();
                if (item.isValid()) {
                    if (!selected.contains(item.getName())) {
                        selected.add(item.getName());
                        groupBy += "\"" + item.getName() + "\"";
                        if (e.getSource() == comboBox) {
                            break;
                        }
                        if (i < comboBoxes.size() - 1) {
                            groupBy += ",";
                        }
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            setGroupBy(groupBy);
        }
    }
}
