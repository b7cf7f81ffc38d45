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

import org.apache.poi.ss.usermodel.Sheet;

/**
 * This is a modal dialog for picking sheet out of an Excel spreadsheet.
 *
 */
final class SheetSelectionDialog extends JDialog {

    /**
     *
     * List
     */
    JList list;

    /**
     * Constructor
     *
     * @param parent        Parent data source
     * @param frame         Frame
     * @param relativeFrame Relative frame
     * @param label         Label
     * @param title         Title
     * @param possibilities Possibilities
     * @param initialSheet  Initial sheet
     */
    SheetSelectionDialog(final ExcelDataSource parent, final Frame frame, Component relativeFrame, String label, String title, Object[] possibilities, Sheet initialSheet) {
        // The dialog is modal, so showing it blocks the caller until OK or Cancel hides it.
        super(frame, title, true);

        // Buttons
        final JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new CancelListener(this, parent));
        final JButton okButton = new JButton("Ok");
        okButton.setActionCommand("Ok");
        okButton.addActionListener(new OkListener(this, parent));
        // Pressing Enter triggers OK.
        this.getRootPane().setDefaultButton(okButton);

        // Main part of the dialog
        list = new ScrollableSheetList(this, possibilities, parent);
        list.setCellRenderer(new SheetNameRenderer2(this, parent));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The scroll pane's preferred size below sets the list area, not a row count.
        list.setVisibleRowCount(-1);
        list.addMouseListener(new DoubleClickListener2(this, parent, okButton));

        JScrollPane listScroller = new JScrollPane(list);
        listScroller.setPreferredSize(new Dimension(250, 80));
        listScroller.setAlignmentX(LEFT_ALIGNMENT);

        JPanel listPane = new JPanel();
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
        JLabel listLabel = new JLabel(label);
        listLabel.setLabelFor(list);
        listPane.add(listLabel);
        listPane.add(Box.createRigidArea(new Dimension(0, 5)));
        listPane.add(listScroller);
        listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        //Lay out the buttons from left to right.
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(cancelButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(okButton);

        //Put everything together, using the content pane's BorderLayout.
        Container contentPane = getContentPane();
        contentPane.add(listPane, BorderLayout.CENTER);
        contentPane.add(buttonPane, BorderLayout.PAGE_END);

        // This runs after the list is filled and scrolls the sheet into view. If initialSheet is
        // not among the choices, nothing is selected.
        list.setSelectedValue(initialSheet, true);

        // The dialog is packed before positioning so that its final size is used for centering.
        pack();

        this.setLocationRelativeTo(ExcelDataSource.visibleComponent(relativeFrame));
    }

    /**
     * Get selected sheet
     *
     * @return Selected sheet
     */
    public final Sheet getSelectedSheet() {
        // This returns null when nothing is selected, for example after Cancel.
        return (Sheet) list.getSelectedValue();
    }
}
