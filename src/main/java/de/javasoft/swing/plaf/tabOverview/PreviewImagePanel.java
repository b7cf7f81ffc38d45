/*
 * Draws the owning preview's thumbnail stretched over this panel. It reports the thumbnail's size
 * as both preferred and minimum size, so layout follows each setImage call.
 */
package de.javasoft.swing.plaf.tabOverview;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class PreviewImagePanel extends JPanel{

    private TabPreviewPanel panel;

    PreviewImagePanel(TabPreviewPanel panel, LayoutManager lm){
        // The layout argument is ignored; the panel uses no layout manager and is given no
        // children.
        super(null);
        this.panel = panel;
    }

    public final void paintComponent(Graphics g){
        super.paintComponent(g);
        if (panel.image != null)
            g.drawImage(panel.image, 0, 0, getWidth(), getHeight(), null);
    }

    public final Dimension getPreferredSize(){
        return new Dimension(panel.imageWidth, panel.imageHeight);
    }

    public final Dimension getMinimumSize(){
        return getPreferredSize();
    }

}
