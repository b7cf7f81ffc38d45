/*
 * Repaints the focused window's menu bar when the menu selection changes, so the bar shows menus
 * opening and closing. Each change looks up the JMenuBar of the focused JFrame or JDialog. It
 * clears the shared MenuState once no menu path is selected. The menuVisible flag then limits
 * repaints to the first change after a close and to every close.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Window;

import javax.swing.FocusManager;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.MenuSelectionManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MenuBarRepaintListener implements ChangeListener{

    /** Whether the menu was closed or not */
    private boolean menuVisible = true;

    MenuBarRepaintListener(StyleLookup defaultManager){
    }

    /**
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    @Override
	public final void stateChanged(ChangeEvent ce){
        Window w = FocusManager.getCurrentManager().getFocusedWindow();
        JMenuBar mb = null;
        if(w instanceof JFrame){
            mb = ((JFrame)w).getJMenuBar();
        } else if(w instanceof JDialog){
            mb = ((JDialog)w).getJMenuBar();
        }
        boolean closed;
        // An empty selected path means no menu is open; MenuState is cleared even when the focused
        // window has no menu bar.
        if (closed = MenuSelectionManager.defaultManager().getSelectedPath().length == 0){
            MenuState.setActive(false);
        }
        if(mb != null) {
            // Trace from true: an open change repaints and sets false, later open changes skip, a
            // close repaints and sets true again.
            if (this.menuVisible || closed){
                mb.repaint();
                menuVisible = closed;
            }
        }
    }
}
