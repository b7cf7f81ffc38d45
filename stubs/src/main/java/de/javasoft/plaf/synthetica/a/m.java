/*
 * Stand-in for the obfuscated docking painter "m" of the commercial Synthetica look and feel
 * (de.javasoft, not served on Maven Central). Written from its callers: the Synthetica docking UIs
 * paint the title bar (a) and the content border (b) through it; it hands on to the docking painter
 * of the look and feel (de.javasoft.swing.plaf.basic.a.b()).
 */
package de.javasoft.plaf.synthetica.a;

import java.awt.Graphics;

import javax.swing.JComponent;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;

public class m {

    private static final m INSTANCE = new m();

    public static m a() {
        return INSTANCE;
    }

    public void a(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h) {
        de.javasoft.swing.plaf.basic.a.b().a(c, state, g, x, y, w, h);
    }

    public void b(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h) {
        de.javasoft.swing.plaf.basic.a.b().b(c, state, g, x, y, w, h);
    }
}
