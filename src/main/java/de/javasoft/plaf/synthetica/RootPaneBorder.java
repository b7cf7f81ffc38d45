/*
 * Border for a decorated root pane. Painting is passed to the shared RootPanePainter. Insets come
 * from the owning SyntheticaRootPaneUI: they drop to zero for a fully maximized frame and grow at
 * the bottom and left when a status bar is present.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;

final class RootPaneBorder implements Border{

    /**
     * SyntheticaRootPaneUI
     */
    private SyntheticaRootPaneUI rootPaneUI;

    /**
     * Creates a new instance of RootPaneBorder
     */
    RootPaneBorder(SyntheticaRootPaneUI rootPaneUI){
        this.rootPaneUI = rootPaneUI;
    }

    /**
     * @see javax.swing.border.Border#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
     */
    @Override
    public final void paintBorder(Component c, Graphics g, int x, int y, int width, int height){
        // Context for the root pane region with state 0.
        SynthContext context = StyleLookup.getContext((JComponent)c, Region.ROOT_PANE, 0x0000);
        de.javasoft.plaf.synthetica.painter.RootPanePainter.getInstance().paintRootPaneBorder(context, g, x, y, width, height);
    }

    /**
     * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
     */
    @Override
    public final Insets getBorderInsets(Component c){
        //Return empty insets when window is maximized
        if(this.rootPaneUI.window instanceof Frame){
            Frame w = (Frame)this.rootPaneUI.window;
            // Both maximize bits must be set; a frame maximized only horizontally or vertically
            // keeps its normal insets.
            if((w.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH){
                return new Insets(0x0000, 0x0000, 0x0000, 0x0000);
            }
        }
        Insets insets = this.rootPaneUI.getWindowInsets();
        if(this.rootPaneUI.getStatusBar() != null){
        	//insets are changed so copy them
            Insets newInsets = (Insets)insets.clone();
            insets = newInsets;
            newInsets.bottom += 0x0010;
            // Example: window insets top 4, left 4, bottom 4, right 4 and a left margin of 2 give
            // top 4, left 6, bottom 20, right 4.
            insets.left += StyleLookup.getInt("Synthetica.rootPane.margin.left", this.rootPaneUI.window, 0x0000);
        }
        return insets;
    }

    /**
     * @see javax.swing.border.Border#isBorderOpaque()
     */
    @Override
    public final boolean isBorderOpaque(){
        // False tells Swing the border does not fill every pixel of its area.
        return false;
    }
}
