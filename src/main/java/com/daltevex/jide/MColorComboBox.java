/*
 * Every method repeats the same dispatch: act on the Jide ColorComboBox when that field is
 * non-null, otherwise on the Swing JComboBox, so the two fields are never used together for one
 * call. Besides the shared interface it offers direct Color access, renderer and editability
 * setters and a Jide-only stretch setting. It reports a zero minimum width so that enclosing
 * layouts can narrow it.
 */
package com.daltevex.jide;

import com.jidesoft.combobox.ColorComboBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.OverlayLayout;

/**
 * Color combo box wrapping the Jide widget, with a Swing combo box as fallback.
 *
 */
public class MColorComboBox extends JPanel implements MAbstractComboBox {

    /**
     * Primary widget; whenever this is non-null it receives every call and the Swing field is
     * ignored.
     */
    private ColorComboBox jideComboBox;
    /**
     * Reached only through the else branches, that is when jideComboBox is null.
     */
    private JComboBox swingComboBox;

    public MColorComboBox() {
        setLayout(new OverlayLayout(this));
        jideComboBox = new ColorComboBox();
        jideComboBox.setFocusLostBehavior(0);
        
        // Adds exactly one child, chosen by the same null test each delegate uses, so the visible
        // widget and the one receiving calls stay the same.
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
     * Stretch-to-fit exists only on the Jide widget; on the Swing path this call does nothing.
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
     * Listeners are attached to the inner widget, not to this panel, so they must be removed
     * through removeItemListener here as well.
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
        } 
        
        return swingComboBox.getSelectedItem();
    }
    
    /**
     * On the Swing path the selected item is cast, so that model must hold only Color values or
     * null; any other item throws ClassCastException.
     */
    public Color getSelectedColor() {
        if (jideComboBox != null) {
            return jideComboBox.getSelectedColor();
        } 
        
        return (Color) swingComboBox.getSelectedItem();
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
    
    /**
     * Swing has no color API, so the Swing path selects the Color as an ordinary item.
     */
    public void setSelectedColor(Color item) {
        if (jideComboBox != null) {
            jideComboBox.setSelectedColor(item);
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
     * Keeps the layout's minimum height but reports zero width, e.g. 140x24 becomes 0x24, so
     * containers can narrow the panel below the combo box's own minimum.
     */
    @Override
    public Dimension getMinimumSize() {
        Dimension size = super.getMinimumSize();
        size.width = 0;
        return size;
    }
}
