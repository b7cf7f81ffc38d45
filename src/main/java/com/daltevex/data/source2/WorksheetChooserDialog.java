package com.daltevex.data.source2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.odftoolkit.odfdom.doc.table.OdfTable;

/**
 * The type Worksheet chooser dialog.
 */
final class WorksheetChooserDialog extends JDialog {
    JList list;

    /**
     * Instantiates a new Worksheet chooser dialog.
     *
     * @param loader_           the loader
     * @param frame_            the frame
     * @param visibleComponent_ the visible component
     * @param select_           the prompt shown above the list
     * @param title_            the title
     * @param sheets_           the sheets
     * @param defaultSheet_     the default sheet
     */
    WorksheetChooserDialog(OdfSpreadsheetLoader loader_, Frame frame_, Component visibleComponent_, String select_, String title_, Object[] sheets_, OdfTable defaultSheet_) {
        // Modal: setVisible(true) blocks until one of the listeners hides the dialog.
        super(frame_, title_, true);

        JButton clearButton = new JButton("Cancel");
        clearButton.addActionListener(new ClearSelectionListener(this, loader_));

        //Create the ok button.
        JButton okButton = new JButton("Ok");
        okButton.setActionCommand("Ok");
        okButton.addActionListener(new CloseDialogListener(this, loader_));
        // Cancel is the default button, so pressing Enter cancels rather than confirms.
        getRootPane().setDefaultButton(clearButton);

        //Create a list that allows only one selection at a time.
        list = new WorksheetList(this, sheets_, loader_);
        list.setCellRenderer(new SheetNameRenderer(this, loader_));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(-1);
        // Gets the Ok button, so a double click goes through the same close path as clicking Ok.
        list.addMouseListener(new DoubleClickListener(this, loader_, okButton));

        //Put the label and the scroll pane in a panel.
        JScrollPane listScrollPane = new JScrollPane(list);
        // This fixed preferred size, 250 by 80, sets how much of the list shows before scrolling.
        listScrollPane.setPreferredSize(new Dimension(250, 80));
        listScrollPane.setAlignmentX(LEFT_ALIGNMENT);
        JPanel listPane = new JPanel();
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
        JLabel label = new JLabel(select_);
        label.setLabelFor(list);
        listPane.add(label);
        listPane.add(Box.createRigidArea(new Dimension(0, 5)));
        listPane.add(listScrollPane);
        listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        //Lay out the buttons from left to right.
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(clearButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(okButton);

        //Put everything together, using the content pane's BorderLayout.
        Container contentPane = getContentPane();
        contentPane.add(listPane, BorderLayout.CENTER);
        contentPane.add(buttonPane, BorderLayout.PAGE_END);

        // Runs on the newly built list, so if the default sheet is absent nothing is selected;
        // true scrolls it into view.
        list.setSelectedValue(defaultSheet_, true);

        // Pack first so that centering on the component uses the final dialog size.
        pack();
        setLocationRelativeTo(visibleComponent_);
    }

    /**
     * Gets selected table.
     *
     * @return the selected table
     */
    public final OdfTable getSelectedTable() {
        // Null when nothing is selected, for example after Cancel.
        return (OdfTable)list.getSelectedValue();
    }
}
