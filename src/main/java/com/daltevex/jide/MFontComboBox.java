/*
 * Font combo box panel that holds one inner widget and forwards each call to it. Every method
 * branches on the same test, delegating to the Jide FontComboBox when that field is non-null and
 * to the Swing JComboBox otherwise, and the constructor adds the widget chosen by that test. The
 * Jide widget keeps its own defaults, with no extra setup here. getMinimumSize reports zero width
 * so layouts may squeeze the panel horizontally.
 */
package com.daltevex.jide;

import com.jidesoft.combobox.FontComboBox;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.OverlayLayout;

public class MFontComboBox extends JPanel implements MAbstractComboBox {

    /**
     * Non-null means every call goes here and the Swing field is never touched.
     */
    private FontComboBox jideComboBox;

    /**
     * Used only by the else branches, when jideComboBox is null.
     */
    private JComboBox swingComboBox;

    public MFontComboBox() {
        setLayout(new OverlayLayout(this));
        jideComboBox = new FontComboBox();
        // Adds a single child picked by the same null test the delegates use.
        if (jideComboBox != null) {
            add(jideComboBox);
        } else {
            add(swingComboBox);
        }
    }

    public void setRenderer(ListCellRenderer listCellRenderer) {
        if (jideComboBox != null) {
            jideComboBox.setRenderer(listCellRenderer);
        } else {
            swingComboBox.setRenderer(listCellRenderer);
        }
    }

    /**
     * Jide-only option; does nothing when the Swing widget is in use.
     */
    public void setStretchToFit(boolean stretchToFit) {
        if (jideComboBox != null) {
            jideComboBox.setStretchToFit(stretchToFit);
        }
    }

    public void setEditable(boolean editable) {
        if (jideComboBox != null) {
            jideComboBox.setEditable(editable);
        } else {
            swingComboBox.setEditable(editable);
        }
    }
    
    /**
     * Registers on the inner widget rather than this panel; remove through removeItemListener here
     * to reach the same widget.
     */
    public void addItemListener(ItemListener itemListener) {
        if (jideComboBox != null) {
            jideComboBox.addItemListener(itemListener);
        } else {
            swingComboBox.addItemListener(itemListener);
        }
    }

    public void removeItemListener(ItemListener itemListener) {
        if (jideComboBox != null) {
            jideComboBox.removeItemListener(itemListener);
        } else {
            swingComboBox.removeItemListener(itemListener);
        }
    }

    public Object getSelectedItem() {
        if (jideComboBox != null) {
            return jideComboBox.getSelectedItem();
        } else {
            return swingComboBox.getSelectedItem();
        }
    }

    public void setModel(ComboBoxModel comboBoxModel) {
        if (jideComboBox != null) {
            jideComboBox.setModel(comboBoxModel);
        } else {
            swingComboBox.setModel(comboBoxModel);
        }
    }

    public ComboBoxModel getModel() {
        if (jideComboBox != null) {
            return jideComboBox.getModel();
        } else {
            return swingComboBox.getModel();
        }
    }

    public void setSelectedItem(Object item) {
        if (jideComboBox != null) {
            jideComboBox.setSelectedItem(item);
        } else {
            swingComboBox.setSelectedItem(item);
        }
    }

    public void addActionListener(ActionListener listener) {
        if (jideComboBox != null) {
            jideComboBox.addActionListener(listener);
        } else {
            swingComboBox.addActionListener(listener);
        }
    }

    public void removeActionListener(ActionListener listener) {
        if (jideComboBox != null) {
            jideComboBox.removeActionListener(listener);
        } else {
            swingComboBox.removeActionListener(listener);
        }
    }

    /**
     * Keeps the computed minimum height but sets the width to 0, e.g. 160x22 becomes 0x22.
     */
    @Override
    public Dimension getMinimumSize() {
        Dimension size = super.getMinimumSize();
        size.width = 0;
        return size;
    }

}
