/*
 * Stand-in for the commercial JIDE combo boxes (com.jidesoft.combobox, not served on Maven
 * Central; the served jide-oss holds no combobox package). Written from the callers on Swing.
 */
package com.jidesoft.combobox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

import com.jidesoft.converter.ConverterContext;

/**
 * A combo box whose value is an array of the model's items. Its popup is a
 * {@link MultiSelectListChooserPanel}: the choice is taken on OK, or at each click with update on
 * change. The model's selected item is the Object[] itself (null when nothing is chosen).
 */
public class MultiSelectListComboBox extends AbstractComboBox {
    public static final int DROPDOWN = 0;
    public static final int DIALOG = 1;

    private int popupType;
    private boolean updateOnChange;
    private MultiSelectListChooserPanel chooser;
    private Component shownIn;

    public MultiSelectListComboBox() {
        setRenderer(new BasicComboBoxRenderer.UIResource());
    }

    @Override
    public void updateUI() {
        setUI(new BasicComboBoxUI() {
            @Override
            protected ComboPopup createPopup() {
                return new ChooserPopup();
            }
        });
    }

    public Object[] getSelectedObjects() {
        Object item = getModel().getSelectedItem();
        return item instanceof Object[] ? ((Object[]) item).clone() : item == null ? new Object[0] : new Object[]{item};
    }

    public void setSelectedObjects(Object[] values) {
        getModel().setSelectedItem(values == null || values.length == 0 ? null : values.clone());
    }

    @Override
    public void setSelectedItem(Object item) {
        setSelectedObjects(item == null ? null : item instanceof Object[] ? (Object[]) item : new Object[]{item});
    }

    /** Arrays are shown to the renderer as their items joined by commas. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setRenderer(final ListCellRenderer renderer) {
        super.setRenderer(renderer == null ? null : new ListCellRenderer<Object>() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
                Object shown = value instanceof Object[] ? Arrays.stream((Object[]) value).map(String::valueOf).collect(Collectors.joining(", ")) : value;
                return renderer.getListCellRendererComponent(list, shown, index, isSelected, hasFocus);
            }
        });
    }

    /** {@link #DROPDOWN} shows the chooser below the box, {@link #DIALOG} in a dialog of its own. */
    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }

    public void setUpdateOnChange(boolean updateOnChange) {
        this.updateOnChange = updateOnChange;
    }

    protected MultiSelectListChooserPanel createListChooserPanel(ComboBoxModel dataModel, Class<?> clazz, ConverterContext converterContext) {
        return new MultiSelectListChooserPanel(dataModel, clazz, converterContext, getDialogOKAction(), getDialogCancelAction()) {
            @Override
            protected void setupList(JList list) {
                super.setupList(list);
                MultiSelectListComboBox.this.setupList(list);
            }
        };
    }

    /** Gives the chooser's list the box's renderer (items, not arrays, reach it). */
    @SuppressWarnings("unchecked")
    protected void setupList(JList list) {
        list.setCellRenderer(getRenderer());
    }

    protected Action getDialogOKAction() {
        return new AbstractAction("OK") {
            @Override
            public void actionPerformed(ActionEvent e) {
                commit();
                hideChooser();
            }
        };
    }

    protected Action getDialogCancelAction() {
        return new AbstractAction("Cancel") {
            @Override
            public void actionPerformed(ActionEvent e) {
                hideChooser();
            }
        };
    }

    private void commit() {
        if (chooser != null) {
            setSelectedObjects(chooser.getList().getSelectedValuesList().toArray());
        }
    }

    private void showChooser() {
        chooser = createListChooserPanel(dataModel, Object.class, null);
        JList<?> list = chooser.getList();
        for (Object o : getSelectedObjects()) {
            for (int i = 0; i < dataModel.getSize(); i++) {
                if (o != null && o.equals(dataModel.getElementAt(i))) {
                    list.addSelectionInterval(i, i);
                }
            }
        }
        list.addListSelectionListener(e -> {
            if (updateOnChange && !e.getValueIsAdjusting()) {
                commit();
            }
        });
        if (popupType == DIALOG) {
            JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(this), getToolTipText());
            dialog.setModal(false);
            dialog.setContentPane(chooser);
            dialog.pack();
            dialog.setLocationRelativeTo(this);
            shownIn = dialog;
            dialog.setVisible(true);
        } else {
            JPopupMenu menu = new JPopupMenu();
            menu.add(chooser);
            if (isStretchToFit()) {
                menu.setPreferredSize(new Dimension(Math.max(getWidth(), menu.getPreferredSize().width), menu.getPreferredSize().height));
            }
            shownIn = menu;
            menu.show(this, 0, getHeight());
        }
    }

    private void hideChooser() {
        if (shownIn != null) {
            shownIn.setVisible(false);
            if (shownIn instanceof JDialog) {
                ((JDialog) shownIn).dispose();
            }
            shownIn = null;
        }
    }

    private boolean isChooserShowing() {
        return shownIn != null && shownIn.isVisible();
    }

    /** The popup the look and feel asks for: it opens and closes the chooser. */
    private final class ChooserPopup implements ComboPopup {
        private final JList<Object> list = new JList<>();

        @Override
        public void show() {
            if (!isChooserShowing()) {
                showChooser();
            }
        }

        @Override
        public void hide() {
            hideChooser();
        }

        @Override
        public boolean isVisible() {
            return isChooserShowing();
        }

        @Override
        public JList getList() {
            return list;
        }

        @Override
        public MouseListener getMouseListener() {
            return new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    if (isEnabled() && SwingUtilities.isLeftMouseButton(e)) {
                        if (isVisible()) {
                            hide();
                        } else {
                            show();
                        }
                    }
                }
            };
        }

        @Override
        public MouseMotionListener getMouseMotionListener() {
            return new MouseMotionAdapter() {
            };
        }

        @Override
        public KeyListener getKeyListener() {
            return new KeyAdapter() {
            };
        }

        @Override
        public void uninstallingUI() {
            hideChooser();
        }
    }
}
