/*
 * List combo box panel that tries to build a configured Jide ListComboBox and falls back to a
 * plain Swing JComboBox if that throws. Whichever widget exists becomes the panel's child, and
 * every later call branches on jideComboBox being non-null to reach that same widget. Besides the
 * shared interface it supports adding items, selecting by index, a Jide-only converter and stretch
 * setting, and forwards the enabled state to the inner widget. A zero minimum width lets layouts
 * shrink the panel.
 */
package com.daltevex.jide;

import com.jidesoft.combobox.ListComboBox;
import com.jidesoft.converter.ObjectConverter;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.OverlayLayout;

public class MListComboBox extends JPanel implements MAbstractComboBox {

    private ListComboBox jideComboBox;

    private JComboBox swingComboBox;

    public MListComboBox() {
        setLayout(new OverlayLayout(this));

        // An Exception thrown while creating or configuring the Jide widget switches to the Swing
        // fallback; only Exception subclasses are caught here.
        try {
            jideComboBox = new ListComboBox();
            // Jide-only defaults: read-only, stretch-to-fit and a fixed prototype display value;
            // the Swing fallback keeps JComboBox defaults, and later setter calls can override
            // these.
            jideComboBox.setEditable(false);
            jideComboBox.setStretchToFit(true);
            jideComboBox.setPrototypeDisplayValue("Dummy");
        } catch (Exception e) {
            swingComboBox = new JComboBox();
        }

        // Adds exactly one child, chosen by the same null test every delegate uses.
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

    /**
     * On the Swing path JComboBox requires a MutableComboBoxModel, so after setModel with an
     * immutable model this call throws.
     */
    public void addItem(Object anObject) {
        if (jideComboBox != null) {
            jideComboBox.addItem(anObject);
        } else {
            swingComboBox.addItem(anObject);
        }
    }

    /**
     * On the Swing path -1 clears the selection and an index outside the model throws
     * IllegalArgumentException.
     */
    public void setSelectedIndex(int index) {
        if (jideComboBox != null) {
            jideComboBox.setSelectedIndex(index);
        } else {
            swingComboBox.setSelectedIndex(index);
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
     * Zeroes only the width of the computed minimum, e.g. 150x24 becomes 0x24.
     */
    @Override
    public Dimension getMinimumSize() {
        Dimension size = super.getMinimumSize();
        size.width = 0;
        return size;
    }

    /**
     * Jide-only; with the Swing fallback the converter is dropped without effect.
     */
    public void setConverter(ObjectConverter converter) {
        if (jideComboBox != null) {
            jideComboBox.setConverter(converter);
        }
    }

    /**
     * Swing does not pass a container's enabled state on to its children, so the inner widget is
     * set explicitly before the panel itself.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (jideComboBox != null) {
            jideComboBox.setEnabled(enabled);
        } else {
            swingComboBox.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }
}
