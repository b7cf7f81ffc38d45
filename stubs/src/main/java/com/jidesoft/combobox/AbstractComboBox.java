/*
 * Stand-in for the commercial JIDE combo boxes (com.jidesoft.combobox, not served on Maven
 * Central; the served jide-oss holds no combobox package). Written from the callers on Swing.
 */
package com.jidesoft.combobox;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

/** Combo box that can widen its popup to its items and can keep or drop an edit on focus loss. */
public abstract class AbstractComboBox extends JComboBox<Object> {
    public static final int FOCUS_LOST_BEHAVIOR_COMMIT = 0;
    public static final int FOCUS_LOST_BEHAVIOR_REVERT = 1;

    private boolean stretchToFit;
    private int focusLostBehavior = FOCUS_LOST_BEHAVIOR_COMMIT;

    protected AbstractComboBox() {
        addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                if (stretchToFit && getUI().getAccessibleChildrenCount(AbstractComboBox.this) > 0
                        && getUI().getAccessibleChild(AbstractComboBox.this, 0) instanceof BasicComboPopup) {
                    BasicComboPopup popup = (BasicComboPopup) getUI().getAccessibleChild(AbstractComboBox.this, 0);
                    int width = Math.max(getWidth(), popup.getList().getPreferredSize().width + 24);
                    popup.setPreferredSize(new Dimension(width, popup.getPreferredSize().height));
                }
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
        getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                if (focusLostBehavior == FOCUS_LOST_BEHAVIOR_REVERT && isEditable()) {
                    getEditor().setItem(getSelectedItem());
                }
            }
        });
    }

    /** With stretch to fit the popup is as wide as its widest item, never narrower than the box. */
    public void setStretchToFit(boolean stretchToFit) {
        this.stretchToFit = stretchToFit;
    }

    public boolean isStretchToFit() {
        return stretchToFit;
    }

    public void setFocusLostBehavior(int focusLostBehavior) {
        this.focusLostBehavior = focusLostBehavior;
    }
}
