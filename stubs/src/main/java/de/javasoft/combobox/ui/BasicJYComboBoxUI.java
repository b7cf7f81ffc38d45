/*
 * Stand-in for the basic UI of the extended combo box of the commercial Synthetica addons
 * (de.javasoft, not served on Maven Central). Written from its callers: the basic combo box UI whose
 * popup shows the popup component of a JYComboBox when it has one, and can be resized by dragging
 * its lower right corner when the combo box allows it (the size is kept for the next opening if it
 * may be restored).
 */
package de.javasoft.combobox.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

import de.javasoft.combobox.JYComboBox;

public class BasicJYComboBoxUI extends BasicComboBoxUI {

    @Override
    protected ComboPopup createPopup() {
        return createJYPopup(comboBox);
    }

    @SuppressWarnings("unchecked")
    static ComboPopup createJYPopup(JComboBox<?> comboBox) {
        return new JYPopup((JComboBox<Object>) comboBox);
    }

    private static final class JYPopup extends BasicComboPopup {

        private Dimension restoredSize;

        JYPopup(JComboBox<Object> comboBox) {
            super(comboBox);
            MouseInputAdapter resizer = new MouseInputAdapter() {
                private boolean dragging;

                @Override
                public void mousePressed(MouseEvent e) {
                    dragging = isResizable() && e.getX() >= getWidth() - 8 && e.getY() >= getHeight() - 8;
                }

                @Override
                public void mouseMoved(MouseEvent e) {
                    boolean corner = isResizable() && e.getX() >= getWidth() - 8 && e.getY() >= getHeight() - 8;
                    setCursor(Cursor.getPredefinedCursor(corner ? Cursor.SE_RESIZE_CURSOR : Cursor.DEFAULT_CURSOR));
                }

                @Override
                public void mouseDragged(MouseEvent e) {
                    if (dragging) {
                        Dimension size = new Dimension(Math.max(40, e.getX()), Math.max(20, e.getY()));
                        setPopupSize(size);
                        setPreferredSize(size);
                        if (comboBox instanceof JYComboBox && ((JYComboBox<?>) comboBox).isPopupSizeRestorable()) {
                            restoredSize = size;
                        }
                        pack();
                    }
                }
            };
            addMouseListener(resizer);
            addMouseMotionListener(resizer);
        }

        private boolean isResizable() {
            return comboBox instanceof JYComboBox && ((JYComboBox<?>) comboBox).isPopupResizable();
        }

        @Override
        public void show() {
            JComponent component = comboBox instanceof JYComboBox ? ((JYComboBox<?>) comboBox).getPopupComponent() : null;
            if (component == null) {
                if (restoredSize != null) {
                    setPreferredSize(restoredSize);
                }
                super.show();
                return;
            }
            removeAll();
            setLayout(new BorderLayout());
            add(component, BorderLayout.CENTER);
            pack();
            show(comboBox, 0, comboBox.getHeight());
        }
    }
}
