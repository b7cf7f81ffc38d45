/*
 * Makes a whole preview act as a button. A click closes the overview and selects the preview's
 * tab; entering or leaving toggles the hover flag that drives the title style and the painted
 * state.
 */
package de.javasoft.swing.plaf.tabOverview;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PreviewMouseListener extends MouseAdapter{

    private TabPreviewPanel panel;

    public PreviewMouseListener(TabPreviewPanel panel){
        this.panel = panel;
    }

    public final void mouseClicked(MouseEvent e){
        panel.closeDialog();
        panel.tabbedPane.selectTab(panel.tabIndex, true);
    }

    public final void mouseEntered(MouseEvent e){
        panel.hovered = true;
        panel.updateTitleStyle();
        panel.repaint();
    }

    public final void mouseExited(MouseEvent e){
        panel.hovered = false;
        panel.updateTitleStyle();
        panel.repaint();
    }

}
