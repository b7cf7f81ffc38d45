/*
 * Stand-in for the commercial JIDE combo boxes (com.jidesoft.combobox, not served on Maven
 * Central; the served jide-oss holds no combobox package). Written from the callers on Swing.
 */
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import com.jidesoft.converter.ConverterContext;

/**
 * The chooser a multi-select combo box shows: a list of the model's items where each click toggles
 * an item, above OK and Cancel buttons.
 */
public class MultiSelectListChooserPanel extends JPanel {
    private final JList<Object> list;

    @SuppressWarnings("unchecked")
    public MultiSelectListChooserPanel(ComboBoxModel dataModel, Class clazz, ConverterContext converterContext, Action okAction, Action cancelAction) {
        super(new BorderLayout());
        list = new JList<Object>(dataModel);
        list.setSelectionModel(new DefaultListSelectionModel() {
            @Override
            public void setSelectionInterval(int index0, int index1) {
                if (index0 == index1 && isSelectedIndex(index0)) {
                    removeSelectionInterval(index0, index0);
                } else if (index0 == index1) {
                    addSelectionInterval(index0, index0);
                } else {
                    super.setSelectionInterval(index0, index1);
                }
            }
        });
        list.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setupList(list);
        add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel buttons = (JPanel) createButtonPanel(SwingConstants.RIGHT);
        if (okAction != null) {
            buttons.add(new JButton(okAction), 0);
        }
        if (cancelAction != null) {
            buttons.add(new JButton(cancelAction), okAction != null ? 1 : 0);
        }
        add(buttons, BorderLayout.SOUTH);
    }

    protected void setupList(JList list) {
        list.setVisibleRowCount(Math.min(12, Math.max(1, list.getModel().getSize())));
    }

    /** The panel that holds the buttons, aligned as SwingConstants says; OK and Cancel are put first. */
    public Component createButtonPanel(int alignment) {
        JPanel panel = new JPanel(new FlowLayout(alignment == SwingConstants.LEFT ? FlowLayout.LEFT : alignment == SwingConstants.CENTER ? FlowLayout.CENTER : FlowLayout.RIGHT));
        panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        return panel;
    }

    public JList getList() {
        return list;
    }
}
