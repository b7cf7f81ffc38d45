/*
 * Multi-select combo box panel that tries to build a Jide MultiSelectListComboBox, optionally with
 * a Reset button in its chooser popup, and falls back to a plain Swing JComboBox if construction
 * throws. The constructor adds the surviving widget, and every method branches on jideComboBox
 * being non-null so calls reach that same widget. The private subclass overrides chooser-panel
 * creation: when resetable it builds its own panel that keeps the combo box's list setup and
 * appends a Reset button clearing the list selection. Popup type, update-on-change and stretch
 * settings apply only on the Jide path.
 */
package com.daltevex.jide;

import com.jidesoft.combobox.MultiSelectListChooserPanel;
import com.jidesoft.combobox.MultiSelectListComboBox;
import com.jidesoft.converter.ConverterContext;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.OverlayLayout;

public class MMultiSelectListComboBox extends JPanel implements MAbstractComboBox {

    private MultiSelectListComboBox jideComboBox;
    private JComboBox swingComboBox;

    /**
     * Defaults to no Reset button.
     */
    public MMultiSelectListComboBox() {
        this(false);
    }
    
    /**
     * isResetable is handed to the Jide subclass, where it decides whether the chooser popup gets
     * a Reset button.
     */
    public MMultiSelectListComboBox(boolean isResetable) {
        setLayout(new OverlayLayout(this));

        // Any Exception from building the Jide subclass selects the Swing fallback, which has no
        // Reset button whatever isResetable says.
        try {
            jideComboBox = new MyMultiSelectListComboBox(isResetable);
        } catch (Exception e) {
            swingComboBox = new JComboBox();
        }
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

    /**
     * The Swing path returns JComboBox's view: an array holding the single selected item, or an
     * empty array when nothing is selected.
     */
    public Object[] getSelectedObjects() {
        if (jideComboBox != null) {
            return jideComboBox.getSelectedObjects();
        } else {
            return swingComboBox.getSelectedObjects();
        }
    }

    public void setSelectedObjects(Object[] values) {
        if (jideComboBox != null) {
            jideComboBox.setSelectedObjects(values);
        } else {
            swingComboBox.setSelectedItem(values);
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

    public void setPrototypeDisplayValue(Object prototypeDisplayValue) {
        if (jideComboBox != null) {
            jideComboBox.setPrototypeDisplayValue(prototypeDisplayValue);
        } else {
            swingComboBox.setPrototypeDisplayValue(prototypeDisplayValue);
        }
    }

    /**
     * The int is passed to Jide unchanged; with the Swing fallback this call does nothing.
     */
    public void setPopupType(int dropdown) {
        if (jideComboBox != null) {
            jideComboBox.setPopupType(dropdown);
        }
    }
    
    /**
     * Jide-only; no effect on the Swing fallback.
     */
    public void setUpdateOnChange(boolean updateOnChange) {
        if (jideComboBox != null) {
            jideComboBox.setUpdateOnChange(updateOnChange);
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
    
    @Override
    public Dimension getMinimumSize() {
        Dimension size = super.getMinimumSize();
        size.width = 0;
        return size;
    }

    /**
     * A subclass with an optional reset button.
     */
    private static class MyMultiSelectListComboBox extends MultiSelectListComboBox {

        /**
         * Fixed at construction; read in createListChooserPanel to choose between the custom panel
         * and the superclass one.
         */
        private final boolean resetable;
        
        public MyMultiSelectListComboBox(boolean resetable) {
            this.resetable = resetable;
        }

        /**
         * Returns a custom chooser panel only when resetable; that panel is wired to this combo
         * box's dialog OK and Cancel actions.
         */
        @Override
        protected MultiSelectListChooserPanel createListChooserPanel(ComboBoxModel comboBoxModel, Class<?> clazz, ConverterContext converterContext) {
            if (resetable) {
                return new MultiSelectListChooserPanel(dataModel, clazz, converterContext, getDialogOKAction(), getDialogCancelAction()) {
                    // Runs the panel's own list setup first, then this combo box's setupList on
                    // the same JList; the outer call is qualified because an unqualified setupList
                    // here would call this override again and recurse.
                    @Override
                    protected void setupList(JList jlist) {
                        super.setupList(jlist);
                        MyMultiSelectListComboBox.this.setupList(jlist);
                    }

                    // Extends the standard button panel rather than replacing it: the superclass
                    // result is cast to JComponent, so it must be one, and the Reset button is
                    // added as its last child.
                    @Override
                    public Component createButtonPanel(int orientation) {
                        JComponent panel = (JComponent) super.createButtonPanel(orientation);
                        JButton resetButton = new JButton("Reset");
                        resetButton.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // Reset only clears the chooser list's selection; it does not call
                                // the OK or Cancel action.
                                getList().clearSelection();
                            }
                        });
                        panel.add(resetButton);
                        return panel;
                    }
                };
            } else {
                // Non-resetable path keeps the library's default chooser panel.
                MultiSelectListChooserPanel panel = super.createListChooserPanel(comboBoxModel, clazz, converterContext);
                return panel;
            }
        }
    }

}
