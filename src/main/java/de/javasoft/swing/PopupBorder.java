package de.javasoft.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A border which creates space for the scrollbar (on the right, or on the left
 * for right-to-left orientation) if there are more elements than visible elements.
 */
final class PopupBorder extends AbstractBorder {
    private MenuElementPanel menuPanel;

    PopupBorder(MenuElementPanel panel){
        menuPanel = panel;
    }

    @Override
    public final Insets getBorderInsets(Component c)
    {
        Insets insets = new Insets(0, 0, 0, 0);
        // The scroll pane check guards calls made before the popup constructor has assigned it.
        if(menuPanel.popup.scrollPane != null && ((Container)c).getComponentCount() > menuPanel.popup.getVisibleElements()) {
            // The gap is placed on the side where the vertical scrollbar appears in the current
            // orientation.
            if(menuPanel.getComponentOrientation().isLeftToRight())
                insets.right = menuPanel.popup.scrollBarGap;
            else
                insets.left = menuPanel.popup.scrollBarGap;
        }
        return insets;
    }
}
