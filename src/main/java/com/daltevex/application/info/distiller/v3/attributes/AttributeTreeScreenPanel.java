package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.util.swing.icon.ArrowIcon;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.ScreenPanel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Wizard screen whose attributes, chosen in a table on the left, go with the insert button into a
 * tree on the right, with buttons to move and remove the tree's nodes; preview, previous and next
 * are the screen's own buttons.
 */
abstract class AttributeTreeScreenPanel extends ScreenPanel {
    /**
     * Package-private so subclasses can build and place these. The four buttons stay null until
     * createInsertPanel and createButtonPanel run, and updateButtonStates throws before then.
     */
    JPanel mainPanel;
    JScrollPane tableScrollPane;
    JScrollPane treeScrollPane;
    JButton insertButton;
    JButton removeButton;
    JButton moveUpButton;
    JButton moveDownButton;

    AttributeTreeScreenPanel(Action previewAction) {
        // These two are local, so they are reachable only through their listeners.
        final JButton nextButton = new JButton("Next >");
        final JButton previousButton = new JButton("< Previous");
        addButton(new JButton(previewAction));
        addButton(previousButton);
        addButton(nextButton);
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Inside the anonymous class, this is the listener, so here and for previous the
                // event's source is the listener object, not the panel.
                fireNext(new NavigationEvent(this, getView()));
            }
        });
        previousButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                firePrevious(new NavigationEvent(this, getView()));
            }
        });
    }

    /**
     * Insert needs rows selected in the table; remove and the moves need nodes selected in the tree.
     */
    final void updateButtonStates(boolean rowsSelected, boolean nodesSelected) {
        insertButton.setEnabled(rowsSelected);
        removeButton.setEnabled(nodesSelected);
        moveUpButton.setEnabled(nodesSelected);
        moveDownButton.setEnabled(nodesSelected);
    }

    /**
     * The insert button, an arrow to the tree, centered in a column of its own.
     */
    JPanel createInsertPanel(String toolTip) {
        final JPanel insertPanel = new JPanel();
        insertPanel.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1));
        // The spacers above and below center the button vertically in its column.
        insertPanel.add(new Spacer(), new GridConstraints(0, 0, 1, 1, 0, 2, 1, 6, null, null, null, 0, false));
        insertButton = new JButton(new ArrowIcon(SwingConstants.EAST, true));
        insertButton.setToolTipText(toolTip);
        // The same fixed 28x28 minimum and preferred size as the insert button in
        // AttributeSelectionPanel2.
        insertPanel.add(insertButton, new GridConstraints(1, 0, 1, 1, 0, 1, 3, 0, new Dimension(28, 28), new Dimension(28, 28), null, 0, false));
        insertPanel.add(new Spacer(), new GridConstraints(2, 0, 1, 1, 0, 2, 1, 6, null, null, null, 0, false));
        return insertPanel;
    }

    /**
     * Grid of 2 rows by 4 columns with move up, move down and remove in row 0; row 1 is the caller's.
     */
    JPanel createButtonPanel() {
        final JPanel buttonPanel = new JPanel();
        // Row 1 is left empty here for the caller to fill.
        buttonPanel.setLayout(new GridLayoutManager(2, 4, new Insets(0, 0, 0, 0), -1, -1));
        moveUpButton = new JButton("  Move Up  ");
        buttonPanel.add(moveUpButton, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        moveDownButton = new JButton("Move Down");
        buttonPanel.add(moveDownButton, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        removeButton = new JButton("Remove...");
        buttonPanel.add(removeButton, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        // Takes the spare width so the three buttons stay at the left.
        buttonPanel.add(new Spacer(), new GridConstraints(0, 3, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        return buttonPanel;
    }
}
