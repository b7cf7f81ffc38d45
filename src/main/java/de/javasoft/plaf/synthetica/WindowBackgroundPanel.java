/*
 * Component that paints the owning WindowBorderPainter's window background for that painter's root
 * pane across the panel's whole area.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Graphics;

import javax.swing.JComponent;

final class WindowBackgroundPanel extends JComponent{

    /**
     * WindowBorderPainter
     */
    private WindowBorderPainter owner;

    /**
     * Creates a new instance of WindowBackgroundPanel
     * @param owner 
     */
    WindowBackgroundPanel(WindowBorderPainter owner){
        this.owner = owner;
    }

    /**
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    public final void paintComponent(Graphics g){
        super.paintComponents(g);
        // Drawn from 0,0 across the current width and height, after the children are painted.
        WindowBorderPainter.paintBackground(this.owner, this.owner.ui.rootPane, g, 0x0000, 0x0000, this.getWidth(), this.getHeight());
    }
}
