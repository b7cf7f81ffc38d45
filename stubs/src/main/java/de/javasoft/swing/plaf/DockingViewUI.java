/*
 * Stand-in for the docking view UI of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central). Written from its caller, the tree's DockingView: the view is painted
 * with the docking painter of the look and feel (de.javasoft.swing.plaf.basic.a), its content
 * border in the active state while the view is active.
 */
package de.javasoft.swing.plaf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.swing.docking.Dockable;

public class DockingViewUI extends ComponentUI {

    public static ComponentUI createUI(JComponent c) {
        return new DockingViewUI();
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        SyntheticaStateSet state = new SyntheticaStateSet();
        if (c instanceof Dockable && ((Dockable) c).isActive()) {
            state.addFlag(SyntheticaState.SELECTED);
        }
        de.javasoft.swing.plaf.basic.a.b().b(c, state, g, 0, 0, c.getWidth(), c.getHeight());
    }
}
