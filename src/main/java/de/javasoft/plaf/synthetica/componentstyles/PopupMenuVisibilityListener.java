/*
 * On each change of a popup menu's "visible" property, makes the menu's parent non-opaque when
 * that parent is an opaque JComponent. It also turns off the parent's double buffering when window
 * transparency is unsupported. Other properties, and parents that are not JComponents, are
 * ignored.
 */
package de.javasoft.plaf.synthetica.componentstyles;

import de.javasoft.plaf.synthetica.StyleLookup;

import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

final class PopupMenuVisibilityListener implements PropertyChangeListener {
    @Override
    public final void propertyChange(PropertyChangeEvent event) {
        if ("visible".equals(event.getPropertyName())) {
            JPopupMenu source = (JPopupMenu) event.getSource();
            Container parent;
            // An already non-opaque parent is skipped entirely, so its double-buffering flag is
            // left as it was.
            if ((parent = source.getParent()) instanceof JComponent && ((JComponent) parent).isOpaque()) {
                JComponent component = (JComponent) parent;
                component.setOpaque(false);
                if (!StyleLookup.isWindowTransparencySupported((Window) null)) {
                    component.setDoubleBuffered(false);
                }
            }
        }
    }
}
