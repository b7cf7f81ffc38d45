/*
 * Stand-in for the layout filter of the commercial Synthetica Addons layouts (de.javasoft, not served
 * on Maven Central). Written from its caller, the tab list's filter: a layout places only the
 * components its filter accepts; the plain filter accepts the components of the layout's type.
 */
package de.javasoft.swing;

import java.awt.Component;

public abstract class LayoutFilter {

    public boolean accept(Component comp, Class cls) {
        return cls.isInstance(comp);
    }
}
